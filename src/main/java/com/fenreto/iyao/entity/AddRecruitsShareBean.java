/*
 * Records one share of a recruit post: the sharer, the share target and rid.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 分享了一条纳贤信息
 */
public class AddRecruitsShareBean {
	
	public String userID;
	public String shareTo;
	public String rid;

}
