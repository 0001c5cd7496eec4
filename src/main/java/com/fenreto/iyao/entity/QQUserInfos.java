package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * QQ用户信息
 */
public class QQUserInfos {
	
}
