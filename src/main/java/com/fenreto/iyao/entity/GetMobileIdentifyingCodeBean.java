package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 获取手机的验证码
 */
public class GetMobileIdentifyingCodeBean {
	
	/**
	 * 手机号码
	 */
	public String mobile;
}
