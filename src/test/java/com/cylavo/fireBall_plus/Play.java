package com.cylavo.fireBall_plus;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.cylavo.talroVel.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import talroVel.module.promote.PromoteServer;

/**
 * The start command: runs the real MainActivity in Robolectric, doing only what the phone would
 * do for it, and plays a script of steps given as -Dplay="tap 240 505; wait 1500; shot chapters".
 * Steps: tap x y, swipe x1 y1 x2 y2, back, wait ms, shot name, restart. Screen coordinates are
 * pixels of the 480x800 screen; shots are written as numbered PNGs into the folder it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	/** The app's private folder, below the run's working directory as the code's paths want. */
	public static final File DATA = new File("data/data/com.calvemex.kuaidaoqiemu3");
	static final File SHOTS = new File("shots");

	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	private int shots;

	@Test
	public void play() throws IOException {
		start();
		run(System.getProperty("play", "wait 500; shot title"));
		System.out.println("Play: shots in " + SHOTS.getAbsolutePath());
	}

	/** Forgets the saved progress and settings, as a new install would have none. */
	public static void clearData() {
		File[] files = DATA.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/** Starts the app as the launcher would: process, activity, surface. */
	public void start() {
		DATA.mkdirs();
		// the promotion server's stand-in, ready before AppInfoManager.init asks it
		PromoteServer.start(RuntimeEnvironment.getApplication().getResources());
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		GameView view = activity.getGameView();
		SurfaceHolder holder = Shadows.shadowOf(view).getFakeSurfaceHolder();
		Display display = activity.getWindowManager().getDefaultDisplay();
		view.surfaceCreated(holder);
		view.surfaceChanged(holder, PixelFormat.RGBA_8888, display.getWidth(), display.getHeight());
		waitMs(300);
	}

	public void run(String script) throws IOException {
		for (String step : script.split(";")) {
			String[] a = step.trim().split("\\s+");
			switch (a[0]) {
			case "tap":
				touch(MotionEvent.ACTION_DOWN, f(a[1]), f(a[2]));
				waitMs(60);
				touch(MotionEvent.ACTION_UP, f(a[1]), f(a[2]));
				waitMs(200);
				break;
			case "swipe":
				swipe(f(a[1]), f(a[2]), f(a[3]), f(a[4]));
				break;
			case "back":
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				waitMs(200);
				break;
			case "wait":
				waitMs(Long.parseLong(a[1]));
				break;
			case "shot":
				shot(a.length > 1 ? a[1] : "screen");
				break;
			case "restart":
				restart();
				break;
			case "":
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
			}
		}
	}

	public void swipe(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++) {
			waitMs(30);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		}
		waitMs(30);
		touch(MotionEvent.ACTION_UP, x2, y2);
		waitMs(200);
	}

	/** Closes the app as the back key does on the title screen, then starts it again. */
	public void restart() {
		activity.doOnQuit();
		activity.finish();
		stop();
		start();
	}

	public void stop() {
		GameView view = activity.getGameView();
		view.surfaceDestroyed(Shadows.shadowOf(view).getFakeSurfaceHolder());
		controller.pause().stop().destroy();
	}

	/** Lets the game thread run while the main looper and its clock keep up. */
	public void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		} while (System.currentTimeMillis() < end);
	}

	public File shot(String name) throws IOException {
		SHOTS.mkdirs();
		File file = new File(SHOTS, String.format("%02d-%s.png", ++shots, name));
		Bitmap screen = activity.getSrceen();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Play: " + file.getAbsolutePath());
		return file;
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}
}
