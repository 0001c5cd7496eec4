/*
 * Read-only tag record; ico is "" rather than null when the icon key is absent.
 */
package com.fenreto.iyao.model;

/**
 * 可用标签（Gson填充）
 */
public class TagData {

	private String title;// 标签名
	private String ico = "";// 图标地址

	public String getTitle() {
		return title;
	}

	public String getIco() {
		return ico;
	}

}
