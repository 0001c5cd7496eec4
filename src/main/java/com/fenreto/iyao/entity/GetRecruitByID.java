/*
 * Request carrying the id of the single recruit post to fetch.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 *
 *
 * 获取纳贤信息，用户获取聊天里面的纳贤
 */
public class GetRecruitByID {

	public String id;
}
