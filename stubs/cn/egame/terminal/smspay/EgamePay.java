package cn.egame.terminal.smspay;

import android.app.Activity;

/**
 * Stand-in for the China Telecom (egame) SMS payment SDK. No payment is made: every pay is
 * answered at once through payFailed.
 */
public class EgamePay {

	/** Error code given to payFailed. */
	public static final int PAY_FAILED = -1;

	public static void pay(Activity activity, String paycode, int cpId, EgamePayListener listener) {
		listener.payFailed(paycode, PAY_FAILED);
	}
}
