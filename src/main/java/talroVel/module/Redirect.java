package talroVel.module;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.cylavo.talroVel.BasicGame;
import com.cylavo.more.MoreActivity;

import java.io.Serializable;

public class Redirect implements Serializable {

	private static final long serialVersionUID = 760429100699629459L;



	private static void goToActivity(Context context, Class<? extends Activity> clazz){
		Intent intent = new Intent(context, clazz);
		context.startActivity(intent);
	}
	
	/**
	 * Starts the target and then finishes the current activity, so Back does not return to it.
	 */
	protected static void replaceActivity(Activity activity, Class<? extends Activity> clazz){

		goToActivity(activity, clazz);
		activity.finish();
	}
	
	/**
	 * Sets one listener on each id, from last to first; each id must exist in the current layout,
	 * or findViewById returns null and setOnClickListener throws.
	 */
	protected static void setOnClickListeners(Activity activity,OnClickListener ocl,  int[] viewId){
		View v = null;
		for (int i = viewId.length -1 ; i >= 0; i--) {
			v = activity.findViewById(viewId[i]);
			v.setOnClickListener(ocl);
		}
	}	
	
	/**
	 * Varargs form of the same loop, with the same rule that every id must be present.
	 */
	protected static void setOnClickListener(Activity activity,OnClickListener ocl,  int... viewId){
		View v = null;
		for (int i = viewId.length -1 ; i >= 0; i--) {
			v = activity.findViewById(viewId[i]);
			v.setOnClickListener(ocl);
		}
	}
	
	/**
	 * Opens the store page for the game's own package name.
	 */
	public static void goToRate(BasicGame basicGame) {
		Uri marketUri = Uri.parse("market://details?id=" + basicGame.getGameActivity().getPackageName() );
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		try {
			basicGame.getGameActivity().startActivity( marketIntent );
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public static void goToMarket(BasicGame basicGame, String pakeageName) {
		Uri marketUri = Uri.parse("market://details?id=" + pakeageName );
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		try {
			basicGame.getGameActivity().startActivity( marketIntent );
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public static void goToMore(BasicGame game) {
		goToActivity(game.getGameActivity(), MoreActivity.class );
	}
	
	/**
	 * Resolves the game's activity and starts the target from it.
	 */
	public static void goToActivity(BasicGame basicGame, Class<? extends Activity> clazz){
		goToActivity(basicGame.getGameActivity(), clazz);
	}

}
