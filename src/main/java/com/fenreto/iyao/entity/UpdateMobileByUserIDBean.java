/*
 * Pairs a user ID with the mobile number to set.
 */
package com.fenreto.iyao.entity;

public class UpdateMobileByUserIDBean {
	public String userID;
	public String mobile;
}
