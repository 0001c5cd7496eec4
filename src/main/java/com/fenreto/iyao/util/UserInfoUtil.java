/*
 * Helpers for profile display: a star sign from month and day, great-circle distance in
 * kilometres, and a short distance label.
 */
package com.fenreto.iyao.util;

import java.util.Locale;

/**
 * 用户资料工具：星座、距离
 */
public class UserInfoUtil {

	/**
	 * 13 entries: index m-1 is the sign in force at the start of month m, and index m the one that
	 * starts later in that month. The last entry repeats the first, so late December wraps round
	 * to it.
	 */
	private static final String[] CONSTELLATIONS = { "摩羯座", "水瓶座", "双鱼座",
			"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
			"射手座", "摩羯座" };
	// 每月中下一个星座开始的日期
	private static final int[] START_DAYS = { 20, 19, 21, 20, 21, 22, 23, 23,
			23, 24, 23, 22 };

	/**
	 * 根据月、日（从1开始）计算星座
	 */
	public static String chargeCostell(int month, int day) {
		if (month < 1 || month > 12) {
			return "";
		}
		// Example: month 1, day 15: 15 < START_DAYS[0] = 20, so CONSTELLATIONS[0]. Month 1, day 25
		// gives CONSTELLATIONS[1]. The day is not range-checked.
		return day < START_DAYS[month - 1] ? CONSTELLATIONS[month - 1]
				: CONSTELLATIONS[month];
	}

	/**
	 * 两点间距离（公里），纬度在前
	 */
	public static double distanceOfTwoPoints(double lat1, double lng1,
			double lat2, double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng1) - Math.toRadians(lng2);
		// Haversine formula: s is the central angle between the points, in radians.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		// Multiplying by 6378.137, the Earth's equatorial radius in km, turns the angle into
		// kilometres.
		return s * 6378.137;
	}

	/**
	 * 距离文字：不足1公里用米，否则用公里
	 */
	public static String distanceStr(int metres) {
		if (metres < 1000) {
			return metres + "m";
		}
		// Example: 999 gives "999m". 1500 gives "1.5km", with one decimal place.
		return String.format(Locale.CHINA, "%.1fkm", metres / 1000.0);
	}
}
