/*
 * Static helpers that start an activity, replace the current one, or attach one click listener to
 * several views by id.
 */
package com.cylavo.talroVel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class Redirect {

	public static synchronized void goToActivity(Context context, Class<? extends Activity> target) {
		Intent intent = new Intent(context, target);
		context.startActivity(intent);
	}
	
	public static synchronized void replaceActivity(Activity activity, Class<? extends Activity> target) {
		goToActivity(activity, target);
		// Finishing after the start removes the caller, so Back from the target does not return to
		// it.
		activity.finish();
	}
	
	public static void setOnClickListeners(Activity activity, android.view.View.OnClickListener listener, int[] ids) {
		// Ids are looked up last to first; an id not in the layout gives null, and
		// setOnClickListener then throws NullPointerException.
		for (int i = ids.length - 1; i >= 0; i--) {
			View view = activity.findViewById(ids[i]);
			view.setOnClickListener(listener);
		}
	}
	
	public static void setOnClickListener(Activity activity, android.view.View.OnClickListener listener, int... ids) {
		for (int i = ids.length - 1; i >= 0; i--) {
			View view = activity.findViewById(ids[i]);
			view.setOnClickListener(listener);
		}
	}
}
