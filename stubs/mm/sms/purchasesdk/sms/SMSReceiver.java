package mm.sms.purchasesdk.sms;

/**
 * Stand-in for the China Mobile MM SMS purchase SDK: its SMS receiver, which receives nothing.
 */
public class SMSReceiver {
}
