/*
 * Read-only ranking entry; profile_image_url starts as "" so it is empty rather than null when the
 * JSON has no such key.
 */
package com.fenreto.iyao.model;

/**
 * 排行榜用户（Gson填充）
 */
public class RankData {

	private String id;
	private String name;
	private String profile_image_url = "";// 可能为空，给默认值

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}

}
