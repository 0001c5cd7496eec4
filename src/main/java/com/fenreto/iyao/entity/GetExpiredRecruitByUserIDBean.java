package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 获取某用户已发的（过期）所有纳贤信息
 */
public class GetExpiredRecruitByUserIDBean extends GetAllRecruitByUserIDBean{
	
}
