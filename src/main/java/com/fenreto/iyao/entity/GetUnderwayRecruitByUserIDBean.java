/*
 * Unpaged query carrying only the user ID whose unexpired recruits are wanted.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 获取某用户已发的（未过期）所有纳贤信息（不需要分页，可能就几条，甚至没有）
 */
public class GetUnderwayRecruitByUserIDBean {
	
	public String userID;

}
