/*
 * Adds a sex filter and an optional keyword to the inherited position and page index for browsing
 * users.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 随便看看
 */
public class SearchUserBean extends GetRecruitsByDistanceBean{
	
	public String sex;
	
	/**
	 * 搜索关键字（选填）
	 */
	public String keyword;
	
	
}
