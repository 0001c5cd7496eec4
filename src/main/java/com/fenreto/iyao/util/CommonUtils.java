/*
 * Static helpers for debug logging, short toasts, dp-to-px conversion, connectivity checks and the
 * app's version name. The conversion and connectivity methods only forward to WheelViewUtil and
 * NetWorkStatusTool.
 */
package com.fenreto.iyao.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;
import android.widget.Toast;

/**
 * 常用工具：日志、提示、尺寸换算、网络、版本
 */
public class CommonUtils {

	/**
	 * debug日志
	 */
	public static void LD(String tag, String msg) {
		// String.valueOf turns a null msg into the text "null" instead of handing null to Log.
		Log.d(tag, String.valueOf(msg));
	}

	/**
	 * 显示提示；fragment已脱离时context为null，不显示
	 */
	public static void showToast(Context context, String msg) {
		if (context == null) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * dp转px
	 */
	public static int dip2px(Context context, int dp) {
		return WheelViewUtil.dipToPx(context, dp);
	}

	/**
	 * 网络是否连接
	 */
	public static boolean isNetWorkConnected(Context context) {
		return NetWorkStatusTool.isNetWorkConnected(context);
	}

	/**
	 * 当前版本名称
	 */
	public static String getSysVersionName(Context context) {
		try {
			// Flag 0 asks for no extra package details, since only versionName is read.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// A failed lookup gives an empty string instead of an exception.
			return "";
		}
	}
}
