package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 允许用户访问
 */
public class AllowUserAccessBean {
	
	
	/**
	 * 登录名，可为手机，邮箱，IMEI，姓名等
	 */
	public String loginName;

}
