/*
 * Extends the base record with verified and six settings as booleans. verified starts false and
 * the settings start true. It is the input type for UpdateUserInfoBean.
 */
package com.fenreto.iyao.entity;

import java.io.Serializable;

public class UsersBoolean extends UsersBase implements Serializable{
	
	public boolean  verified; //个人认证
	
	public boolean isReceiveMessageFromFriend = true; //接收朋友消息
	public boolean isReceiveMessageFromSystem = true;  //接收官方消息
	public boolean isReceiveMessageFromRecommend = true;  // 接收推荐消息
	public boolean IsPlayVoice = true; //接收到消息播放声音或者语音
	public boolean IsVibrate = true; //接受消息是否震动
	public boolean allowAccess = true;//任何人可查看自己的资料
	
	@Override
	public String toString() {
		// Appends its own bracketed section after the base text, giving two bracket groups.
		return super.toString() + ", UsersBoolean [verified=" + verified + ", isReceiveMessageFromFriend=" + isReceiveMessageFromFriend
				+ ", isReceiveMessageFromSystem=" + isReceiveMessageFromSystem + ", isReceiveMessageFromRecommend="
				+ isReceiveMessageFromRecommend + ", IsPlayVoice=" + IsPlayVoice + ", IsVibrate=" + IsVibrate
				+ ", allowAccess=" + allowAccess + "]";
	}
	
}
