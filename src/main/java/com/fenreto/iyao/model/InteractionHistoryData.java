/*
 * Pairs a user with two response totals, one from me and one from the other side. The fields are
 * public and also have getters and setters, so either form of access reaches the same values.
 */
package com.fenreto.iyao.model;

/**
 * 交互历史模型
 */
public class InteractionHistoryData {
	public UserData user;
	public long totalRespondFromMe;
	public long totalRespondFromOther;
	
	public UserData getUser() {
		return user;
	}
	public void setUser(UserData user) {
		this.user = user;
	}
	public long getTotalRespondFromMe() {
		return totalRespondFromMe;
	}
	public void setTotalRespondFromMe(long totalRespondFromMe) {
		this.totalRespondFromMe = totalRespondFromMe;
	}
	public long getTotalRespondFromOther() {
		return totalRespondFromOther;
	}
	public void setTotalRespondFromOther(long totalRespondFromOther) {
		this.totalRespondFromOther = totalRespondFromOther;
	}
	
	
}
