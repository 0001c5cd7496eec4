package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 增加或修改好友关系
 */
public class AddOrUpdateUsers_relBean {
	
	
	/**
	 * 用户ID
	 */
	public String userID;
	
	
	/**
	 * 好友ID
	 */
	public String friendID;
	
	
	/**
	 * -1：拉黑，0：取消好友关系，2申请好友关系，4博友，1双向好友
	 */
	public int relationType;
}
