// Stand-in for Baidu kirin's StatUpdateAgent (com.baidu.kirin): the update service. It knows no newer version unless a
// test gives it one with setNewVersion, and it keeps the last choice posted (getLastUserChoice) without downloading anything.
package com.baidu.kirin;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StatUpdateAgent {
	private static String newDownloadUrl;
	private static String newContent;
	private static int lastUserChoice;

	/** Test hook: the newer version the service offers from now on (downloadUrl null = none); also forgets the last choice. */
	public static synchronized void setNewVersion(String downloadUrl, String content) {
		newDownloadUrl = downloadUrl;
		newContent = content;
		lastUserChoice = 0;
	}

	/** Test hook: the last KirinConfig value posted with postUserChoice, 0 when none since setNewVersion. */
	public static synchronized int getLastUserChoice() {
		return lastUserChoice;
	}

	public static void checkUpdate(Context context, final CheckUpdateListener listener) {
		final String url;
		final String content;
		synchronized (StatUpdateAgent.class) {
			url = newDownloadUrl;
			content = newContent;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.checkUpdateResponse(url != null, url, url != null ? content : null);
			}
		});
	}

	public static void postUserChoice(Context context, int choice, final PostChoiceListener listener) {
		synchronized (StatUpdateAgent.class) {
			lastUserChoice = choice;
		}
		if (listener == null) {
			return;
		}
		final JSONObject response = new JSONObject();
		try {
			response.put("choice", choice);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.postUpdateChoiceResponse(response);
			}
		});
	}
}
