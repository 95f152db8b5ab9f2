package mm.sms.purchasesdk;

import android.os.Handler;

import java.util.HashMap;

/**
 * Stand-in for the China Mobile MM SMS purchase SDK: carries a request's result to the response
 * thread, where ResponseHandler gives it to the listener.
 */
public class PurchaseCallback {

	static final int INIT = 0;
	static final int ORDER = 1;

	final OnSMSPurchaseListener listener;
	HashMap result;
	private final Handler taskHandler;
	private final Handler responseHandler;

	public PurchaseCallback(OnSMSPurchaseListener listener, Handler taskHandler, Handler responseHandler) {
		this.listener = listener;
		this.taskHandler = taskHandler;
		this.responseHandler = responseHandler;
	}

	public void onInitFinish(int code) {
		responseHandler.obtainMessage(INIT, code, 0, this).sendToTarget();
	}

	public void onOrderFinish(int code, HashMap result) {
		this.result = result;
		responseHandler.obtainMessage(ORDER, code, 0, this).sendToTarget();
	}
}
