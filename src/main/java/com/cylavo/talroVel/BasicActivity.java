/*
 * Gives every activity of the app a shared lifecycle and one main-thread message loop. onCreate
 * builds the SoundManage before it registers the activity in ActivityMap and calls the subclass's
 * initViews. onResume and onPause resume and pause that sound manager, and onDestroy releases it
 * and checks the activity out of ActivityMap. Messages sent through the sendMessage and
 * sendEmptyMessage helpers are handled in a fixed order: basicHandlerMessage first, then a finish
 * for H_Activity_Finish, then handleMessageInstance.
 */
package com.cylavo.talroVel;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Base of every activity: owns the SoundManage and a main-thread Handler. Every message goes to
 * basicHandlerMessage and then to handleMessageInstance; H_Activity_Finish closes the activity.
 */
public abstract class BasicActivity extends Activity {

	private SoundManage mSoundManage;

	/**
	 * Bound to the main looper rather than the caller's, so a message sent from a game thread is
	 * still handled on the main thread, where UI calls are allowed.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			basicHandlerMessage(msg);
			if (msg.what == HandlerMessage.H_Activity_Finish) {
				// finish only schedules the close, so handleMessageInstance below still receives
				// the H_Activity_Finish message.
				finish();
			}
			handleMessageInstance(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Ready before the subclass goes on to bind its game, which plays music and loads sounds.
		mSoundManage = new SoundManage(this);
		ActivityMap.checkIn(getClass(), this);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recorded on each resume, so the activity in front is the current one.
		ActivityMap.setCcurrentActivity(this);
		mSoundManage.resume();
	}

	@Override
	protected void onPause() {
		mSoundManage.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mSoundManage.release();
		ActivityMap.checkOut(getClass());
		super.onDestroy();
	}

	public abstract void initViews();

	protected abstract void basicHandlerMessage(Message msg);

	protected void handleMessageInstance(Message msg) {

	}

	public void doOnQuit() {

	}

	protected SoundManage getSoundManage() {
		return mSoundManage;
	}

	public int getDisplayDensity() {
		return getResources().getDisplayMetrics().densityDpi;
	}

	public void sendMessage(Message msg) {
		mHandler.sendMessage(msg);
	}

	public void sendMessage(Message msg, long delayMillis) {
		mHandler.sendMessageDelayed(msg, delayMillis);
	}

	public void sendEmptyMessage(int what) {
		mHandler.sendEmptyMessage(what);
	}

	public void sendEmptyMessage(int what, long delayMillis) {
		mHandler.sendEmptyMessageDelayed(what, delayMillis);
	}

	public void setScreenOrientation(boolean isHorizontal) {
		setRequestedOrientation(isHorizontal ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void setScreenOrientationHorizontal() {
		setScreenOrientation(true);
	}

	public void setScreenOrientationVertical() {
		setScreenOrientation(false);
	}
}
