package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 移除用户的QQID
 */
public class RemoveQQByUserIDBean extends RemoveMicroblogIDByUserIDBean {
	
	
}
