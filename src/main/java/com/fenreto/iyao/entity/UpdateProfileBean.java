/*
 * Pairs a user ID with a profile image value; UpdateImageListBean reuses it.
 */
package com.fenreto.iyao.entity;

public class UpdateProfileBean {
	public String userID;
	public String profileimg;
}
