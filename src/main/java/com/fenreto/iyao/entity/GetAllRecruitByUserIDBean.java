/*
 * Paged query for one user's posted recruits; GetExpiredRecruitByUserIDBean inherits these three
 * fields.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 获取某用户已发的（有效期内）所有纳贤信息
 */
public class GetAllRecruitByUserIDBean {
	
	public String userID;
	public int pageIndex;
	public int pageSize;
}
