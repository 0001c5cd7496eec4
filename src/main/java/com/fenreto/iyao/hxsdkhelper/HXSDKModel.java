/*
 * Reads and writes the chat account id, password and notification flags in the private preferences
 * file "hx_sdk_model", committing each change synchronously. Sound and vibration default to off;
 * id and password default to null until saved.
 */
package com.fenreto.iyao.hxsdkhelper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 环信相关的本地设置：登录的环信账号、密码，新消息声音和振动
 */
public class HXSDKModel {
	private SharedPreferences prefs;

	public HXSDKModel(Context context) {
		prefs = context.getSharedPreferences("hx_sdk_model", Context.MODE_PRIVATE);
	}

	public void setSettingMsgSound(boolean on) {
		// commit writes on the calling thread and returns only when the write is done.
		prefs.edit().putBoolean("msg_sound", on).commit();
	}

	public void setSettingMsgVibrate(boolean on) {
		prefs.edit().putBoolean("msg_vibrate", on).commit();
	}

	boolean getSettingMsgSound() {
		return prefs.getBoolean("msg_sound", false);
	}

	boolean getSettingMsgVibrate() {
		return prefs.getBoolean("msg_vibrate", false);
	}

	void setHXId(String hxId) {
		// Putting a null string removes the key, so getHXId returns null again.
		prefs.edit().putString("hx_id", hxId).commit();
	}

	String getHXId() {
		return prefs.getString("hx_id", null);
	}

	void savePassword(String pwd) {
		prefs.edit().putString("hx_pwd", pwd).commit();
	}

	String getPwd() {
		return prefs.getString("hx_pwd", null);
	}
}
