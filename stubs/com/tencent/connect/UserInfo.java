// Stand-in for the Tencent QQ open SDK's UserInfo (com.tencent.connect): answers with the stand-in QQ account's
// nickname and (empty: no outside picture is fetched) avatar address.
package com.tencent.connect;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
	public static final String STAND_IN_NICKNAME = "QQ测试用户";

	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(final IUiListener listener) {
		final JSONObject response = new JSONObject();
		try {
			// Real QQ answers also carry ret and gender; here only these two.
			response.put("nickname", STAND_IN_NICKNAME);
			response.put("figureurl_qq_2", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}
}
