/*
 * Checks where the splash screen sends the user: with nothing saved it starts the login screen,
 * and with a server user whose login is stored in preferences and the application it starts the
 * main screen. startedScreen waits for the splash's next started activity and returns its class
 * name.
 */
package com.fenreto.iyao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;

import com.fenreto.iyao.activity.IyaoMainActivity;
import com.fenreto.iyao.activity.IyaoStartUpActivity;
import com.fenreto.iyao.activity.LoginActivity;
import com.fenreto.iyao.application.BaseApplication;

/** The app's start: the splash goes to the login screen, or with a saved login to the main screen. */
public class StartTest extends AppTestBase {

	static String startedScreen(final IyaoStartUpActivity splash) {
		// A lambda may capture only effectively final locals, so the found intent is written into
		// this one-element array.
		final Intent[] next = new Intent[1];
		// The condition both fetches and stores the next started intent, so next[0] is set once
		// the wait ends.
		waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		return next[0].getComponent().getClassName();
	}

	@Test
	public void withoutSavedLoginShowsLogin() {
		IyaoStartUpActivity splash = start(IyaoStartUpActivity.class);
		assertEquals(LoginActivity.class.getName(), startedScreen(splash));
	}

	@Test
	public void withSavedLoginShowsMain() {
		long id = server.addUser("13800000001", "123456", "小明", "m");
		context().getSharedPreferences("Iyao_Prefrence", Context.MODE_PRIVATE).edit()
				.putString("usename", "13800000001").putString("password", "123456").putString("id", id + "").commit();
		BaseApplication.getInstance().setUserName(id + "");
		BaseApplication.getInstance().setPassword(id + "");
		IyaoStartUpActivity splash = start(IyaoStartUpActivity.class);
		assertEquals(IyaoMainActivity.class.getName(), startedScreen(splash));
		// The user loaded at start must carry the id the server returned in addUser.
		assertEquals(id, com.fenreto.iyao.config.Constants.getUser().getId());
	}
}
