/*
 * Pairs a user ID with its device type as plain text.
 */
package com.fenreto.iyao.entity;

public class UpdateTokensType {
	public String userID;
	/**IOS   ANDRIOD**/
	public String deviceType;
	
}
