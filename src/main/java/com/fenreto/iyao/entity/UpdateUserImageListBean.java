/*
 * Carries a user ID and its whole image list as one string.
 */
package com.fenreto.iyao.entity;

public class UpdateUserImageListBean {
	public String ImageList; // 已经JSON 序列化后的ImageList
	public String userID;
}
