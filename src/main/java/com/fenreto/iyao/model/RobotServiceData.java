/*
 * Read-only auto-reply record; waitTime holds a minute count as text, so callers parse it before
 * use.
 */
package com.fenreto.iyao.model;

/**
 * 自动回应数据（Gson填充）
 */
public class RobotServiceData {

	private String userID;// 回应者ID
	private String msg;// 回应内容
	private String waitTime;// 等待分钟数

	public String getUserID() {
		return userID;
	}

	public String getMsg() {
		return msg;
	}

	public String getWaitTime() {
		return waitTime;
	}

}
