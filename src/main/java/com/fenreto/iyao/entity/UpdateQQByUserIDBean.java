/*
 * Pairs a user ID with the QQ number to store.
 */
package com.fenreto.iyao.entity;

public class UpdateQQByUserIDBean {

	
	public String userID;
	public String qq;
	
}
