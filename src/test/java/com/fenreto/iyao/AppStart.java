package com.fenreto.iyao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.fenreto.iyao.activity.IyaoStartUpActivity;
import com.fenreto.iyao.application.BaseApplication;

/**
 * The app's start as its host runs it (README): the server replacement runs, IyaoStartUpActivity is
 * launched, the splash's delay passes, and the screen it opens is printed with the texts it shows.
 * With -Dsaved=true a user of the server is saved as the last login first.
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		// Boolean.getBoolean reads a JVM system property, so only -Dsaved=true saves a login; an
		// absent or other value starts signed out.
		if (Boolean.getBoolean("saved")) {
			long id = server.addUser("13800000001", "123456", "小明", "m");
			// commit writes at once, not in the background, so the stored login is in place before
			// the splash is built.
			context().getSharedPreferences("Iyao_Prefrence", Context.MODE_PRIVATE).edit()
					.putString("usename", "13800000001").putString("password", "123456").commit();
			BaseApplication.getInstance().setUserName(id + "");
			BaseApplication.getInstance().setPassword(id + "");
		}
		final Activity splash = start(IyaoStartUpActivity.class);
		final Intent[] next = new Intent[1];
		// A lambda cannot assign a local variable, so the started intent is kept in a one-element
		// array.
		waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		// The class of the next screen is not fixed here, so it is read from the splash's intent.
		Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(cls, next[0]).setup().get();
		// Real time lets replies from the server's thread arrive. pass then runs the screen's
		// posts that fall due within a second on its clock.
		Thread.sleep(1000);
		pass(1000);
		StringBuilder out = new StringBuilder("\n== Screen: " + cls.getSimpleName() + "\n");
		print(screen.getWindow().getDecorView(), out);
		System.out.println(out);
	}

	/**
	 * Walks depth-first in child order. A view that is not VISIBLE hides its whole subtree, so the
	 * return skips its children too. TextViews with empty text print nothing.
	 */
	static void print(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
