// Stand-in for the Sina Weibo SDK 2.x SsoHandler (com.sina.weibo.sdk.auth.sso): a plain stand-in that, instead of the
// Weibo client, authorises one stand-in account at once (no sign-in service is rebuilt).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	/** The stand-in account's Weibo uid and access token (the server replacement answers users/show.json for them). */
	public static final String STAND_IN_UID = "1900000001";
	public static final String STAND_IN_TOKEN = "2.00StandInWeiboToken";
	/** Seconds the token stays valid. */
	public static final String STAND_IN_EXPIRES_IN = "86400";

	/**
	 * Ignores both arguments; the SDK uses them to open Weibo's sign-in.
	 */
	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
	}

	/** Answers on the main thread with the stand-in account. */
	public void authorize(final WeiboAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Bundle values = new Bundle();
				values.putString("uid", STAND_IN_UID);
				values.putString("access_token", STAND_IN_TOKEN);
				values.putString("expires_in", STAND_IN_EXPIRES_IN);
				listener.onComplete(values);
			}
		});
	}

	/** Nothing to do: authorize() does not go through another activity. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
