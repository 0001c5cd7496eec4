package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 任意两人之间是否有黑名单关系
 */
public class AnyInBlackListBean extends DelUsers_relBean{
	
}
