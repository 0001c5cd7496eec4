/*
 * Public fields filled from a user-info JSON response; toString lists all four of them.
 */
package com.fenreto.iyao.entity;

/**
 * 新浪微博用户信息（users/show.json，Gson填充）
 */
public class SinaUserBean {

	public String idstr;// 字符串形式的用户UID
	public String name;// 友好显示名称
	public String screen_name;// 用户昵称
	public String avatar_hd;// 高清头像地址

	@Override
	public String toString() {
		return "SinaUserBean [idstr=" + idstr + ", name=" + name
				+ ", screen_name=" + screen_name + ", avatar_hd=" + avatar_hd
				+ "]";
	}
}
