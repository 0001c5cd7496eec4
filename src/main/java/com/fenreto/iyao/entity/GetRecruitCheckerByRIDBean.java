/*
 * Paged query for the viewers of one recruit post; GetRecruitResponderByRID reuses the same
 * fields.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 分页返回某纳贤信息的浏览者
 */
public class GetRecruitCheckerByRIDBean {
	
	public String rid;
	public int pageIndex;
	public int pageSize;
}
