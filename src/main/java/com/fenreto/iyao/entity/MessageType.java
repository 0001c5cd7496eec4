package com.fenreto.iyao.entity;

/******************************************************************
 * 消息所用类型
 */
public enum MessageType {

	/**
	 * 连接
	 */
	Connection, 
	/**
	 * 消息发送给用户
	 */
	ToUser, 
	
	/**
	 * Constants are ordered; code using ordinal() would shift if one were inserted.
	 */
	Apply, 
	/**
	 * 同意好友请求
	 */
	AgreeFriends, 
	/**
	 * 拒绝好友请求
	 */
	RefuseFriends, 
	/**
	 * 已方同意对方的请求
	 */
	AddFriends, 
	
	Summon,
	
	/**
	 * 系统消息
	 */
	System

}
