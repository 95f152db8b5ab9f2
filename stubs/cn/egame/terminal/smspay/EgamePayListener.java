package cn.egame.terminal.smspay;

/**
 * Stand-in for the China Telecom (egame) SMS payment listener.
 */
public interface EgamePayListener {

	void paySuccess(String paycode);

	void payFailed(String paycode, int errorInt);

	void payCancel(String paycode);
}
