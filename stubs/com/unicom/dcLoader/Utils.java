package com.unicom.dcLoader;

import android.content.Context;

/**
 * Stand-in for the China Unicom payment SDK. No payment is made: every pay is answered at once
 * with PAY_FAILED.
 */
public class Utils {

	/** Result code of a payment that did not go through. */
	public static final int PAY_FAILED = 2;

	private static Utils instance;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, String desc);
	}

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void init(Context context, String appid, String cpCode, String cpId, String companyName,
			String telphone, String appName, String uid, UnipayPayResultListener listener) {
	}

	public void setBaseInfo(Context context, boolean otherPay, boolean multiPay, String url) {
	}

	public void pay(Context context, String paycode, String vacCode, String props, String money,
			String orderId, UnipayPayResultListener listener) {
		listener.PayResult(paycode, PAY_FAILED, "unpaid");
	}
}
