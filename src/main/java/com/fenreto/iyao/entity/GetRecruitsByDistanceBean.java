/*
 * Position plus page index for nearby searches; PeopleAroundByDistanceBean and SearchUserBean
 * extend it.
 */
package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 查找附近的用餐
 */
public class GetRecruitsByDistanceBean {
	
	public double Latitude;
	public double Longitude;
	public int pageIndex;
	
}
