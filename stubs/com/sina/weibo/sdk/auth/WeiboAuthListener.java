// Stand-in for the Sina Weibo SDK 2.x WeiboAuthListener (com.sina.weibo.sdk.auth): the outcome of an authorisation.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
	/** values holds "uid", "access_token" and "expires_in" (seconds, as text). */
	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);
}
