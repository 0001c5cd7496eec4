/*
 * Maps an integer code to a fixed label string through a switch.
 */
package com.fenreto.iyao.util;

public class ChannelType {
	

	
	/**
	 * Returns a non-null label for every int; code 17 and any value outside 1 to 18 share the
	 * default label, so an unknown code reads the same as 17.
	 */
	public static String getChannel(int type) {
		
		String channel_name = null;
		
		// Case 18 is listed first, but case order does not change which case matches.
		switch(type) {
			case 18:
				channel_name = "xyz";
				break;
			case 1:
				channel_name = "联想开放平台";
				break;
			case 2:
				channel_name = "魅族应用商城";
				break;
			case 3:
				channel_name = "应用汇";
				break;
			case 4:
				channel_name = "应用宝";
				break;
			case 5:
				channel_name = "MM应用商城";
				break;
			case 6:
				channel_name = "小米应用";
				break;
			case 7:
				channel_name = "豌豆荚";
				break;
			case 8:
				channel_name = "搜狗手机助手";
				break;
			case 9:
				channel_name = "联通沃商店";
				break;
			case 10:
				channel_name = "华为智慧云";
				break;
			case 11:
				channel_name = "百度开放云";
				break;
			case 12:
				channel_name = "安卓市场";
				break;
			case 13:
				channel_name = "安智市场";
				break;
			case 14:
				channel_name = "91助手";
				break;
			case 15:
				channel_name = "UC商城";
				break;
			case 16:
				channel_name = "360助手";
				break;
			case 17:
				channel_name = "官网Apk";
				break;
			default:
				channel_name = "官网Apk";
				break;
		}
		
		return channel_name;
	}

}
