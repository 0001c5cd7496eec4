/*
 * Paged query for recruits that a user responded to; GetUnderwayRecruitRespondByUserIDBean
 * inherits these fields unchanged.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 获取某用户响应的（过期）所有纳贤信息
 */
public class GetExpiredRecruitRespondByUserIDBean {
	
	public String userID;
	public int pageIndex;
	public int pageSize;
}
