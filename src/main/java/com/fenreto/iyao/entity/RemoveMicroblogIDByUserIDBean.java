package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 移除用户的微博ID
 */
public class RemoveMicroblogIDByUserIDBean {
	
	
	/**
	 * 用户ID
	 */
	public String userID;
	
	
}
