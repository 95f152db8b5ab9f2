/*
 * Surface view that owns the drawing thread. A new thread is created with the stored game and
 * started each time the surface is created. It is given the new size on every surface change, and
 * shut down and dropped when the surface is destroyed. blindGame stores the game for the next
 * thread and also passes it to a running one. The screenshot methods return null whenever no
 * thread exists.
 */
package com.cylavo.talroVel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	
	private GameViewThread mDrawThread = null;
	private BasicGame mGame;
	
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		SurfaceHolder holder = getHolder();
		// Registers this view for surface callbacks, which drive the thread's lifecycle.
		holder.addCallback(this);
	}

	public void blindGame(BasicGame game) {
		mGame = game;
		if (mDrawThread != null) {
			mDrawThread.blindGame(game);
		}
	}

	@Override
	public synchronized void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		if (mDrawThread != null) {
			mDrawThread.setWidthHeight(width, height);
		}
	}

	@Override
	public synchronized void surfaceCreated(SurfaceHolder holder) {
		mDrawThread = new GameViewThread(getContext(), getHolder(), mGame, this);
		mDrawThread.start();
	}

	@Override
	public synchronized void surfaceDestroyed(SurfaceHolder holder) {
		if (mDrawThread != null) {
			mDrawThread.onDestroy();
			mDrawThread = null;
		}
	}

	/**
	 * 获取屏幕截图
	 * 
	 * @return
	 */
	public Bitmap getScreen() {
		return mDrawThread != null ? mDrawThread.getSreen() : null;
	}

	/**
	 * 获取屏幕某处截图
	 * 
	 * @return
	 */
	public Bitmap getScreen(Rect rect) {
		return mDrawThread != null ? mDrawThread.getSreen(rect) : null;
	}

	public GameViewThread getGameViewThread() {
		return mDrawThread;
	}
	
}
