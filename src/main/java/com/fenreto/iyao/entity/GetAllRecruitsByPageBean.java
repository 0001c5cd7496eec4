/*
 * Holds a page index and page size for fetching recruit posts page by page.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 分页获取所有纳贤信息(没有考虑有效期限制)
 */
public class GetAllRecruitsByPageBean {
	
	public int pageIndex;
	public int pageSize;
}
