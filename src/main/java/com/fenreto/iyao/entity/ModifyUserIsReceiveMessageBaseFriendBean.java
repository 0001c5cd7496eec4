package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 是否接受朋友消息
 */
public class ModifyUserIsReceiveMessageBaseFriendBean extends ModifyUserIsReceiveMessageBaseBean{
	
	
}
