/*
 * Payload for publishing one recruit post: description, position, images, a type string, a target
 * and an effective time, plus the publishing user's ID.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 发布纳宾信息
 */
public class AddRecruitBean {
	
	public String Description;
	public double Latitude;
	public double Longitude;
	public String Img;
	public String imglist;
	
	/**
	 * 通知（notice）、赛艇（match）、用餐（dinner）
	 */
	public String type;
	
	public int RecruitTargetEnum;
	public String RecruitTargetID;
	public String RecruitTargetDisplayName;
	public long EffectiveTime;
	public String userID;
	
	
	
}
