// Stands in for the Easemob chat SDK 2.x (com.easemob.chat.EMNotifier): the new-message alert.
// The stand-in makes no sound and does not vibrate.
package com.easemob.chat;

import android.content.Context;

public class EMNotifier {
	private static EMNotifier instance = new EMNotifier();

	public static EMNotifier getInstance(Context context) {
		return instance;
	}

	public void notifyOnNewMsg() {
	}
}
