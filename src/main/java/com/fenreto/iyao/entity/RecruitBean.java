/*
 * Describes one published recruit post: its text, position, images, type, publish and effective
 * times, and like, view and response counts. The publisher and responders are held as UsersBoolean
 * objects.
 */
package com.fenreto.iyao.entity;

import java.io.Serializable;

public class RecruitBean implements Serializable{
	
	
	public String rid;
	public String Description;
	public double Latitude;
	public double Longitude;
	public String Img;
	
	
	/**
	 * 取值通知（notice）、赛艇（match）、用餐（dinner）
	 */
	public String type;
	public String PublishTime;
	public int EffectiveTime;
	public int loves;
	public UsersBoolean PublishUser;
	public UsersBoolean [] responders;
	
	public String imglist;
	
	/**
	 * 查看人数
	 */
	public int checkTimes;
	
	/**
	 * 响应人数
	 */
	public int respondTimes;
}
