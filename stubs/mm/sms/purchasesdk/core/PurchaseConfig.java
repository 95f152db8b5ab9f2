package mm.sms.purchasesdk.core;

import android.content.Context;

/**
 * Stand-in for the China Mobile MM SMS purchase SDK: the settings of the request in progress and
 * the one request slot (acquire/release).
 */
public class PurchaseConfig {

	private static int request = -1;
	private static String appId, appKey, userData, paycode;
	private static Context context;
	private static int orderCount, simType;

	/** Takes the slot for a request (0 init, 2 order); false while another one holds it. */
	public static synchronized boolean acquire(int type) {
		if (request != -1) {
			return false;
		}
		request = type;
		return true;
	}

	public static synchronized void release() {
		request = -1;
	}

	public static synchronized int getRequest() {
		return request;
	}

	public static void setAppInfo(String id, String key) {
		appId = id;
		appKey = key;
	}

	public static void setUserData(String data) {
		userData = data;
	}

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static void setPaycode(String code) {
		paycode = code;
	}

	public static void setOrderCount(int count) {
		orderCount = count;
	}

	public static void prepare() {
	}

	public static int getSimType() {
		return simType;
	}

	public static void setSimType(int type) {
		simType = type;
	}
}
