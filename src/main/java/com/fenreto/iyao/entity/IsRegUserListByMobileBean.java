/*
 * Same kind of check as IsRegUserListBean but by phone numbers, sent as one comma-separated string
 * instead of an array.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 查看是否已注册
 */
public class IsRegUserListByMobileBean {
	
	public String userID;
	public String sex;
	
	public double Latitude;
	public double Longitude;
	
	/**
	 * 使用","隔开不同手机
	 */
	public String mobiles;
}
