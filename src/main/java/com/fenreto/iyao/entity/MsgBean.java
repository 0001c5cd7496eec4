/*
 * Holds one chat message: sender and receiver IDs, body, message ID, send time, message and
 * content types, send status and a source flag. Each field is public and also has a plain getter
 * and setter, so both routes read and write the same value. The setters store the given reference
 * directly and check nothing.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 *	 消息
 */
public class MsgBean {
	
	
	/**
	 * 发送一方
	 */
	public String fromUserID;
	
	
	/**
	 * 目的地一方
	 */
	public String toUserID;
	
	
	/**
	 * 消息内容
	 */
	public String messageBody;
	
	
	/**
	 * 消息ID
	 */
	public String MessageID;
	
	
	/**
	 * 发送时间
	 */
	public long SendTime;
	
	
	/**
	 * 消息类型
	 */
	public MessageType messageType;
	
	
	/**
	 * 消息内容类型
	 */
	public MessageContentType messageContentType;
	
	
	/**
	 * 发送成功状态:0-正在发送   1-发送失败    2-发送成功
	 */
	public int sendStatus;
	
	
	/**
	 * 消息来源标志
	 */
	public boolean mMsg;
	
	
	public String getFromUserID() {
		return fromUserID;
	}


	public void setFromUserID(String fromUserID) {
		this.fromUserID = fromUserID;
	}


	public String getToUserID() {
		return toUserID;
	}


	public void setToUserID(String toUserID) {
		this.toUserID = toUserID;
	}


	public String getMessageBody() {
		return messageBody;
	}


	public void setMessageBody(String messageBody) {
		this.messageBody = messageBody;
	}


	/**
	 * Reads the field MessageID, whose name starts with a capital letter, unlike the other fields.
	 */
	public String getMessageID() {
		return MessageID;
	}


	/**
	 * No this. is needed here because the field MessageID and the parameter messageID differ in
	 * case.
	 */
	public void setMessageID(String messageID) {
		MessageID = messageID;
	}


	/**
	 * Returns the stored long as is; the class fixes no time unit.
	 */
	public long getSendTime() {
		return SendTime;
	}


	/**
	 * As with MessageID, the field SendTime and the parameter sendTime differ only in case.
	 */
	public void setSendTime(long sendTime) {
		SendTime = sendTime;
	}


	/**
	 * Returns null if no type was ever set, because enum fields default to null.
	 */
	public MessageType getMessageType() {
		return messageType;
	}


	public void setMessageType(MessageType messageType) {
		this.messageType = messageType;
	}


	/**
	 * Also null until set, for the same reason as messageType.
	 */
	public MessageContentType getMessageContentType() {
		return messageContentType;
	}


	public void setMessageContentType(MessageContentType messageContentType) {
		this.messageContentType = messageContentType;
	}


	public int getSendStatus() {
		return sendStatus;
	}


	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}


	public boolean ismMsg() {
		return mMsg;
	}


	public void setmMsg(boolean mMsg) {
		this.mMsg = mMsg;
	}
}
