package zj.sdk.charge;

import android.util.Log;

import com.unicom.dcLoader.Utils;

/**
 * The listener FeeInterface gives the Unicom SDK's init: any answer means the init is over.
 */
public class PayResultListener implements Utils.UnipayPayResultListener {

	@Override
	public void PayResult(String paycode, int flag, String desc) {
		Log.v("Util", "init result " + flag + " " + desc);
		FeeInterface.setInitOver(true);
	}
}
