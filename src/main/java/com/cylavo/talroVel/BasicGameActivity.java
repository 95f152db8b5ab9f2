/*
 * Host activity that shows one game at a time in a full-screen GameView and keeps a stack of
 * earlier games for back navigation. goToGame pushes the current game, replaceGame discards it,
 * and back pops the newest or finishes the activity when the stack is empty. All three run under
 * one lock and pause the old game before binding the new one. Touch coordinates are converted to
 * logical game units before they reach the current game.
 */
package com.cylavo.talroVel;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cylavo.util.TipsPoint;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

public abstract class BasicGameActivity extends BasicActivity {
	
	protected LinkedList<BasicGame> mGameList = new LinkedList<BasicGame>();
	protected BasicGame mGame, mSavedGame;
	private GameView mGameView;
	protected RelativeLayout mRelativeLayout;
	protected android.widget.RelativeLayout.LayoutParams mAdLayout;
	private Object mLock = new Object();
	protected static BasicGame mFirstGame ;
	private boolean isBackValid = true;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mRelativeLayout = new RelativeLayout(this);
		
		// 把RelativeLayout设置为主试图
		setContentView(mRelativeLayout,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
		// bindGame must set mGame, since firstLoadGame below dereferences it. This runs before the
		// GameView exists, so initGame cannot rely on the view.
		bindGame();
		mGame.firstLoadGame();
		mGameView = new GameView(this, null);
		mGameView.blindGame(mGame);
		mAdLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mAdLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		mRelativeLayout.addView(mGameView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
		// Static, so the class-level doOnBack delegates to the game bound when the latest instance
		// was created, not to the game currently shown.
		mFirstGame = mGame;
	}

	public void setAdInvisible() {

	}

	public void setAdVisible() {

	}

	@Override
	public void initViews() {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Multiplies by the logical/physical ratios, turning screen pixels into logical units:
		// with a 480-pixel-wide display and a logical width of 320, a touch at x 240 becomes 160.
		event.setLocation(mGame.logicToPhysicWidhtRatio() * x, mGame.logicToPhysicHeightRatio() * y);
		return mGame.onTouchEvent(event);
	}

	public Bitmap getSrceen() {
		return mGameView.getScreen();
	}
	
	public Bitmap getSrceen(Rect rect) {
		return mGameView.getScreen(rect);
	}

	@Override
	public void onPause() {
		if (mGameView != null && mGameView.getGameViewThread() != null) {
			mGameView.getGameViewThread().onPause();
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		if (mGameView != null && mGameView.getGameViewThread() != null) {
			mGameView.getGameViewThread().OnResume();
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public abstract void bindGame();

	public GameView getGameView() {
		return mGameView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a held back key is handled, and only while back is enabled;
		// the current game then decides what back does.
		if (isBackValid && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			mGame.doOnBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public static void doOnBack() {
		mFirstGame.doOnBack();
	}

	protected void goToGame(BasicGame game) {
		synchronized (mLock) {
			if (mGame != null) {
				mGame.pause();
				mGameList.addLast(mGame);
			}
			mGame = game;
			mGame.firstLoadGame();
			mGame.doOnEveryBindOnGameView();
			mGameView.blindGame(mGame);
			mGame.resume();
			// Every game switch re-enables the back key, undoing an earlier disableBack.
			enableBack();
		}
	}
	
	public void replaceGame(BasicGame game) {
		synchronized (mLock) {
			if (mGame != null) {
				mGame.pause();
			}
			mGame = game;
			mGame.firstLoadGame();
			mGame.doOnEveryBindOnGameView();
			mGameView.blindGame(mGame);
			mGame.resume();
			enableBack();
		}
	}
	
	public void back() {
		synchronized (mLock) {
			// An empty stack means the first game is showing, so back leaves the activity.
			if (mGameList.isEmpty()) {
				doOnQuit();
				finish();
			} else {
				if (mGame != null) {
					mGame.pause();
				}
				
				TipsPoint.TIP_ID = -1;
			
				mGame = mGameList.getLast();
				mGameList.removeLast();
				mGame.firstLoadGame();
				mGame.doOnEveryBindOnGameView();
				mGameView.blindGame(mGame);
				mGame.resume();
			}
		}
	}

	public GameViewThread getGameViewThread() {
		return mGameView.getGameViewThread();
	}
	
	public void disableBack() {
		isBackValid = false;
	}
	
	public void enableBack() {
		isBackValid = true;
	}

	@Override
	protected void basicHandlerMessage(Message msg) {
		
	}

	public void saveGame() {
		mSavedGame = mGame;
	}
	
	public void saveGame(BasicGame game) {
		mSavedGame = game;
	}
	
	public void goToSavedGame() {
		if (mSavedGame != null) {
			goToGame(mSavedGame);
		}
	}

	public void replaceToSavedGame() {
		// Unlike goToSavedGame, this does not check for null, so saveGame must have been called
		// first.
		replaceGame(mSavedGame);
	}
	
}
