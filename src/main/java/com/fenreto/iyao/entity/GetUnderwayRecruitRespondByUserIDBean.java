package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 获取某用户响应的（未过期）所有纳贤信息
 */
public class GetUnderwayRecruitRespondByUserIDBean extends GetExpiredRecruitRespondByUserIDBean{
	

}
