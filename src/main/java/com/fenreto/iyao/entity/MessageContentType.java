package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 消息内容类型
 *
 */
public enum  MessageContentType {
	
	// 文本
	Text,  
	// 图片
	Image,
	// 语音 
	Audio,
	
	// 召唤开启
	SummonOpen,
	
	//  召唤关闭
	SummonClose,
	// 召唤开启广播
	SummonOpenBackList,
	//  召唤开启单发
	SummonOpenBackOne,
	//  召唤关闭单发
	SummonCloseBackOne
	
}
