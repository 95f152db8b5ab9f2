package mm.sms.purchasesdk;

/**
 * Stand-in for the China Mobile MM SMS purchase SDK: result codes and their texts.
 */
public class PurchaseCode {

	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 1001;
	public static final int ORDER_FAIL = 1002;

	public static String getDescription(int code) {
		return getReason(code);
	}

	public static String getReason(int code) {
		if (code == INIT_OK) {
			return "init ok";
		}
		return code == ORDER_OK ? "order ok" : "order failed";
	}
}
