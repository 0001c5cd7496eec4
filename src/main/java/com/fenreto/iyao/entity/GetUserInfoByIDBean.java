/*
 * Request carrying one user ID to fetch that user's info.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 通过ID获取用户
 */
public class GetUserInfoByIDBean {
	
	public String userID;
	
}
