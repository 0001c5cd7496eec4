package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 是否接受系统推荐
 */
public class ModifyUserIsReceiveMessageBaseRecommendBean extends ModifyUserIsReceiveMessageBaseBean{
	
	
}
