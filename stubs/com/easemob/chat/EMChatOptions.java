// Stands in for the Easemob chat SDK 2.x (com.easemob.chat.EMChatOptions): the new-message alert's settings, which
// EMNotifier follows.
package com.easemob.chat;

import android.net.Uri;

public class EMChatOptions {
	Uri ringUri;
	boolean noticeBySound;
	boolean noticedByVibrate;

	public void setNotifyRingUri(Uri uri) {
		ringUri = uri;
	}

	public void setNoticeBySound(boolean on) {
		noticeBySound = on;
	}

	public void setNoticedByVibrate(boolean on) {
		noticedByVibrate = on;
	}
}
