/*
 * Holds a VIP flag as an int and the membership end time as unparsed text.
 */
package com.fenreto.iyao.model;

/**
 * VIP信息
 */
public class VipInfo {
	/**是否为VIP*/
	private int isVip;
	
	/**会员身份到期时间	*/
	private String vipTimeEnd;

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public String getVipTimeEnd() {
		return vipTimeEnd;
	}

	public void setVipTimeEnd(String vipTimeEnd) {
		this.vipTimeEnd = vipTimeEnd;
	}
	
	
}
