/*
 * Result wrapper pairing an int total with an array of RecruitBean posts.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 返回纳宾信息
 */
public class RecruitArrayResultBean {

	
	public int total;
	
	public RecruitBean [] Recruits;

}
