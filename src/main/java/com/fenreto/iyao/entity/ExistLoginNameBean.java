package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 判断该登陆名是否已被注册
 */
public class ExistLoginNameBean {
	
	
	/**
	 * 登录名，可为手机，邮箱，IMEI，姓名等
	 */
	public String loginName;
	
}
