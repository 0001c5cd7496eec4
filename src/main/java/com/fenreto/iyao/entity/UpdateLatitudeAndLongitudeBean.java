/*
 * Pairs a user ID with latitude and longitude stored as doubles.
 */
package com.fenreto.iyao.entity;

public class UpdateLatitudeAndLongitudeBean {
	public String userID;
	public double latitude;
	public double longitude;
	
}
