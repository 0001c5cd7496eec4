/*
 * Request carrying a microblog ID to look up the matching user.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 通过微博ID获取用户
 */
public class GetUserInfoByMicroblogidBean {
	
	public String microblogid;
	
}
