// Stand-in for the Tencent QQ open SDK's Tencent (com.tencent.tauth): a plain stand-in whose login() answers at once
// for one stand-in QQ account (no sign-in service is rebuilt).
package com.tencent.tauth;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
	/** The stand-in QQ account's openid (the app sends it to its server as "qq"). */
	public static final String STAND_IN_OPENID = "A1B2C3D4E5F60718293A4B5C6D7E8F90";

	private QQToken token;

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** Answers on the main thread with the stand-in account's openid. */
	public void login(Activity activity, String scope, final IUiListener listener) {
		token = new QQToken();
		final JSONObject response = new JSONObject();
		try {
			// QQ's own answer also has access_token, expires_in and ret.
			response.put("openid", STAND_IN_OPENID);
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

	public QQToken getQQToken() {
		return token;
	}
}
