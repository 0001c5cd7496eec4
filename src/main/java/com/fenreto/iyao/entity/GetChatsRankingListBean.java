/*
 * Paged query for the chat ranking list, filtered by a period string and a sex string.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 获取聊天排行榜
 */
public class GetChatsRankingListBean {
	
	public int pageIndex;
	public int pageSize;
	
	/**
	 * 取值为temp，day，week，month
	 */
	public String period;
	
	/**
	 * 取值为man，woman
	 */
	public String sex;

}
