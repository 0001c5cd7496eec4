/*
 * Chat contact with a fixed user name and a mutable unread count that starts at 0.
 */
package com.fenreto.iyao.hxsdkhelper;

/**
 * 环信好友
 */
public class User {
	private String username;
	private int unreadMsgCount;

	public User(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}
}
