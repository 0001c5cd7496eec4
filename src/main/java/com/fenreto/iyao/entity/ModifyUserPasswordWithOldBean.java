package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 用旧密码修改密码
 */
public class ModifyUserPasswordWithOldBean extends ModifyUserPasswordWithoutOldBean{
	
	
	/**
	 * 原始密码
	 */
	public String oldPassword;
	
	
}
