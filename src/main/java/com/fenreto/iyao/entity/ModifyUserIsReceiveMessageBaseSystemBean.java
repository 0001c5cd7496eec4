package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 是否接受系统消息
 */
public class ModifyUserIsReceiveMessageBaseSystemBean extends ModifyUserIsReceiveMessageBaseBean{
	
	
}
