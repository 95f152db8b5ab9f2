/*
 * Static helpers over the app's default SharedPreferences: a best score, a music flag and
 * arbitrary long values. Each method first calls ensureInit, which caches the preferences on first
 * use; later Contexts are then ignored. Writes use commit, which saves synchronously.
 */
package com.cylavo.talroVel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preference {
	private static final String BEST_SCORE = "bestScore";
	private static final String MUSIC = "music";
	private static SharedPreferences _preferences;
	
	public static void setBest(Context context, long best){
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putLong(BEST_SCORE, best);
		editor.commit();
	}
	
	public static void setToStore(Context context, String key, int value){
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		// The int is stored widened to a long, so it must be read back with getLongFromStored;
		// getInt on this key would throw ClassCastException.
		editor.putLong(key, value);
		editor.commit();
	}
	
	public static long getLongFromStored(Context context, String key, long defaultValue){
		ensureInit(context);
		return _preferences.getLong(key, defaultValue);
	}
	
	public static long getBest(Context context){
		ensureInit(context);
		return _preferences.getLong(BEST_SCORE, 0);
	}
	
	private static void ensureInit(Context context) {
		if(_preferences == null){
			_preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}
	
	public static boolean isSoundEffortEnable(Context context){
		ensureInit(context);
		// Reads the key that setMusic writes; a missing key counts as enabled.
		return _preferences.getBoolean(MUSIC, true);	
	}

	public static void setMusic(Context context, boolean open) {
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putBoolean(MUSIC, open);
		editor.commit();
	}
}
