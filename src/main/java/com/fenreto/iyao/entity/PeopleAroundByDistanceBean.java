package com.fenreto.iyao.entity;

/******************************************************************
 * 
 * 查找附近的人
 */
public class PeopleAroundByDistanceBean extends GetRecruitsByDistanceBean{
	
}
