/*
 * Builds an update payload by copying a UsersBoolean's editable profile text, its verified flag
 * and its six message and privacy flags. Identity, login, location, score and registration fields
 * of the source are not carried over.
 */
package com.fenreto.iyao.entity;

public class UpdateUserInfoBean {
	public String id;
	public String name;
	public String profile_image_url;//这个值就是avatarHD对应的url
	public String nickName;
	public String company; 
	public String school; 
	public String age;
	public String sign;
	public String ImageList; 

	public String  Job; 
	public String birth; 
	public String andromeda; 
	public String avatar_hd;
	public String hobby; 
	public String income; 
	public String emotion;
	public String hometown;
	public boolean verified; 
	
	/**
	 * The only constructor overwrites these initial values with the source's own flags.
	 */
	public boolean isReceiveMessageFromFriend = true; //接收朋友消息
	public boolean isReceiveMessageFromSystem = true;  //接收官方消息
	public boolean isReceiveMessageFromRecommend = true;  // 接收推荐消息
	public boolean IsPlayVoice = true; //接收到消息播放声音或者语音
	public boolean IsVibrate = true; //接受消息是否震动
	public boolean allowAccess = true;//任何人可查看自己的资料
	
	public UpdateUserInfoBean(UsersBoolean userInfo){
		// Rejects null at the start, before any field is read, with an explicit message.
		if (userInfo == null) {
			throw new NullPointerException("User Info can not be null");
		}
		id = userInfo.id;
		name=userInfo.name;
		profile_image_url=userInfo.profile_image_url;
		nickName=userInfo.nickName;
		company = userInfo.company; 
		school = userInfo.school; 
		age=userInfo.age;
		sign= userInfo.sign;
		ImageList=userInfo.ImageList; 

		Job =userInfo.Job; 
		birth =userInfo.birth; 
		andromeda =userInfo.andromeda; 
		avatar_hd=userInfo.avatar_hd;
		hobby = userInfo.hobby; 
		income = userInfo.income; 
		emotion =userInfo.emotion;
		hometown= userInfo.hometown;
		verified = userInfo.verified; 
		
		isReceiveMessageFromFriend = userInfo.isReceiveMessageFromFriend;
		isReceiveMessageFromSystem = userInfo.isReceiveMessageFromSystem;  //接收官方消息
		isReceiveMessageFromRecommend = userInfo.isReceiveMessageFromRecommend;  // 接收推荐消息
		IsPlayVoice = userInfo.IsPlayVoice; //接收到消息播放声音或者语音
		IsVibrate = userInfo.IsVibrate; //接受消息是否震动
		allowAccess = userInfo.allowAccess;//任何人可查看自己的资料
	}
}
