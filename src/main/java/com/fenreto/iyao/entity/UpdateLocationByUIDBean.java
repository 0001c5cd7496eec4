/*
 * Pairs a user ID with a free-text location string to store.
 */
package com.fenreto.iyao.entity;

//用于更新用户当前位置信息
public class UpdateLocationByUIDBean {
	public String location;
	public String userID;
}
