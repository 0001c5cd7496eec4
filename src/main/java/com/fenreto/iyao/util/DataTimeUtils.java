/*
 * Formats dates as text in a pattern the caller picks, with a shortcut for the current time as
 * "yyyy-MM-dd HH:mm:ss".
 */
package com.fenreto.iyao.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class DataTimeUtils {

	/**
	 * 当前时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrDate2() {
		return dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 按格式把日期转为字符串
	 */
	public static String dateToString(Date date, String pattern) {
		// A new formatter is built on every call, so no SimpleDateFormat instance is shared
		// between threads. Locale.CHINA keeps the output the same whatever the device's locale is.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
