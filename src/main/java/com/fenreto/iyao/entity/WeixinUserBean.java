/*
 * Holds a WeChat user's openid, nickname, numeric sex, province, city, country, avatar URL,
 * privilege and unionid.
 */
package com.fenreto.iyao.entity;

public class WeixinUserBean {
	
	public String openid;
	public String nickname;
	public int sex;
	public String province ;
	public String city;
	public String country ;
	public String headimgurl;
	public String privilege ;
	public String unionid ;
}
