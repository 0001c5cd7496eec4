/*
 * Paged query for other users' expired recruits, carrying the caller's position and user ID.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 获取别人已过期的所有纳贤信息
 */
public class GetExpiredRecruitOfOthersBean {
	
	public double longitude;
	public double latitude;
	public String userID;
	public int pageIndex;
	public int pageSize;
}
