package mm.sms.purchasesdk;

import java.util.HashMap;

/**
 * Stand-in for the China Mobile MM SMS purchase SDK: the listener an order or init reports to.
 */
public interface OnSMSPurchaseListener {

	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);
}
