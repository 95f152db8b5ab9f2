/*
 * Singleton front end for SMS billing. Caller input is checked on the calling thread, the request
 * is stored in the static PurchaseConfig, and a PurchaseCallback is handed to a background task
 * thread, with results routed through a handler on a separate response thread. The constructor
 * starts both threads and wires them together, so the first getInstance call sets everything up.
 * smsInit and placeOrder follow one flow: check arguments, claim PurchaseConfig through acquire,
 * run SimChecker, then either report a non-zero SIM result at once or post message 0 to the task
 * handler.
 */
package mm.sms.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.sms.purchasesdk.core.PurchaseConfig;
import mm.sms.purchasesdk.core.PurchaseLog;
import mm.sms.purchasesdk.sms.SMSReceiver;
import mm.sms.purchasesdk.ui.UiManager;

public class SMSPurchase
{
  /**
   * Created on the first getInstance call and reused after that.
   */
  private static SMSPurchase instance;
  public static final String TAG = SMSPurchase.class.getSimpleName();
  Handler responseHandler;
  private HandlerThread responseThread = null;
  private SMSReceiver smsReceiver = null;
  Handler taskHandler = null;
  private TaskThread taskThread = new TaskThread("purchase-task");

  /**
   * getLooper is only valid once responseThread has started, and the response handler is given to
   * the task thread before taskHandler is read from it, so these steps must keep this order.
   */
  private SMSPurchase()
  {
    this.taskThread.start();
    this.taskThread.init();
    this.responseThread = new HandlerThread("Response-thread");
    this.responseThread.start();
    this.smsReceiver = new SMSReceiver();
    this.responseHandler = new ResponseHandler(this, this.responseThread.getLooper());
    this.taskThread.setResponseHandler(this.responseHandler);
    this.taskHandler = this.taskThread.getHandler();
  }

  /**
   * Every argument check runs before PurchaseConfig.acquire(2), so a rejected call never holds the
   * request slot; each Exception thrown here is checked, yet it leaves the method unchecked
   * through sneakyThrow.
   */
  private void placeOrder(Context context, String paycode, int orderCout, boolean isShow, OnSMSPurchaseListener purchaseListener, String userData)
  {
    try
    {
      PurchaseLog.debug(TAG, "enter order ");
      if ((context == null) || (!(context instanceof Activity)))
        throw new Exception("Context Object is null or Context Object is not instance of Activity");
      if (purchaseListener == null) throw new Exception("OnPurchaseListener Object is null");
      if ((paycode == null) || (paycode.trim().length() == 0)) throw new Exception("Paycode is null");
      if (orderCout <= 0) throw new Exception("orderCout must be greater than 0 ");
      // A trimmed value longer than 16 characters is rejected, so 16 characters pass and 17 throw;
      // null is stored below as an empty string.
      if ((userData != null) && (userData.trim().length() > 16))
        throw new Exception("UserData Error! UserData's length must be greater than 16." + "You have input " + userData.length() + " bytes");
      if (userData == null) PurchaseConfig.setUserData("");
      else {
        PurchaseConfig.setUserData(userData);
      }

      // Orders claim with 2 and smsInit claims with 0; a false result means another request
      // already holds PurchaseConfig.
      if (!(PurchaseConfig.acquire(2))) {
        throw new Exception("Another request is processing");
      }
      PurchaseLog.debug(TAG, "enter order 1");
      PurchaseConfig.setContext(context);
      PurchaseConfig.setPaycode(paycode);
      PurchaseConfig.setOrderCount(orderCout);
      UiManager.getInstance().dismiss();
      PurchaseCallback callback = new PurchaseCallback(purchaseListener, this.taskHandler, this.responseHandler);
      if (this.smsReceiver == null) {
        this.smsReceiver = new SMSReceiver();
      }

      PurchaseConfig.prepare();
      int ret = SimChecker.check(context);
      // A non-zero SIM check ends the order here: it is reported through onOrderFinish with null
      // data, and nothing is posted to the task thread.
      if (0 != ret) {
        callback.onOrderFinish(ret, null);
        return;
      }
      int simtype = PurchaseConfig.getSimType();
      PurchaseConfig.setSimType(simtype);

      // The task thread receives the callback as message 0, the same message smsInit posts.
      Message message = this.taskHandler.obtainMessage();
      message.what = 0;
      message.obj = callback;
      message.sendToTarget();
      PurchaseLog.debug(TAG, "leave order ");
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static String getDescription(int errorCode) {
    return PurchaseCode.getDescription(errorCode);
  }

  public static SMSPurchase getInstance() {
    if (null == instance) {
      instance = new SMSPurchase();
    }

    return instance;
  }

  public static String getReason(int errorCode) {
    return PurchaseCode.getReason(errorCode);
  }

  /**
   * Both values are trimmed before storing, so " id " is kept as "id"; null or blank input throws
   * unchecked through sneakyThrow.
   */
  public void setAppInfo(String appId, String appKey)
  {
    try {
      if ((appId == null) || (appKey == null) || 
        (appId.trim().length() == 0) || 
        (appKey.trim().length() == 0)) {
        throw new Exception("invalid app parameter, pls check it");
      }
      PurchaseLog.printVersion();

      PurchaseConfig.setAppInfo(appId.trim(), appKey.trim());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Follows placeOrder's flow without the paycode, count and userData checks, throws its checked
   * Exceptions directly, and reports a SIM failure through onInitFinish.
   */
  public void smsInit(Context context, OnSMSPurchaseListener purchaseListener)
    throws Exception
  {
    if ((context == null) || (!(context instanceof Activity)))
      throw new Exception("Context Object is null or Context Object is not instance of Activity");
    if (purchaseListener == null) throw new Exception("OnPurchaseListener Object is null");

    if (!(PurchaseConfig.acquire(0))) {
      throw new Exception("Another request is processing");
    }
    PurchaseConfig.setContext(context);

    PurchaseCallback callback = new PurchaseCallback(purchaseListener, this.taskHandler, this.responseHandler);
    if (this.smsReceiver == null) {
      this.smsReceiver = new SMSReceiver();
    }

    PurchaseConfig.prepare();
    int ret = SimChecker.check(context);
    if (0 != ret) {
      callback.onInitFinish(ret);
      return;
    }

    Message message = this.taskHandler.obtainMessage();
    message.what = 0;
    message.obj = callback;
    message.sendToTarget();
  }

  /**
   * Both overloads order a count of 1.
   */
  public void smsOrder(Context context, String paycode, OnSMSPurchaseListener purchaseListener)
  {
    placeOrder(context, paycode, 1, false, purchaseListener, null);
  }

  public void smsOrder(Context context, String paycode, OnSMSPurchaseListener purchaseListener, String userData)
  {
    placeOrder(context, paycode, 1, false, purchaseListener, userData);
  }

  // Rethrows any throwable, checked or not, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased at runtime, so the cast never fails and the original Throwable propagates; the
    // RuntimeException return type only lets callers write throw sneakyThrow(t).
    throw (T) thrown;
  }
}
