package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 直接修改密码
 */
public class ModifyUserPasswordWithoutOldBean {
	
	
	/**
	 * 用户ID
	 */
	public String userID;
	
	
	/**
	 * 新密码
	 */
	public String newPassword;
	
}
