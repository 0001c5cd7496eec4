/*
 * Asks which of a batch of weibo IDs are registered, also sending the caller's ID, sex and
 * position.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 查看是否已注册
 */
public class IsRegUserListBean {
	
	public String userID;
	public String sex;
	
	public double Longitude;
	public double Latitude;
	
	public String [] weiboIDs;
}
