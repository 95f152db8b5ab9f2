/*
 * Shows the in-game pause overlay: a full-screen foreground Frame holding a panel that prints the
 * chapter and level and a sprite with replay, levels, resume and skip buttons. Building it pauses
 * the game and sets IS_GSP_EXISTED, IS_IN_GAME and checkSuspend; draw then scales and rotates the
 * frame in over five frames. Resume only sets IS_GSP_CHECK, after which draw plays the same tables
 * backwards and, at their start, resumes the game and clears IS_GSP_EXISTED, so isValid turns
 * false. Buttons light on touch down, stay lit only while the finger stays on the same button, and
 * act on release.
 */
package com.cylavo.util;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.cylavo.talroVel.Frame;
import com.cylavo.talroVel.IOnTouch;
import com.cylavo.fireBall_plus.Game;
import com.cylavo.fireBall_plus.GameConstants;
import com.cylavo.fireBall_plus.LevelInfo;
import com.cylavo.fireBall_plus.MessageWhat;
import com.cylavo.fireBall_plus.SkipPoint;
import com.cylavo.fireBall_plus.Sprite;
import com.calvemex.kuaidaoqiemu3.R;

public class GameTipsPane extends Frame implements GameConstants, MessageWhat {
	public Game mGame;
	/**
	 * Counts draw calls while the pane exists; limits the zoom-in to the table length.
	 */
	private int mFrameCount;
	public GameTipsPane(Game game) {
		super(game, ElfType.FROEGROUND, 0, 0, GAME_WIDTH, GAME_HEIGHT);
		mGame = game;
		mFrameCount = 0;
		SuspendPane mSP = new SuspendPane(game);
		add(mSP);
	
		SuspendPaneButton sButton = new SuspendPaneButton(mGame);
		add(sButton);
		
		// The pause comes before any draw, so the game is halted during the zoom-in. draw later
		// clears IS_GSP_EXISTED and checkSuspend, while IS_IN_GAME is set back only by
		// SuspendPaneButton.destroy.
		mGame.fakePause();
		mGame.IS_GSP_EXISTED = true;
		mGame.IS_IN_GAME = false;
		mGame.checkSuspend = true;
		calc();
	}
	
	public boolean isValid(){
		return mGame.IS_GSP_EXISTED;
	}
	
