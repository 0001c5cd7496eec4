// Stand-in for the Sina Weibo SDK 2.x WeiboAuth (com.sina.weibo.sdk.auth): the app's key and scope; SsoHandler uses it.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
	/**
	 * Keeps no argument, unlike the SDK, which holds them for authorisation.
	 */
	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}
}
