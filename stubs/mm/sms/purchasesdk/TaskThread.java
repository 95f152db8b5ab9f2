package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.sms.purchasesdk.core.PurchaseConfig;

/**
 * Stand-in for the China Mobile MM SMS purchase SDK: the thread that carries out a request. No
 * SMS is sent; an order is answered with answerCode.
 */
public class TaskThread extends HandlerThread {

	/** The answer to every order. Failure; only test code sets PurchaseCode.ORDER_OK. */
	public static int answerCode = PurchaseCode.ORDER_FAIL;

	private Handler handler;
	private Handler responseHandler;

	public TaskThread(String name) {
		super(name);
	}

	/** Call after start(): builds the handler on this thread's looper. */
	public void init() {
		handler = new Handler(getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				PurchaseCallback callback = (PurchaseCallback) msg.obj;
				if (PurchaseConfig.getRequest() == 0) {
					callback.onInitFinish(PurchaseCode.INIT_OK);
				} else {
					callback.onOrderFinish(answerCode, null);
				}
			}
		};
	}

	public Handler getHandler() {
		return handler;
	}

	public void setResponseHandler(Handler responseHandler) {
		this.responseHandler = responseHandler;
	}
}
