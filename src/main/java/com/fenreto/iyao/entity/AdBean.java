/*
 * Holds one advertisement's data as public strings; toString prints all four fields for logs.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 用于广告数据的交换
 */
public class AdBean {
	
	public String id;
	public String imgSrc;
	public String htmlSrc;
	public String deadline;
	
	@Override
	public String toString() {
		// A null field appears as the text null rather than throwing.
		return "AdBean [id=" + id + ", imgSrc=" + imgSrc + ", htmlSrc="
				+ htmlSrc + ", deadline=" + deadline + "]";
	}

}
