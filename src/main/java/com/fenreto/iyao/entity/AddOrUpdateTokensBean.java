package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * IOS设备（生成并）比较Token
 */
public class AddOrUpdateTokensBean {
	
	/**
	 * 用户ID
	 */
	public String userId;
	
	
	/**
	 * 设备标识
	 */
	public String tokens;
	
	
	/**
	 * 设备类型（ios，android）
	 */
	public String deviceType;
	
	
	/**
	 * 设备版本
	 */
	public String version;

}
