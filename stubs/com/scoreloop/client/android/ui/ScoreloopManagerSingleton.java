package com.scoreloop.client.android.ui;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the Scoreloop leaderboard client's manager. Nothing is sent anywhere: the last
 * score handed over for each mode is kept here and logged.
 */
public class ScoreloopManagerSingleton {

	private static ScoreloopManagerSingleton instance;
	private static int iconResId;

	private final HashMap<Integer, Double> lastScores = new HashMap<Integer, Double>();

	public static void init(Context context) {
		instance = new ScoreloopManagerSingleton();
	}

	public static void destroy() {
		instance = null;
	}

	public static ScoreloopManagerSingleton get() {
		return instance;
	}

	public static void setICON_RESID(int resId) {
		iconResId = resId;
	}

	public void onGamePlayEnded(Double score, Integer mode) {
		lastScores.put(mode, score);
		Log.i("Scoreloop", "mode " + mode + " score " + score);
	}

	/** The last score handed over for a mode, or null; for tests. */
	public Double getLastScore(int mode) {
		return lastScores.get(mode);
	}
}
