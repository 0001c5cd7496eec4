package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 移除用户的微信ID
 */
public class ReomveWeixinByUserid extends RemoveMicroblogIDByUserIDBean {

	
	
}
