// Stands in for the Easemob chat SDK 2.x (com.easemob.chat.EMNotifier): the new-message alert. Through the host
// application's own services it plays the chat options' ring (the system's notification sound when none is set) when
// noticeBySound is on, and vibrates when noticedByVibrate is on. EMChatManager alerts through it for each message that
// the logged-in user receives.
package com.easemob.chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.provider.Settings;

public class EMNotifier {
	static EMNotifier instance = new EMNotifier();
	private Context appContext;

	public static EMNotifier getInstance(Context context) {
		instance.appContext = context.getApplicationContext();
		return instance;
	}

	public void notifyOnNewMsg() {
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		if (options.noticeBySound) {
			MediaPlayer ring = MediaPlayer.create(appContext,
					options.ringUri != null ? options.ringUri : Settings.System.DEFAULT_NOTIFICATION_URI);
			if (ring != null) {
				ring.start();
			}
		}
		if (options.noticedByVibrate) {
			((Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[] { 0, 180, 80, 120 }, -1);
		}
	}
}
