package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 分页返回某纳贤信息的响应者
 */
public class GetRecruitResponderByRID extends GetRecruitCheckerByRIDBean{
	
}
