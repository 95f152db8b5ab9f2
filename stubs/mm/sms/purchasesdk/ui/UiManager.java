package mm.sms.purchasesdk.ui;

/**
 * Stand-in for the China Mobile MM SMS purchase SDK: its dialogs, of which none are shown.
 */
public class UiManager {

	private static UiManager instance;

	public static UiManager getInstance() {
		if (instance == null) {
			instance = new UiManager();
		}
		return instance;
	}

	public void dismiss() {
	}
}
