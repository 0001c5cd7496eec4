/*
 * Request carrying a WeChat ID to look up the matching user.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 通过微信获取用户
 */
public class GetUserInfoByWechatBean {
	
	public String wechat;
	
}
