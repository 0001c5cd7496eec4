package com.fenreto.iyao.entity;

/******************************************************************
 * 
 *
 * 好友关系
 */
public class DelUsers_relBean {
	
	/**
	 * 用户id
	 */
	public String userID;
	
	
	/**
	 * 好友id
	 */
	public String friendID;

}
