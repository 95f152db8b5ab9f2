package zj.sdk.charge;

/**
 * The outcome of FeeInterface.sendSMS; the argument is the charge point's name.
 */
public interface BillingCallback {

	public void onUserOperCancel(String billingIndex);

	public void onBillingSuccess(String billingIndex);

	public void onBillingFail(String billingIndex);
}
