/*
 * Base of five setting requests, holding a user ID and an int setting value.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 是否接受消息的设置
 */
public class ModifyUserIsReceiveMessageBaseBean {
	
	public String userId;
	public int isReceiveMessage;
}
