/*
 * Pause overlay drawn over a running Game. Building it pauses the game, marks the pause as open
 * through flags on Game, and adds two sprites: a background with the level label and a set of
 * buttons. Each draw first steps a five-frame open animation that grows the frame and removes its
 * rotation. When the resume button sets IS_GSP_CHECK, the same tables play backward, then the game
 * resumes and the flags are cleared. The buttons follow a press from down through move to up and
 * act only on release over the button first pressed: restart, back to the level list, resume or
 * skip.
 */
package com.cylavo.fireBall_plus;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.cylavo.talroVel.Frame;
import com.cylavo.talroVel.IOnTouch;
import com.cylavo.util.Constants;
import com.cylavo.util.TipsPoint;
import com.cylavo.util.TipsPointOther;
import com.calvemex.kuaidaoqiemu3.R;

public class GameSuspendPane extends Frame implements GameConstants, MessageWhat{

	public Game mGame;
	private int mFrameCount;
	/**
	 * Both tables have five entries read in step. Opening goes from scale 0.10 at 100 degrees to
	 * 1.0 at 0 degrees, and closing walks the same pairs in reverse.
	 */
	static final float SCALES[] = new float[] { 
		0.10f, 0.35f, 0.6f, 0.8f, 1.0f};
	static final float ROTATES[] = new float[] { 100, 75, 50, 25, 0 };
	int scaleIndex = 0;
	int rotateIndex = 0;
	/**
	 * Countdown indexes for the close animation; each starts at its table length and drops by one
	 * per drawn frame once closing begins.
	 */
	int scaleRemaining = SCALES.length;
	int rotateRemaining = ROTATES.length;
	public GameSuspendPane(Game game) {
		super(game, ElfType.FROEGROUND, 0, 0, GAME_WIDTH, GAME_HEIGHT);
		mGame = game;
		mFrameCount = 0;
		SuspendPane mSP = new SuspendPane(game);
		add(mSP);
		SuspendPaneButton sButton = new SuspendPaneButton(mGame);
		add(sButton);
		// Pausing and setting the shared flags here makes the pane valid, with checkSuspend set,
		// before its first draw.
		mGame.fakePause();
		mGame.IS_GSP_EXISTED = true;
		mGame.IS_IN_GAME = false;
		mGame.checkSuspend = true;
		calc();
	}

	@Override
	public boolean isValid() {
		// Validity follows the shared IS_GSP_EXISTED flag, so the close sequence that clears the
		// flag is what ends the pane.
		return mGame.IS_GSP_EXISTED;
	}

	@Override
	public void draw(Canvas canvas) {
		if(mGame.IS_GSP_EXISTED){
			mFrameCount++;
			// Frame counts 1 to 5 apply table entries 0 to 4, so the fifth draw reaches full size
			// with no rotation; later draws leave the frame alone here.
			if (mFrameCount <= SCALES.length || mFrameCount <= ROTATES.length) {
				
				if (scaleIndex < SCALES.length) {
					super.setFrameScale(SCALES[scaleIndex], SCALES[scaleIndex]);
					scaleIndex++;
				}
				if (rotateIndex < ROTATES.length) {
					super.setFrameRotate(ROTATES[rotateIndex]);
					rotateIndex++;
				}
			}
			
			// Closing reads index remaining minus one, so the first closing draw applies 1.0 and 0
			// degrees and the fifth applies 0.10 and 100. If closing starts during the opening
			// frames, this block runs after the opening one and its values win.
			if (mGame.IS_GSP_CHECK) {
				if (scaleRemaining > 0) {
					super.setFrameScale(SCALES[scaleRemaining - 1], SCALES[scaleRemaining - 1]);
					scaleRemaining--;
				}

				if (rotateRemaining > 0) {
					super.setFrameRotate(ROTATES[rotateRemaining - 1]);
					rotateRemaining--;
				}
				// After the fifth closing frame the game resumes, the background is invalidated
				// and the flags drop. The shrunken frame is still drawn this once because the
				// outer check has already passed.
				if (scaleRemaining == 0 && rotateRemaining == 0) {
					mGame.fakeResume();
					mGame.IS_GSP_EXISTED = false;
					mGame.mBG.setValid(false);
					mGame.checkSuspend = false;
					mGame.RefreshScreen();
				}
			}
			super.draw(canvas);
		}
		
	}

	class SuspendPane extends Sprite {
		private Game mGame;

		public SuspendPane(Game game) {
			super(game, ElfType.FROEGROUND);
			mGame = game;
		}

