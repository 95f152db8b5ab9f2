/*
 * Builds a plain Activity under Robolectric and sets a SIM subscriber id on the shadow
 * TelephonyManager. It then calls FeeInterface.initializeApp, which picks the carrier type from
 * that id and loads its charge points. One test checks the chosen SMS_Type, each carrier's code
 * for charge point "001" and the six names for "001" to "006". The other starts a payment on each
 * carrier and waits for one callback.
 */
package zj.sdk.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import zj.sdk.ZJSDK;

/**
 * Billing set-up from the shipped configs, and each carrier's stand-in answering unpaid.
 * The SIM prefixes: 46000 mobile (MM, type 0), 46003 telecom (egame, 1), 46001 unicom (2).
 */
@RunWith(RobolectricTestRunner.class)
public class FeeInterfaceTest {
	/**
	 * NAMES[i] is the name expected for charge point "00" + (i + 1). For example, i = 5 gives
	 * "006".
	 */
	private static final String[] NAMES = { "自由减速", "清场炸弹", "时间停止", "金钥匙", "模块解锁", "道具特惠包" };

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * The subscriber id must be set before initializeApp, since that call reads it to choose the
	 * carrier.
	 */
	private void initWithSim(String imsi) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		Shadows.shadowOf(tm).setSubscriberId(imsi);
		FeeInterface.initializeApp(activity);
	}

	@Test
	public void initializeAppPicksTheCarrierAndReadsItsChargePoints() {
		// The arrays are indexed by the expected type: sims[type] must yield that SMS_Type and the
		// code firstCodes[type] for "001".
		String[] sims = { "460001234567890", "460031234567890", "460011234567890" };
		String[] firstCodes = { "00000000000001", "TOOL001", "001" };
		for (int type = 0; type < 3; type++) {
			initWithSim(sims[type]);
			assertEquals(type, ZJSDK.SMS_Type);
			assertEquals(firstCodes[type], FeeInterface.getChargeInfo("001").getCode());
			for (int i = 0; i < NAMES.length; i++) {
				assertEquals(NAMES[i], FeeInterface.getChargeInfo("00" + (i + 1)).getName());
			}
		}
		// After all three initializations, all three carrier flags are set.
		assertTrue(ZJSDK.useYD && ZJSDK.useDX && ZJSDK.useLT);
	}

	@Test
	public void sendSMSFailsOnEveryCarrier() throws InterruptedException {
		for (String sim : new String[] { "460001234567890", "460031234567890", "460011234567890" }) {
			initWithSim(sim);
			// The latch is released by whichever callback fires first. The one-element array lets
			// the anonymous callback hand its result back to the test thread.
			final CountDownLatch done = new CountDownLatch(1);
			final String[] answer = new String[1];
			FeeInterface.sendSMS("001", true, true, new BillingCallback() {
				public void onUserOperCancel(String name) {
					answer[0] = "cancel";
					done.countDown();
				}

				public void onBillingSuccess(String name) {
					answer[0] = "paid";
					done.countDown();
				}

				public void onBillingFail(String name) {
					answer[0] = "failed " + name;
					done.countDown();
				}
			});
			// the MM stand-in answers from its own threads
			assertTrue(sim, done.await(5, TimeUnit.SECONDS));
			// The failure callback receives the name of charge point "001", which is NAMES[0].
			assertEquals(sim, "failed 自由减速", answer[0]);
		}
	}
}
