/*
 * Carries only the user ID whose last-login time gets updated.
 */
package com.fenreto.iyao.entity;

//更新上次登录用时间
public class UpdateLastLoginTimeBean {
	public String userID;
}