	class SuspendPane extends Sprite {
		private Game mGame;
		public SuspendPane(Game game) {
			super(game, ElfType.FROEGROUND);
			mGame = game;
		}
		public void draw(Canvas canvas) {
			canvas.save();
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.suspend_bg), GAME_WIDTH * 0.03333333f,
					GAME_HEIGHT * 0.1625f, mPaint);
			mPaint.setTextSize(36*LevelInfo.gamePercent);
			// Level is printed per chapter at 50 levels each: CHAPTER 2, LEVEL 57 gives 57 + 1 -
			// 50 = 8, shown as 2-8.
			canvas.drawText(mGame.CHAPTER+"-"+(mGame.LEVEL+1-(mGame.CHAPTER-1)*50), GAME_WIDTH * 0.4333333f,
					GAME_HEIGHT * 0.23125f, mPaint);
			canvas.restore();
		}
	}
	
	class SuspendPaneButton extends Sprite implements IOnTouch {
		private PointF mPoint;
		private float mWidth;
		private float mHeight;
		private float sWidth;
		private float sHeight;
		private boolean restartBoo;
		private boolean mainBoo;
		private boolean resumeBoo;
		private boolean skipBoo;
		/**
		 * 0 none, 1 replay, 2 levels, 3 resume, 4 skip; set on touch down and reset to 0 when the
		 * touch leaves that button.
		 */
		private int checkButton;
		private Game Zgame;
		public SuspendPaneButton(Game game) {
			super(game, ElfType.FROEGROUND);
			Zgame = game;
			// The three top buttons share replay_a's size as their hit box; skip uses skip_a's
			// size.
			mWidth = BitmapRes.load(mGame, R.drawable.replay_a).getWidth();
			mHeight = BitmapRes.load(mGame, R.drawable.replay_a).getHeight();
			sWidth =  BitmapRes.load(mGame, R.drawable.skip_a).getWidth();
			sHeight = BitmapRes.load(mGame, R.drawable.skip_a).getHeight();
			mPoint = new PointF();
			restartBoo = false;
			mainBoo = false;
			resumeBoo = false;
			skipBoo = false;
			checkButton = 0;
			// Registers for touches in the foreground-button layer; destroy and the skip action
			// unregister it.
			mGame.checkInOnTouch(this, ElfType.FOREGROUND_BUTTON);
		}
		public void draw(Canvas canvas) {
			canvas.save();
			// Each button shows its _b bitmap while its pressed flag is set and _a otherwise, at
			// the same positions as the hit boxes in onTouchEvent.
			if (!restartBoo){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.replay_a), GAME_WIDTH * 0.4270833f,
					GAME_HEIGHT * 0.2875f, mPaint);
			}
			else if (restartBoo){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.replay_b), GAME_WIDTH * 0.4270833f,
					GAME_HEIGHT * 0.2875f, mPaint);
			}

			if (!mainBoo){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.levels_a), GAME_WIDTH * 0.16666666f,
					GAME_HEIGHT * 0.2875f, mPaint);
			}
			else if (mainBoo){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.levels_b), GAME_WIDTH * 0.16666666f,
					GAME_HEIGHT * 0.2875f, mPaint);
			}
			
			if (!resumeBoo){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.resume_a), GAME_WIDTH * 0.6770833f,
					GAME_HEIGHT * 0.2875f, mPaint);
			}
			else if (resumeBoo){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.resume_b), GAME_WIDTH * 0.6770833f,
					GAME_HEIGHT * 0.2875f, mPaint);
			}
			
			// Skip is shown greyed on the last level, when the next level is already passed, or
			// when no skip points remain. The touch test below enables it only for LEVEL < LASTLEVEL,
			// passLevel 0 and skipPointNum > 0.
			if (Zgame.LEVEL == LASTLEVEL || Zgame.GAME_ACTIVITY.gameData.passLevel.get(Zgame.LEVEL+1) == 1 || Zgame.GAME_ACTIVITY.gameData.skipPointNum <= 0){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.skip_c), GAME_WIDTH * 0.1625f,
					GAME_HEIGHT * 0.43125f, mPaint);
			}
			else {
				if (!skipBoo){
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.skip_a), GAME_WIDTH * 0.1625f,
						GAME_HEIGHT * 0.43125f, mPaint);
				}
				else if ((skipBoo)&&(Zgame.GAME_ACTIVITY.gameData.passLevel.get(Zgame.LEVEL+1) == 0)&&(Zgame.GAME_ACTIVITY.gameData.skipPointNum > 0)){
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.skip_b), GAME_WIDTH * 0.1625f,
						GAME_HEIGHT * 0.43125f, mPaint);
				}
			}

			canvas.restore();
		}
		
		/**
		 * Every event is first turned into logical coordinates via mFrame. Once MOVE leaves the
		 * held button, checkButton is 0 and stays 0, so no later MOVE or UP of that gesture can
		 * trigger an action. Returns true for every event.
		 */
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mPoint.x = mFrame.screenToLogicX(event.getX(), event.getY());
				mPoint.y = mFrame.screenToLogicY(event.getX(), event.getY());	
				if ((mPoint.x > GAME_WIDTH * 0.4270833f) && (mPoint.x < GAME_WIDTH*0.4270833f + mWidth) 
						&& (mPoint.y > GAME_HEIGHT * 0.2875f) && (mPoint.y < GAME_HEIGHT*0.2875f + mHeight)) {
					checkButton = 1;
					restartBoo = true;
					mainBoo = false;
					resumeBoo = false;
					skipBoo = false;
				}
				else if ((mPoint.x > GAME_WIDTH * 0.16666666f) && (mPoint.x < GAME_WIDTH*0.16666666f + mWidth) 
						&& (mPoint.y > GAME_HEIGHT * 0.2875f) && (mPoint.y < GAME_HEIGHT*0.2875f + mHeight)) {
					checkButton = 2;
					restartBoo = false;
					mainBoo = true;
					resumeBoo = false;
					skipBoo = false;
				}
				else if ((mPoint.x > GAME_WIDTH * 0.6770833f) && (mPoint.x < GAME_WIDTH*0.6770833f + mWidth) 
						&& (mPoint.y > GAME_HEIGHT * 0.2875f) && (mPoint.y < GAME_HEIGHT*0.2875f + mHeight)) {
					checkButton = 3;
					restartBoo = false;
					mainBoo = false;
					resumeBoo = true;
					skipBoo = false;
				}
				else if ((Zgame.LEVEL < LASTLEVEL )&&(Zgame.GAME_ACTIVITY.gameData.passLevel.get(Zgame.LEVEL+1) == 0)&&(Zgame.GAME_ACTIVITY.gameData.skipPointNum > 0)&&(mPoint.x > GAME_WIDTH * 0.1625f) && (mPoint.x < GAME_WIDTH*0.1625f + sWidth) 
						&& (mPoint.y > GAME_HEIGHT * 0.43125f) && (mPoint.y < GAME_HEIGHT*0.43125f + sHeight)) {
					checkButton = 4;
					restartBoo = false;
					mainBoo = false;
					resumeBoo = false;
					skipBoo = true;
				}
				else {
					checkButton = 0;
					restartBoo = false;
					mainBoo = false;
					resumeBoo = false;
					skipBoo = false;
				}
			}
			else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				mPoint.x = mFrame.screenToLogicX(event.getX(), event.getY());
				mPoint.y = mFrame.screenToLogicY(event.getX(), event.getY());	
				if ((checkButton == 1)&&(mPoint.x > GAME_WIDTH * 0.4270833f) && (mPoint.x < GAME_WIDTH*0.4270833f + mWidth) 
						&& (mPoint.y > GAME_HEIGHT * 0.2875f) && (mPoint.y < GAME_HEIGHT*0.2875f + mHeight)) {
					restartBoo = true;
					mainBoo = false;
					resumeBoo = false;
					skipBoo = false;
				}
				else if ((checkButton == 2)&&(mPoint.x > GAME_WIDTH * 0.16666666f) && (mPoint.x < GAME_WIDTH*0.16666666f + mWidth) 
						&& (mPoint.y > GAME_HEIGHT * 0.2875f) && (mPoint.y < GAME_HEIGHT*0.2875f + mHeight)) {
					restartBoo = false;
					mainBoo = true;
					resumeBoo = false;
					skipBoo = false;
				}
				else if ((checkButton == 3)&&(mPoint.x > GAME_WIDTH * 0.6770833f) && (mPoint.x < GAME_WIDTH*0.6770833f + mWidth) 
						&& (mPoint.y > GAME_HEIGHT * 0.2875f) && (mPoint.y < GAME_HEIGHT*0.2875f + mHeight)) {
					restartBoo = false;
					mainBoo = false;
					resumeBoo = true;
					skipBoo = false;
				}
				else if ((checkButton == 4)&&(mPoint.x > GAME_WIDTH * 0.1625f) && (mPoint.x < GAME_WIDTH*0.1625f + sWidth) 
						&& (mPoint.y > GAME_HEIGHT * 0.43125f) && (mPoint.y < GAME_HEIGHT*0.43125f + sHeight)) {
					restartBoo = false;
					mainBoo = false;
					resumeBoo = false;
					skipBoo = true;
				}
				else {
					checkButton = 0;
					restartBoo = false;
					mainBoo = false;
					resumeBoo = false;
					skipBoo = false;
				}
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				mPoint.x = mFrame.screenToLogicX(event.getX(), event.getY());
				mPoint.y = mFrame.screenToLogicY(event.getX(), event.getY());
				if ((checkButton == 1)&&(mPoint.x > GAME_WIDTH * 0.4270833f) && (mPoint.x < GAME_WIDTH*0.4270833f + mWidth) 
						&& (mPoint.y > GAME_HEIGHT * 0.2875f) && (mPoint.y < GAME_HEIGHT*0.2875f + mHeight)) {
					Zgame.getSoundManage().playSound(R.raw.click);
					// saveFailInfo runs before replay and before going back through levels, but
					// not for resume or skip.
					Zgame.WORLD.saveFailInfo();
					Zgame.sendEmptyMessage(RESTART);
				}
				else if ((checkButton == 2)&&(mPoint.x > GAME_WIDTH * 0.16666666f) && (mPoint.x < GAME_WIDTH*0.16666666f + mWidth) 
						&& (mPoint.y > GAME_HEIGHT * 0.2875f) && (mPoint.y < GAME_HEIGHT*0.2875f + mHeight)) {
					Zgame.getSoundManage().playSound(R.raw.click);
					Zgame.getSoundManage().openMusicExterior();
					Zgame.WORLD.saveFailInfo();
					Zgame.GAME_ACTIVITY.back();
				}
				else if ((checkButton == 3)&&(mPoint.x > GAME_WIDTH * 0.6770833f) && (mPoint.x < GAME_WIDTH*0.6770833f + mWidth) 
						&& (mPoint.y > GAME_HEIGHT * 0.2875f) && (mPoint.y < GAME_HEIGHT*0.2875f + mHeight)) {
					Zgame.getSoundManage().playSound(R.raw.click);
					// Resume only raises the flag; the outer draw sees it on following frames,
					// runs the zoom-out and then resumes the game.
					Zgame.IS_GSP_CHECK = true;
				}
				else if ((checkButton == 4)&&(mPoint.x > GAME_WIDTH * 0.1625f) && (mPoint.x < GAME_WIDTH*0.1625f + sWidth) 
						&& (mPoint.y > GAME_HEIGHT * 0.43125f) && (mPoint.y < GAME_HEIGHT*0.43125f + sHeight)) {
					Zgame.getSoundManage().playSound(R.raw.click);
					// After the SkipPoint is added this button is unregistered, so its buttons no
					// longer receive touches while the overlay remains.
					SkipPoint nSp = new SkipPoint(Zgame);
					Zgame.add(nSp);
					mGame.checkOutOnTouch(this);
				}
				else {
					checkButton = 0;
					restartBoo = false;
					mainBoo = false;
					resumeBoo = false;
					skipBoo = false;
				}
			}

			return true;
		}
		
		/**
		 * Clearing IS_GSP_CHECK matters because a later pane does not reset it, and its draw would
		 * start zooming out at once if it were left true.
		 */
		public void destroy() {
			Zgame.IS_IN_GAME = true;
			mGame.checkOutOnTouch(this);
			Zgame.IS_GSP_CHECK = false;
		}
	}

	/**
	 * Does nothing once IS_GSP_EXISTED is false. Zoom-in applies the next entry of each table per
	 * frame: frame 1 scale 0.1 and rotate 100, frame 5 scale 1 and rotate 0.
	 */
	public void draw(Canvas canvas) {
		if (mGame.IS_GSP_EXISTED){
			mFrameCount ++;
			// mFrameCount keeps rising after both tables are used up; the index checks inside stop
			// further changes.
			if (mFrameCount <= SCALES.length || mFrameCount <= ROTATES.length) {
				if (scaleIndex < SCALES.length) {
					super.setFrameScale(SCALES[scaleIndex], SCALES[scaleIndex]);
					++scaleIndex;
				}
				
				if (rotateIndex < ROTATES.length) {
					super.setFrameRotate(ROTATES[rotateIndex]);
					++rotateIndex;
				}
			}
			
			
			// Walks the tables back from index 4 to 0, one step per frame, so on the fifth frame
			// after resume the scale is 0.1 and rotate 100 and the game resumes. If resume comes
			// before the zoom-in ends, both blocks run in one frame and the zoom-out values, set
			// last, win.
			if(mGame.IS_GSP_CHECK){
				if (scaleOutIndex > 0) {
					super.setFrameScale(SCALES[scaleOutIndex - 1], SCALES[scaleOutIndex - 1]);
					--scaleOutIndex;
				}
				
				if (rotateOutIndex > 0) {
					super.setFrameRotate(ROTATES[rotateOutIndex - 1]);
					--rotateOutIndex;
				}
				if (scaleOutIndex == 0 && rotateOutIndex == 0) {
					// Runs once: the out indexes stay at 0 and clearing IS_GSP_EXISTED keeps draw
					// from reaching here again.
					mGame.fakeResume();
					mGame.IS_GSP_EXISTED = false;
					mGame.mBG.setValid(false);
					mGame.checkSuspend = false;
					mGame.RefreshScreen();
				}
			}
			// Children are drawn only while IS_GSP_EXISTED holds, so the overlay stops drawing
			// once the zoom-out ends.
			super.draw(canvas);
		}	
	}

	/**
	 * Per-pane animation cursors: the in indexes count up from 0, the out indexes count down from
	 * the table lengths.
	 */
	int scaleIndex = 0;
	int rotateIndex = 0;
	int scaleOutIndex = SCALES.length;
	int rotateOutIndex = ROTATES.length;

	/**
	 * Entry i of SCALES and ROTATES is applied together, forward for the zoom-in and backward for
	 * the zoom-out.
	 */
	static final float[] SCALES = {
		0.1f, 0.35f, 0.6f, 0.8f, 1f	
	};

	static final float[] ROTATES = {
		100f, 75f, 50f, 25f, 0f
	};
}
