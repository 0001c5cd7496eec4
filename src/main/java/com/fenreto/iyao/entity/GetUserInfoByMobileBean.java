/*
 * Request carrying a mobile number to look up the matching user.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 通过手机号获取用户
 */
public class GetUserInfoByMobileBean {
	
	public String mobile;
	
}