		@Override
		public void draw(Canvas canvas) {
			canvas.save();
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.suspend_bg), 0.03333333f * GAME_WIDTH, 0.1625f * GAME_HEIGHT, mPaint);
			mPaint.setTextSize(36 * LevelInfo.gamePercent);
			// Shows the chapter and the level within it, counting 50 levels per chapter: CHAPTER 2
			// with LEVEL 55 gives 55 + 1 - 50 = 6, so "2-6".
			canvas.drawText(mGame.CHAPTER+"-"+(mGame.LEVEL + 1 - (mGame.CHAPTER-1)*50), 0.4333333f * GAME_WIDTH, 0.23125f * GAME_HEIGHT, mPaint);
			canvas.restore();
		}
	}

	/**
	 * Four buttons: levels, restart and resume in one row at 0.2875 of the height, and skip below
	 * at 0.43125. checkButton records which one took the down press (1 restart, 2 levels, 3
	 * resume, 4 skip, 0 none), and each boolean swaps in that button's pressed image.
	 */
	class SuspendPaneButton extends Sprite implements IOnTouch {

		private Game Zgame;
		private PointF mPoint;
		private float mWidth;
		private float mHeight;
		private float sWidth;
		private float sHeight;

		private boolean restartBoo;
		private boolean mainBoo;
		private boolean resumeBoo;
		private boolean skipBoo;
		private int checkButton;
		
		public SuspendPaneButton(Game game) {
			super(game, ElfType.FROEGROUND);
			Zgame = game;
			// The three row buttons share the replay_a bitmap size for their hit boxes; skip uses
			// the size of skip_a.
			mWidth = BitmapRes.load(mGame, R.drawable.replay_a).getWidth();
			mHeight = BitmapRes.load(mGame, R.drawable.replay_a).getHeight();
			sWidth = BitmapRes.load(mGame, R.drawable.skip_a).getWidth();
			sHeight = BitmapRes.load(mGame, R.drawable.skip_a).getHeight();
			mPoint = new PointF();
			restartBoo = false;
			mainBoo = false;
			resumeBoo = false;
			skipBoo = false;
			checkButton = 0;
			mGame.checkInOnTouch(this, ElfType.FOREGROUND_BUTTON);
		}

		@Override
		public void draw(Canvas canvas) {
			// For these tip IDs the buttons are not drawn; instead a click plays, a TipsPointOther
			// is added and this sprite stops receiving touches.
			if	(TipsPoint.TIP_ID == 10 || TipsPoint.TIP_ID == 7 || TipsPoint.TIP_ID == 8
				|| TipsPoint.TIP_ID == 9 || TipsPoint.TIP_ID == 1 || TipsPoint.TIP_ID == 4
				|| TipsPoint.TIP_ID == 2 || TipsPoint.TIP_ID == 5) {
				Zgame.getSoundManage().playSound(R.raw.click); 
				TipsPointOther nSp = new TipsPointOther(Zgame);
				Zgame.add(nSp);
				mGame.checkOutOnTouch(this);
			} else {
				canvas.save();
				if (!restartBoo)
				{
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.replay_a), GAME_WIDTH * 0.4270833f, GAME_HEIGHT * 0.2875f, mPaint);
				} else if (restartBoo){
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.replay_b), GAME_WIDTH * 0.4270833f, GAME_HEIGHT * 0.2875f, mPaint);
				}
				if (!mainBoo)
				{
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.levels_a), GAME_WIDTH * 0.16666666f, GAME_HEIGHT * 0.2875f, mPaint);
				} else if (mainBoo) {
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.levels_b), GAME_WIDTH * 0.16666666f, GAME_HEIGHT * 0.2875f, mPaint);
				}
				if (!resumeBoo)
				{
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.resume_a), 0.6770833f * GAME_WIDTH, GAME_HEIGHT * 0.2875f, mPaint);
				} else if (resumeBoo) {
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.resume_b), 0.6770833f * GAME_WIDTH, GAME_HEIGHT * 0.2875f, mPaint);
				}
				// The skip button is live only when this is not the last level, the next level is
				// not marked 1 and skip points remain; otherwise skip_c is drawn. Checking
				// LASTLEVEL first keeps get(LEVEL + 1) inside the 70-entry list.
				if(Zgame.LEVEL!=LASTLEVEL&&Zgame.GAME_ACTIVITY.gameData.passLevel.get(Zgame.LEVEL+1)!=1&&Zgame.GAME_ACTIVITY.gameData.skipPointNum>0){
					if (!skipBoo)
					{
						canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.skip_a), GAME_WIDTH * 0.1625f, GAME_HEIGHT * 0.43125f, mPaint);
					} else if (skipBoo && Zgame.GAME_ACTIVITY.gameData.passLevel.get(Zgame.LEVEL+1) == 0 && Zgame.GAME_ACTIVITY.gameData.skipPointNum>0) {
						canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.skip_b), GAME_WIDTH * 0.1625f, GAME_HEIGHT * 0.43125f, mPaint);
					}
				}else{
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.skip_c), GAME_WIDTH * 0.1625f, GAME_HEIGHT * 0.43125f, mPaint);
				}
				canvas.restore();
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				mPoint.x = mFrame.screenToLogicX(event.getX(), event.getY());
				mPoint.y = mFrame.screenToLogicY(event.getX(), event.getY());
				// Hit tests run in order and the first match wins; bounds are strict, so a touch
				// exactly on an edge misses.
				if (mPoint.x > 0.4270833f * GAME_WIDTH && mPoint.x < 0.4270833f * GAME_WIDTH + mWidth &&
						mPoint.y > GAME_HEIGHT * 0.2875f && mPoint.y < GAME_HEIGHT * 0.2875f + mHeight)
				{
					checkButton = 1;
					restartBoo = true;
					mainBoo = false;
					resumeBoo = false;
					skipBoo = false;
				} else if (mPoint.x > 0.16666666f * GAME_WIDTH && mPoint.x < 0.16666666f * GAME_WIDTH + mWidth &&
						mPoint.y > GAME_HEIGHT * 0.2875f && mPoint.y < GAME_HEIGHT * 0.2875f + mHeight)
				{
					checkButton = 2;
					restartBoo = false;
					mainBoo = true;
					resumeBoo = false;
					skipBoo = false;
				} else if (mPoint.x > 0.6770833f * GAME_WIDTH && mPoint.x < 0.6770833f * GAME_WIDTH + mWidth &&
						mPoint.y > GAME_HEIGHT * 0.2875f && mPoint.y < GAME_HEIGHT * 0.2875f + mHeight)
				{
					checkButton = 3;
					restartBoo = false;
					mainBoo = false;
					resumeBoo = true;
					skipBoo = false;
				} else if (Zgame.LEVEL<LASTLEVEL&&Zgame.GAME_ACTIVITY.gameData.passLevel.get(Zgame.LEVEL+1) == 0 && Zgame.GAME_ACTIVITY.gameData.skipPointNum>0 &&//跳关按钮点击
					mPoint.x > GAME_WIDTH * 0.1625f && mPoint.x < GAME_WIDTH * 0.1625f + sWidth &&
					mPoint.y > GAME_HEIGHT * 0.43125f && mPoint.y < GAME_HEIGHT * 0.43125f + sHeight)
				{
					// Skip arms only when the next level is 0 and skip points remain; LEVEL <
					// LASTLEVEL is tested first so the LEVEL + 1 lookup stays in range.
					checkButton = 4;
					restartBoo = false;
					mainBoo = false;
					resumeBoo = false;
					skipBoo = true;
					
				} else if (Zgame.LEVEL<LASTLEVEL&&Zgame.GAME_ACTIVITY.gameData.passLevel.get(Zgame.LEVEL+1) == 0 && //跳关没点
						mPoint.x > GAME_WIDTH * 0.1625f && mPoint.x < GAME_WIDTH * 0.1625f + sWidth &&
						mPoint.y > GAME_HEIGHT * 0.43125f && mPoint.y < GAME_HEIGHT * 0.43125f + sHeight)
				{
					// Reached when the skip area is hit with the next level at 0 but no skip
					// points left: it arms resume instead and sets Constants.skipP.
					checkButton = 3;
					restartBoo = false;
					mainBoo = false;
					resumeBoo = true;
					skipBoo = false;
					Constants.skipP = true;
				} else {
					checkButton = 0;
					restartBoo = false;
					mainBoo = false;
					resumeBoo = false;
					skipBoo = false;
				}
			} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
				mPoint.x = mFrame.screenToLogicX(event.getX(), event.getY());
				mPoint.y = mFrame.screenToLogicY(event.getX(), event.getY());
				// A press survives a move only while the finger stays on the button it started on.
				// Leaving resets checkButton to 0, so moving back and releasing does nothing.
				if (checkButton == 1 &&  mPoint.x > 0.4270833f * GAME_WIDTH && mPoint.x < 0.4270833f * GAME_WIDTH + mWidth &&
						mPoint.y > GAME_HEIGHT * 0.2875f && mPoint.y < GAME_HEIGHT * 0.2875f + mHeight)
				{
					restartBoo = true;
					mainBoo = false;
					resumeBoo = false;
					skipBoo = false;
				} else if (checkButton == 2 && mPoint.x > 0.16666666f * GAME_WIDTH && mPoint.x < 0.16666666f * GAME_WIDTH + mWidth &&
						mPoint.y > GAME_HEIGHT * 0.2875f && mPoint.y < GAME_HEIGHT * 0.2875f + mHeight)
				{
					restartBoo = false;
					mainBoo = true;
					resumeBoo = false;
					skipBoo = false;
				} else if (checkButton == 3 && mPoint.x > 0.6770833f * GAME_WIDTH && mPoint.x < 0.6770833f * GAME_WIDTH + mWidth &&
						mPoint.y > GAME_HEIGHT * 0.2875f && mPoint.y < GAME_HEIGHT * 0.2875f + mHeight)
				{
					restartBoo = false;
					mainBoo = false;
					resumeBoo = true;
					skipBoo = false;
					
				} else if (checkButton == 4 && mPoint.x > GAME_WIDTH * 0.1625f && mPoint.x < GAME_WIDTH * 0.1625f + sWidth &&
						mPoint.y > GAME_HEIGHT * 0.43125f && mPoint.y < GAME_HEIGHT * 0.43125f + sHeight)
				{
					restartBoo = false;
					mainBoo = false;
					resumeBoo = false;
					skipBoo = true;
				} else {
					checkButton = 0;
					restartBoo = false;
					mainBoo = false;
					resumeBoo = false;
					skipBoo = false;
				}
			} else if(event.getAction() == MotionEvent.ACTION_UP) {
				mPoint.x = mFrame.screenToLogicX(event.getX(), event.getY());
				mPoint.y = mFrame.screenToLogicY(event.getX(), event.getY());
				// Release acts only if checkButton still names this button and the finger is
				// inside it. Restart counts a failure, saves it, then posts RESTART to the game.
				if (checkButton == 1 && mPoint.x > 0.4270833f * GAME_WIDTH && mPoint.x < 0.4270833f * GAME_WIDTH + mWidth &&
						mPoint.y > GAME_HEIGHT * 0.2875f && mPoint.y < GAME_HEIGHT * 0.2875f + mHeight)
				{
					Zgame.getSoundManage().playSound(R.raw.click);
					MainActivity.ma.gameData.failTime++;
					Zgame.WORLD.saveFailInfo();
					Zgame.sendEmptyMessage(RESTART);
					
				} else if (checkButton == 2 && mPoint.x > 0.16666666f * GAME_WIDTH && mPoint.x < 0.16666666f * GAME_WIDTH + mWidth &&
						mPoint.y > GAME_HEIGHT * 0.2875f && mPoint.y < GAME_HEIGHT * 0.2875f + mHeight)
				{
					Zgame.getSoundManage().playSound(R.raw.click); 
					// Going back to the level list resets the fail count to zero before saving,
					// calls openMusicExterior, then leaves through back().
					MainActivity.ma.gameData.failTime = 0;
					Zgame.getSoundManage().openMusicExterior();
					Zgame.WORLD.saveFailInfo();
					Zgame.GAME_ACTIVITY.back();
				} else if (checkButton == 3 && mPoint.x > 0.6770833f * GAME_WIDTH && mPoint.x < 0.6770833f * GAME_WIDTH + mWidth &&
						mPoint.y > GAME_HEIGHT * 0.2875f && mPoint.y < GAME_HEIGHT * 0.2875f + mHeight)
				{
					Zgame.getSoundManage().playSound(R.raw.click); 
					// Resume only sets IS_GSP_CHECK; the outer draw then plays the close animation
					// and resumes the game.
					Zgame.IS_GSP_CHECK = true;
				} else if (checkButton == 4 && mPoint.x > GAME_WIDTH * 0.1625f && mPoint.x < GAME_WIDTH * 0.1625f + sWidth &&
						mPoint.y > GAME_HEIGHT * 0.43125f && mPoint.y < GAME_HEIGHT * 0.43125f + sHeight)
				{
					Zgame.getSoundManage().playSound(R.raw.click);
					SkipPoint nSp;
					// Skip hands control to a SkipPoint sprite and stops this sprite receiving
					// touches.
					nSp = new SkipPoint(Zgame);
					Zgame.add(nSp);
					mGame.checkOutOnTouch(this);
				} else {
					checkButton = 0;
					restartBoo = false;
					mainBoo = false;
					resumeBoo = false;
					skipBoo = false;
				}
			}
			return true;
		}

		@Override
		public void destroy() {
			// Clearing IS_GSP_CHECK matters here: if it stayed set, the next pause pane would
			// start its close animation on its first draw.
			Zgame.IS_IN_GAME = true;
			mGame.checkOutOnTouch(this);
			Zgame.IS_GSP_CHECK = false;
		}
		
	}
}
