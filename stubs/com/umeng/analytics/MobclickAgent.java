// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics): every call is a no-op that records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
