package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent: nothing is recorded.
 */
public class MobclickAgent {

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
