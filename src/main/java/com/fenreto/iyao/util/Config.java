/*
 * Holds process-wide login, registration and logging state as static fields: the Weibo uid and
 * JSON, the WeChat code, token and user fields, the third-party user, the located address and the
 * channel name. Every non-final field is a plain mutable static, so a value set by one screen is
 * what every later reader in the process sees. Its methods gather device facts for requests: the
 * Android ID, the version name through CommonUtils, the first IPv4 address and a short
 * network-type label.
 */
package com.fenreto.iyao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.entity.UsersBoolean;
import com.fenreto.iyao.entity.WeixinUserBean;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 登录、注册及日志用到的全局配置
 */
public class Config {

	// 新浪微博用户uid
	public static String idstr;
	public static String sinaJson;

	// 设备类型
	public static String deviceType = "Android";
	// 注册渠道
	public static String ways = ChannelType.getChannel(Constants.channelId);

	// 第三方登录注册时的用户信息
	public static UsersBoolean user0;

	// 定位地址
	public static String mAddress;

	// 微信
	public static final String weixin_appid = "YOUR_WEIXIN_APP_ID";
	public static final String weixin_appSecret = "YOUR_WEIXIN_APP_SECRET";
	public static String code;
	public static String weixin_access_token;
	public static long weixin_expires_in;
	public static String weixin_openid;
	public static String weixin_refresh_token;
	public static String weixin_scope;
	public static String weixin_errmsg;
	public static int threadOrder;
	public static WeixinUserBean weixinUser;

	/**
	 * 设备号
	 */
	public static String getDeviceId(Context context) {
		// ANDROID_ID comes from the system secure settings, not from the telephony service.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 版本名称
	 */
	public static String getVersion(Context context) {
		return CommonUtils.getSysVersionName(context);
	}

	/**
	 * 本机IP地址
	 */
	public static String getlocalip(Context context) {
		try {
			// Interfaces and their addresses are walked in the order the system lists them, and
			// the first match wins.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// A 4-byte raw address means IPv4, so IPv6 and loopback addresses are skipped.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when no interface has a non-loopback IPv4 address or the walk threw.
		return "";
	}

	/**
	 * 网络类型：wifi、2g、3g、4g，无网络时为空
	 */
	public static String getCurrentNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No active network, or one that is not connected, gives an empty string.
		if (info == null || !info.isConnected()) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			// Non-mobile, non-wifi networks report the system's own type name.
			return info.getTypeName();
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2g";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4g";
		default:
			// Every other mobile subtype, including unknown ones, counts as 3g.
			return "3g";
		}
	}
}
