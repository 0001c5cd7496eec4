package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 请求所需版本信息
 */
public class GetVersionBean {
	
	/**
	 * 设备类型
	 */
	public String deviceType;
}
