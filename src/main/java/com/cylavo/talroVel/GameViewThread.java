/*
 * Runs the game loop on its own thread. Each pass waits until the game's frame time has passed
 * since the last frame. While the status is Run, it then updates the game and draws it to the
 * surface. onPause, OnResume and onDestroy set a volatile status from other threads: in Pause the
 * loop keeps its pace without updating or drawing, and Quit ends it. setWidthHeight gives the
 * surface size used to scale the game's logical size onto the canvas, and getSreen draws the game
 * into an offscreen bitmap.
 */
package com.cylavo.talroVel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

public class GameViewThread extends Thread {
	
	private SurfaceHolder mHolder;
	private BasicGame mGame;
	private volatile Status mStatus = Status.Run;
	/**
	 * Starts at 0, so the first frame sees a large gap and does not sleep.
	 */
	private long mLastFrameTime;
	private int mWidth;
	private int mHeight;
	
	private DrawScr _drawPlaying = new DrawScr() {
		
		public void draw(Canvas canvas) {
			mGame.draw(canvas);			
		}
	};
	
	private enum Status {Pause, Run, Quit};
	
	public void blindGame(BasicGame game){
		mGame = game;
	}
	
	public GameViewThread(Context context, SurfaceHolder holder, BasicGame game, GameView gameView) {
		mGame = game;
		mHolder = holder;
	}
	
	public void setWidthHeight(int width, int height) {
		mWidth = width;
		mHeight = height;
	}
	
	/**
	 * 游戏主循环：每帧先等待固定时间，运行状态下更新逻辑并绘制画面，直到退出。
	 */
	@Override
	public void run() {
		try {
			while (mStatus != Status.Quit) {
				sleepFixedTime();
				switch (mStatus) {
				case Run:
					mGame.update();
					drawScreen(_drawPlaying);
					break;
				case Quit:
					break;
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 	对于掉帧的定义，不同游戏有很大区别。
	 * 
	 * @throws InterruptedException
	 * 						InterruptedException
	 */
	private void sleepFixedTime() throws InterruptedException {
		long now = System.currentTimeMillis();
		// Example: with a 33 ms frame time and 10 ms since the last frame, the thread sleeps 23
		// ms; at 40 ms it runs at once and the timer resets to now.
		if (now - mLastFrameTime < mGame.getFrameLastMs()) {
			Thread.sleep(mGame.getFrameLastMs()
					- (now - mLastFrameTime));
			mLastFrameTime = System.currentTimeMillis();
		} else {
			mLastFrameTime = now;
		}
	}
	
	private void drawScreen(DrawScr drawImpl) {
		Canvas canvas = null;
		try {
			canvas = mHolder.lockCanvas();
			synchronized (mHolder) {
				if (canvas != null) {
					// Maps logical units to pixels, e.g. a 1080-pixel-wide surface over a logical
					// width of 540 scales x by 2.
					canvas.scale((float)mWidth / mGame.Logic_Game_Width, (float)mHeight / mGame.Logic_Game_Height);
					drawImpl.draw(canvas);
				}
			}
		} finally {
			// lockCanvas gives null when the surface is unavailable, and only a locked canvas may
			// be posted back.
			if (canvas != null) {
				mHolder.unlockCanvasAndPost(canvas);
			}
		}
	}
	
	private interface DrawScr {
		void draw(Canvas canvas);
	}
	
	// 暂停游戏
	public void onPause(){
		mStatus = Status.Pause;
	}
	
	// 恢复游戏
	public void OnResume(){
		mStatus = Status.Run;
	}
	
	// 销毁游戏
	public void onDestroy(){
		mStatus = Status.Quit;
	}
	
	public Bitmap getSreen(){
		Bitmap bm = Bitmap.createBitmap(mGame.Logic_Game_Width, mGame.Logic_Game_Height, Bitmap.Config.ARGB_8888);
		Canvas screenShot = new Canvas(bm);
		_drawPlaying.draw(screenShot);
		screenShot.save();
		return bm;
	}
	
	public Bitmap getSreen(Rect rect){
		Bitmap bm = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
		Canvas screenShot = new Canvas(bm);
		screenShot.translate(rect.left, rect.top);
		_drawPlaying.draw(screenShot);
		screenShot.save();
		return bm;
	}
	
	public boolean isPaused(){
		return mStatus == Status.Pause;
	}
	
}
