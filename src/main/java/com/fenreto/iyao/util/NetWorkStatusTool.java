/*
 * Reports whether the device has an active network that is connected.
 */
package com.fenreto.iyao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkStatusTool {

	/**
	 * 网络是否连接（可在子线程调用）
	 */
	public static boolean isNetWorkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			// No connectivity service counts as offline.
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null active network means none is up. A network that exists but is still connecting
		// also counts as not connected.
		return info != null && info.isConnected();
	}
}
