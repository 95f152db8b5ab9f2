/*
 * Base game that owns a background and a foreground frame of sprites, a touch listener list, a
 * command cache and an update handler, and ties them to its hosting activity. The constructor
 * reads the physical display size and derives the logical size before building the frames, which
 * size themselves from the logical values. Each step, update runs the queued update-handler work,
 * the gameUpdate hook, feedback, a cache flush and then calc, in that order. Subclasses supply
 * initGame, which firstLoadGame runs once per instance, and may override the per-bind and back-key
 * hooks.
 */
package com.cylavo.talroVel;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.calvemex.kuaidaoqiemu3.R;

public abstract class BasicGame extends FrameList implements IOnTouch {

	public static int GAME_WIDTH = 320, GAME_HEIGHT = 480;

	/**
	 * Static, so setFrameLastMs changes it for every game in the process.
	 */
	public static int FRAME_LAST_MS = 70;

	public int Logic_Game_Width = 0;
	public int Logic_Game_Height = 0;
	public int Physic_Game_Width = 0;
	public int Physic_Game_Height = 0;
	
	private BasicGameActivity mActivity;
	private Paint mPaint;
	private UpdateHandler mUpdateHandler;
	private Frame mForegroundFrame;
	private Frame mBackgroundFrame;
	private Cache mCache = new Cache(this);
	private OnTouchList mOnTouchList = new OnTouchList();


	// executed only once, from firstLoadGame()
	public abstract void initGame();

	private boolean mIsInited = false;

	public BasicGame(BasicGameActivity activity, int logic_game_width, int logic_game_height) {
		super();
		// The activity must be stored before initDisplay, which reads its window manager.
		// initDisplay in turn must run before the frames are built, because BackgroundFrame takes
		// the logical width and height.
		mActivity = activity;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.RED);
		mUpdateHandler = new UpdateHandler(this);
		initDisplay(logic_game_width, logic_game_height);
		mBackgroundFrame = new BackgroundFrame(this);
		mForegroundFrame = new ForegroundFrame(this);
		addStraight(mBackgroundFrame);
		addStraight(mForegroundFrame);
	}

	public void checkInUpdateHandler(Runnable callback) {
		mUpdateHandler.checkIn(callback);
	}

	public Frame getBackgroundFrame() {
		return mBackgroundFrame;
	}

	public Frame getForegroundFrame() {
		return mForegroundFrame;
	}

	public void addToBackground(ISprite sprite) {
		mBackgroundFrame.add(sprite);
	}

	public void addToForeground(ISprite sprite) {
		mForegroundFrame.add(sprite);
	}

	public Paint getPaint() {
		return this.mPaint;
	}

	public Resources getRes() {
		return mActivity.getResources();
	}

	public BasicGameActivity getGameActivity() {
		return mActivity;
	}

	// updates the game state for one step
	protected void update() {
		mUpdateHandler.update();
		gameUpdate();
		feedback();
		// Runs after feedback and before calc, so anything feedback writes through writeToCache is
		// flushed within the same step.
		mCache.flush();
		calc();
	}

	protected void gameUpdate() {

	}
	
	public void sendMessage(Message msg) {
		mActivity.sendMessage(msg);
	}

	public void sendMessage(Message msg, long delayMillis) {
		mActivity.sendMessage(msg, delayMillis);
	}

	public void sendEmptyMessage(int what) {
		mActivity.sendEmptyMessage(what);
	}
	
	public void sendEmptyMessage(int what, long delayMillis) {
		mActivity.sendEmptyMessage(what, delayMillis);
	}
	
	public Bitmap getSrceen() {
		return mActivity.getSrceen();
	}
	
	public Bitmap getSrceen(Rect rect) {
		return mActivity.getSrceen(rect);
	}
	
	private void initDisplay(int logic_game_width, int logic_game_height) {
		initPhysicalDisplay();
		initLogicDisplay(logic_game_width, logic_game_height);
	}
	
	private void initPhysicalDisplay() {
		WindowManager wm = mActivity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		Physic_Game_Width = display.getWidth();
		Physic_Game_Height = display.getHeight();
	}

	private void initLogicDisplay(int logic_game_width, int logic_game_height) {
		// Positive arguments are used as given. With only one positive, the other follows the
		// physical aspect ratio: a physical 480x800 display and logical width 320 give height
		// (int)(800/480*320) = 533. If neither is positive, both logical sizes stay 0.
		if( logic_game_width > 0 && logic_game_height > 0) {
			Logic_Game_Width = logic_game_width;
			Logic_Game_Height = logic_game_height;
		} else if (logic_game_width > 0){
			Logic_Game_Width = logic_game_width;
			Logic_Game_Height = (int)((float)Physic_Game_Height / Physic_Game_Width * logic_game_width);
		} else if(logic_game_height > 0) { 
			Logic_Game_Height = logic_game_height;
			Logic_Game_Width = (int)((float)Physic_Game_Width / Physic_Game_Height * logic_game_height);
		}
	}
	
	public float physicToLogicWidhtRatio() {
		return (float)Physic_Game_Width / Logic_Game_Width;
	}

	public float logicToPhysicWidhtRatio() {
		return (float) Logic_Game_Width / Physic_Game_Width;
	}
	
	public float physicToLogicHeightRatio() {
		return (float)Physic_Game_Height / Logic_Game_Height;
	}

	public float logicToPhysicHeightRatio() {
		return (float) Logic_Game_Height / Physic_Game_Height;
	}

	// initializes the game the first time it is bound
	public void firstLoadGame() {
		// The flag makes initGame run only once, even though the activity calls firstLoadGame each
		// time this game is bound again.
		if (!mIsInited) {
			mIsInited = true;
			initGame();
		}
	}

	public void explicate(Command command) {
		
	}

	public void writeToCache(Command command) {
		mCache.writeToCache(command);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mOnTouchList.onTouchEvent(event);
	}

	public void checkInOnTouch(IOnTouch listener, IOrdinal orderedElf) {
		mOnTouchList.checkInOnTouch(listener, orderedElf);
	}

	public boolean checkOutOnTouch(IOnTouch listener) {
		return mOnTouchList.checkOutOnTouch(listener);
	}

	public void setScreenOrientation(boolean isHorizontal) {
		mActivity.setScreenOrientation(isHorizontal);
	}
	
	public void setScreenOrientationHorizontal() {
		mActivity.setScreenOrientationHorizontal();
	}

	public void setScreenOrientationVertical() {
		mActivity.setScreenOrientationVertical();
	}
	
	public SoundManage getSoundManage() {
		return mActivity.getSoundManage();
	}
	
	public int getFrameLastMs() {
		return FRAME_LAST_MS;
	}

	public void setFrameLastMs(int frameLastMs) {
		FRAME_LAST_MS = frameLastMs;
	}
	
	public synchronized void pause() {
		// Blocks the caller in a busy loop until the game view thread reports that it is paused,
		// so the activity binds the next game only after that point.
		mActivity.getGameViewThread().onPause();
		while(!mActivity.getGameViewThread().isPaused()){};
	}
	
	public synchronized void resume() {
		mActivity.getGameViewThread().OnResume();
	}
	
	protected void doOnEveryBindOnGameView(){
		
	}
	
	protected void doOnBack(){
		// Plays the pane-switch sound, then hands control to the activity's back, which either
		// binds the previous game or finishes the activity.
		getSoundManage().playSound(R.raw.switchpane);
		mActivity.back();
	}
}
