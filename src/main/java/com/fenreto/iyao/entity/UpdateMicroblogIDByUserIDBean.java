/*
 * Pairs a user ID with the microblog login ID to store.
 */
package com.fenreto.iyao.entity;

//通过用户ID更新微博登陆ID
public class UpdateMicroblogIDByUserIDBean {
	public String userID;
	public String MicroblogID;
	
}
