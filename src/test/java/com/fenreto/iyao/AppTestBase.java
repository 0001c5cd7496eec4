package com.fenreto.iyao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.fenreto.iyao.activity.IyaoMainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import iyao.iyao.R;
import server.WebServer;

/** Runs each test against a fresh server replacement on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected WebServer server;

	@Before
	public void startServer() {
		server = WebServer.start(0);
	}

	@After
	public void stopServer() {
		// @After runs even when the test fails, so each server is stopped before the next test
		// starts its own.
		server.stop();
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Lets the main looper run until the condition holds: replies of the server arrive through it. */
	protected static void waitUntil(Callable<Boolean> condition) {
		// A wall-clock limit of 15 s. fail throws AssertionError, which is an Error, so it passes
		// the catch below unwrapped.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					fail("condition not met in time");
				}
				// idle runs only what is already queued. The short sleep gives other threads time
				// to post more.
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
		} catch (Exception e) {
			// Checked exceptions from the condition become unchecked, so callers need no throws
			// clause.
			throw new RuntimeException(e);
		}
	}

	/** Makes time pass on the app's clock. */
	protected static void pass(long millis) {
		// No real time passes: the looper's clock moves forward and the tasks due within the span
		// run in order.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(context(), cls));
	}

	/** Starts the activity that the given one started last, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + cls.getSimpleName() + " to start, got " + intent);
		}
		return start(cls, intent);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Opens the tab on a new main screen and leaves that screen before the tab's answers arrive. */
	protected void leftBeforeAnswers(int index) {
		// The server's lock is held while the screen is built, switched and destroyed, which keeps
		// the tab's answers out until the screen is gone.
		synchronized (server) {
			ActivityController<IyaoMainActivity> left = Robolectric.buildActivity(IyaoMainActivity.class).setup();
			((LinearLayout) left.get().findViewById(R.id.main_bottom)).getChildAt(index).performClick();
			// Commits the tab's fragment now, so its requests go out before the screen is
			// destroyed.
			left.get().getSupportFragmentManager().executePendingTransactions();
			left.pause().stop().destroy();
		}
		// Two seconds of idling let the late answers reach the destroyed screen, so any exception
		// they raise fails this test.
		long end = System.currentTimeMillis() + 2000;
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	/** The list's rows with its headers, less the pull-to-refresh footer. */
	protected static int count(ListView lv) {
		// For example, 20 cards, one header and one footer give getCount 22 and a result of 21.
		return lv.getCount() - lv.getFooterViewsCount();
	}

	/** Drags a finger over a view by dy pixels, slowly enough not to fling, and lets the view settle. */
	protected static void drag(View v, float dy) {
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves 50 ms apart, a tenth of dy each (30 px for dy 300). The last move repeats the
		// end point 500 ms later, so the finger lifts with almost no speed.
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1050, MotionEvent.ACTION_UP, x, y + dy, 0));
		pass(1000);
	}

	/** Pulls a pull-to-refresh list down at its top (refresh) or up at its end (next page). */
	protected static void pull(PullToRefreshListView ptr, boolean down) {
		ListView list = ptr.getRefreshableView();
		if (down) {
			// the headers take no selection: scroll back to the top
			while (list.getChildCount() > 0 && (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0)) {
				// Scrolls up one list height at a time until row 0 is first and its top is not cut
				// off. An empty list leaves the loop at once.
				list.scrollListBy(-list.getHeight());
				pass(10);
			}
		} else {
			// Selects the last data row, just before the footer. For example, 26 entries and one
			// footer select 24.
			list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
		}
		pass(100);
		// A positive dy moves the finger down.
		drag(ptr, down ? 300 : -300);
	}
}
