/*
 * Process-wide registry of activities keyed by activity class, plus one current-activity slot.
 * Every method is static and synchronized, so the class lock guards both.
 */
package com.cylavo.talroVel;

import java.util.HashMap;

public class ActivityMap {

	private static HashMap<Class<? extends BasicActivity>, BasicActivity> mMap = new HashMap<Class<? extends BasicActivity>, BasicActivity>();

	private static BasicActivity mBasicActivity = null;
	
	public synchronized static void setCcurrentActivity(BasicActivity activity) {
		mBasicActivity = activity;
	}
	
	public synchronized static BasicActivity getCurrentActivity(BasicActivity activity) {
		return mBasicActivity;
	}


	public synchronized static void checkIn(
			Class<? extends BasicActivity> target, BasicActivity activity) {
		// One entry per class: checking in a second instance of the same class replaces the first.
		mMap.put(target, activity);
	}

	public synchronized static void checkOut(
			Class<? extends BasicActivity> target) {
		mMap.remove(target);
	}

	public synchronized static BasicActivity getActivity(
			Class<? extends BasicActivity> target) {
		return mMap.get(target);
	}

}
