/*
 * Payload for one feature-use log entry, pairing a user ID with the name of the feature that the
 * user used.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 新增功能使用日志
 */
public class AddFeaturesUseLogBean {
	
	public String userID;
	
	/**
	 *登陆（loginName 登陆名，loginWay，登陆途径，0为loginName登陆，1为手机号登陆，2为微信登陆，3为QQ登陆，4为微博登陆）
	 	* 应用包、发布信息、发布人才需求信息、发布项目需求信息、关注该功能、赞该功能
		*（"Myintro"=我的意图):"EditUserInfo"编辑个人资料，"Prohibition"屏蔽我的天气，"SeeMyPhoto"让我也看看我的照片
		*好友关系："ApplyBlackList"设置黑名单
	*/
	public String featureName;	
}
