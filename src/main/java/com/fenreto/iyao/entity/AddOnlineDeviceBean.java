/*
 * Payload of string fields that describe one device: type, number, model, system version, IP
 * address, network type, market, district and vesion.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 新增某机器有多个人使用
 */
public class AddOnlineDeviceBean {
	
	public String deviceType;
	
	public String deviceNum;
	
	public String phoneModel;
	
	public String systemVersion;
	
	public String ipAddress;
	
	public String networkType;
	
	public String market;
	
	public String district;
	
	public String vesion;
}
