/*
 * Records one view of a recruit post: the viewer, the post owner and rid.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 查看了一条纳贤信息
 */
public class AddRecruitsCheckBean {
	
	public String checker;
	public String bechecker;
	public String rid;

}
