/*
 * Loads typefaces from assets and caches them by path in one static map shared by both overloads,
 * so each path is loaded once and later calls through either overload return that same Typeface.
 */
package com.cylavo.talroVel;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceRes {
	private static HashMap<String, Typeface> _cache = new HashMap<String, Typeface> ();

	public static Typeface load (AssetManager mgr, String path) {
		Typeface result = null;
		if (_cache.containsKey(path)) {
			result = _cache.get(path);
		}else {
			result = Typeface.createFromAsset(mgr, path);
			_cache.put(path, result);
		}
		return result;
	}
	
	public static Typeface load (BasicGame game, String path) {
		Typeface result = null;
		if (_cache.containsKey(path)) {
			result = _cache.get(path);
		}else {
			result = Typeface.createFromAsset(game.getGameActivity().getAssets(), path);
			_cache.put(path, result);
		}
		return result;
	}
}
