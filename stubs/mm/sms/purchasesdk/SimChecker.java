package mm.sms.purchasesdk;

import android.content.Context;

/**
 * Stand-in for the China Mobile MM SMS purchase SDK: the SIM check, which always passes (0).
 */
public class SimChecker {

	public static int check(Context context) {
		return 0;
	}
}
