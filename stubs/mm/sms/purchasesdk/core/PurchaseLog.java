package mm.sms.purchasesdk.core;

import android.util.Log;

/**
 * Stand-in for the China Mobile MM SMS purchase SDK: its log.
 */
public class PurchaseLog {

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void printVersion() {
		Log.d("PurchaseLog", "MM SMS purchase stand-in");
	}
}
