/*
 * Records one response to a recruit post: the responder, the publisher and rid.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 响应了一条纳贤信息
 */
public class AddRecruitsRespondBean {
	
	public String responderId;
	public String publisherId;
	public String rid;
}
