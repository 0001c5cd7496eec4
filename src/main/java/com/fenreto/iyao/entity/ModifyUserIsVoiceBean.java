package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 修改是否声音
 */
public class ModifyUserIsVoiceBean extends ModifyUserIsReceiveMessageBaseBean{
	
	
}
