/*
 * Query for a user's relations of one type, where relationType takes the codes listed below.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 获取好友关系(博友、好友、黑名单)
 */
public class GetMyFriendsBean {
	
	public String userID;
	
	/**
	 * -1：拉黑，0：取消好友或被好友，2申请好友关系，4博友，1双向好友
	 */
	public int relationType;
}
