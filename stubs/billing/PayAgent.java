/*
 * Stand-in for the payment SDK that VipActivity hands its VIP order to.
 * No money moves here: every order is answered "not paid" unless a test's own call to
 * setNextPayResult(true) let the next one pass. The purchase check stays in force.
 */
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PayAgent {

	/** The result of one payment, given on the main thread. */
	public interface PayListener {
		void onPayResult(String orderID, boolean paid);
	}

	private static boolean nextPaid = false;

	/** Only tests call this: the next order (and only the next one) is answered with the given result. */
	public static void setNextPayResult(boolean paid) {
		nextPaid = paid;
	}

	/** Takes the order and answers later on the main thread. */
	public static void pay(Activity activity, final String orderID, String productName, String price,
			final PayListener listener) {
		final boolean paid = nextPaid;
		nextPaid = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onPayResult(orderID, paid);
			}
		});
	}
}
