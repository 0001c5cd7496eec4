/*
 * Holds the same seven flags as UsersBoolean but as ints. verified starts at 0 and the six
 * settings start at 1, matching the boolean defaults false and true.
 */
package com.fenreto.iyao.entity;

public class UsersInt extends UsersBase{
	
	
	public int  verified = 0; //个人认证 验证值
	
	public int isReceiveMessageFromFriend = 1; //接收朋友消息
	public int isReceiveMessageFromSystem = 1;  //接收官方消息
	public int isReceiveMessageFromRecommend = 1;  // 接收推荐消息
	public int IsPlayVoice = 1; //接收到消息播放声音或者语音
	public int IsVibrate = 1; //接受消息是否震动
	public int allowAccess = 1;//任何人可查看自己的资料

	@Override
	public String toString() {
		// Appends its section after the base text, like UsersBoolean but printing numbers.
		return super.toString() + ", UsersInt [verified=" + verified + ", isReceiveMessageFromFriend=" + isReceiveMessageFromFriend
				+ ", isReceiveMessageFromSystem=" + isReceiveMessageFromSystem + ", isReceiveMessageFromRecommend="
				+ isReceiveMessageFromRecommend + ", IsPlayVoice=" + IsPlayVoice + ", IsVibrate=" + IsVibrate
				+ ", allowAccess=" + allowAccess + "]";
	}
	
	
}
