/*
 * Payload for one login log record: login name, user ID, device type and position.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 新增登陆日志
 */
public class AddLoginLogBean {
	
	
	/**
	 * 用户登陆名
	 */
	public String loginName;
	
	
	/**
	 * 用户ID
	 */
	public String userID;
	
	
	/**
	 * Primitive doubles default to 0.0, so an unset position reads as 0,0.
	 */
	public double longitude;
	
	
	public double latitude;
	
	
	/**
	 * ios , android , windows-mobile
	 */
	public String deviceType;

}
