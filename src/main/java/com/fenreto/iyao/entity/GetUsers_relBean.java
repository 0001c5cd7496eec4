package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 获取任意两人的关系
 */
public class GetUsers_relBean extends DelUsers_relBean{
	
	
}
