package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.sms.purchasesdk.core.PurchaseConfig;

/**
 * Stand-in for the China Mobile MM SMS purchase SDK: on the response thread, frees the request
 * slot and hands the result to the listener.
 */
public class ResponseHandler extends Handler {

	public ResponseHandler(SMSPurchase purchase, Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		PurchaseCallback callback = (PurchaseCallback) msg.obj;
		PurchaseConfig.release();
		if (msg.what == PurchaseCallback.INIT) {
			callback.listener.onInitFinish(msg.arg1);
		} else {
			callback.listener.onBillingFinish(msg.arg1, callback.result);
		}
	}
}
