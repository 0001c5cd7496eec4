package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 通过登陆名登陆
 */
public class LoginNameLoginBean {
	
	
	/**
	 * 登录名，可为手机，邮箱，IMEI，姓名等
	 */
	public String loginName;
	
	
	/**
	 * 密码
	 */
	public String password;
	
	
	/**
	 * 设备类型， ios , android , windows-mobile
	 */
	public String deviceType;
}
