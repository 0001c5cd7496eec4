package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 修改是否震动
 */
public class ModifyUserIsVibrateBean extends ModifyUserIsReceiveMessageBaseBean{
	
	
}
