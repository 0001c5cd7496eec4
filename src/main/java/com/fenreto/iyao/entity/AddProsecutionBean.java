package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 生成一条举报信息
 */
public class AddProsecutionBean {
	
	
	/**
	 * 举报了谁
	 */
	public String defendant;
	
	
	/**
	 * 谁举报
	 */
	public String prosecutor;
	
	
	/**
	 * 举报原因
	 */
	public String reson;
	
	
	/**
	 * 曾经跟谁有人才需求关系
	 */
	public String rid;

}
