/*
 * Request for user info by an ID list, sent as one string field.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 通过ID列表获取用户
 */
public class GetUserInfoByIDListBean {
	
	public String userIDs;
	
}
