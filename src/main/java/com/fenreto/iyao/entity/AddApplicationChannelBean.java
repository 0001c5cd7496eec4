/*
 * Request payload that records an app package channel: device type, device ID, sharing way and
 * user.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 新增应用包渠道
 */
public class AddApplicationChannelBean {
	
	/**
	 * ios，android，windows-mobile
	 */
	public String deviceType;
	
	public String deviceID;
	
	/**
	 * 微信，QQ，电话,短信，邮箱等
	 */
	public String ways;
	
	public String userID;
}
