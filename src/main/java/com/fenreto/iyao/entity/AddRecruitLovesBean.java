/*
 * Records one like on a recruit post: the liker, the post owner and rid.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 为一条纳贤信息点赞
 */
public class AddRecruitLovesBean {
	
	public String lover;
	public String belover;
	public String rid;
}
