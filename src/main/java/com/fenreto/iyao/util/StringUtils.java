/*
 * String checks for blank text and mobile-number format.
 */
package com.fenreto.iyao.util;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * null 或空白串
	 */
	public static boolean isEmpty(String str) {
		// Text made only of whitespace counts as empty, so "  " gives true.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isMobileNumber(String mobile) {
		// matches() must cover the whole string, so 10 or 12 digits, or any extra character, give
		// false.
		return mobile != null && mobile.matches("^1\\d{10}$");
	}
}
