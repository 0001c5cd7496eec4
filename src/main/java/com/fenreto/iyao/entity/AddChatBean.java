package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 增加一条消息记录
 */
public class AddChatBean {
	
	
	/**
	 * 消息id
	 */
	public String ChatId;
	
	
	/**
	 * 消息内容
	 */
	public String ChatContent;
	
	
	/**
	 * 发出消息者id
	 */
	public String FromId;
	
	
	/**
	 * 接受消息者id
	 */
	public String ToId;
	
	
	/**
	 * 消息内容类别(0-文本/1-图片/2-语音/3-召唤/4-取消召唤/5-召唤响应/6-拒绝召唤
	 */
	public int ChatContentType;
	
	
	/**
	 * 消息类别（5 = *通知*， 4 = *请求*， 3 = *广播*, 2 = *群聊*， 1 = *多聊*， 0 = *私聊*）
	 */
	public int ChatType;

}
