/*
 * Plain mutable holder for one chat message: type, id, body, sender, receiver, send time, recruit
 * id and content type. Each field has one getter and one setter, with no validation. Some field
 * names start with a capital (SendTime, RecruitID), and a field-name-based JSON mapping keeps that
 * casing in the keys.
 */
package com.fenreto.iyao.entity;

/**
 * 聊天消息体（序列化为JSON放在文本消息中）
 */
public class FenretoBaseMessage {

	/**
	 * messageType and messageContentType stay 0 until set.
	 */
	private int messageType;
	private String messageID;
	private String messageBody;
	private String fromUserID;
	private String toUserID;
	private String SendTime;
	private String RecruitID;
	private int messageContentType;

	public int getMessageType() {
		return messageType;
	}

	public String getMessageID() {
		return messageID;
	}

	public String getMessageBody() {
		return messageBody;
	}

	public String getFromUserID() {
		return fromUserID;
	}

	public String getToUserID() {
		return toUserID;
	}

	public String getSendTime() {
		return SendTime;
	}

	public String getRecruitID() {
		return RecruitID;
	}

	public int getMessageContentType() {
		return messageContentType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public void setMessageBody(String messageBody) {
		this.messageBody = messageBody;
	}

	public void setFromUserID(String fromUserID) {
		this.fromUserID = fromUserID;
	}

	public void setToUserID(String toUserID) {
		this.toUserID = toUserID;
	}

	public void setSendTime(String SendTime) {
		this.SendTime = SendTime;
	}

	public void setRecruitID(String RecruitID) {
		this.RecruitID = RecruitID;
	}

	public void setMessageContentType(int messageContentType) {
		this.messageContentType = messageContentType;
	}

}
