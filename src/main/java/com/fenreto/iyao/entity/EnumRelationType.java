package com.fenreto.iyao.entity;

/******************************************************************
 * 关系属性
 *
 */
enum EnumRelationType{
	
	/**
	 * 陌生人
	 */
	STRANGER,

	/**
	 * 好友
	 */
	FRIENDS,
	/**
	 * 黑名单
	 */
	BLACKLIST
}
