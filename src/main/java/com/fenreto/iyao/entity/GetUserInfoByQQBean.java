/*
 * Request carrying a QQ ID to look up the matching user.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 通过QQ获取用户
 */
public class GetUserInfoByQQBean {
	
	public String qq;
	
}
