/*
 * Shows the level-failed panel over the whole game area. The constructor takes a snapshot of the
 * world's elapsed seconds, slash count, percentage of area left and this level's high score, marks
 * the game as out of play and pauses it, then adds one button sprite that draws the panel. The
 * outer draw grows and unrotates the frame in steps. The inner sprite draws the stats and the
 * replay, levels and skip buttons. It tracks press state across touch down, move and up, and acts
 * only when a press is released over the same button it started on.
 */
package com.cylavo.fireBall_plus;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.cylavo.talroVel.Frame;
import com.cylavo.talroVel.IOnTouch;
import com.calvemex.kuaidaoqiemu3.R;

public class FailPane extends Frame implements GameConstants, MessageWhat {

	private Game mGame;
	private int mTime;
	private int mSlash;
	private int areaLeft;
	private int mHighScore;

	public FailPane(Game game) {
		super(game, ElfType.FROEGROUND, 0, 0, GAME_WIDTH, GAME_HEIGHT);
		mGame = game;
		FailPaneButton sButton = new FailPaneButton(mGame);
		add(sButton);
		// Multiplying before dividing keeps precision, and the integer division then truncates;
		// for example, 1234 frames at 20 ms each give 24680 / 1000 = 24 seconds.
		mTime = mGame.WORLD.getTimeFrame() * BasicGame.FRAME_LAST_MS / 1000;
		mSlash = mGame.WORLD.getSlashCount();
		// The left-to-total area ratio is scaled to a percentage and truncated by the int cast, so
		// a ratio of 0.456 is shown as 45.
		areaLeft = (int) ((mGame.WORLD.leftArea / mGame.WORLD.totalArea) * 100.0f);
		mHighScore = mGame.GAME_ACTIVITY.gameData.highScore.get(mGame.LEVEL);
		// The stats are read before the game is flagged out of play and paused.
		mGame.IS_IN_GAME = false;
		mGame.fakePause();
		calc();
	}

	int scaleIndex = 0;
	int rotateIndex = 0;
	/**
	 * Starts at -1 so that the first draw counts as frame 0.
	 */
	int mFrameCount = -1;

	static final float SCALES[] = { 0.1f, 0.35f, 0.6f, 0.8f, 1.0f };
	static final float ROTATES[] = { 100, 75, 50, 25, 0.0f, };

	/**
	 * On each of the first five draws, the scale and rotation advance one step, from 0.1/100
	 * degrees to 1.0/0 degrees, and then stay put. On the draw where the counter reaches 50,
	 * openMusicExterior runs once.
	 */
	@Override
	public void draw(Canvas canvas) {
		mFrameCount++;
		if (scaleIndex < SCALES.length) {
			super.setFrameScale(SCALES[scaleIndex], SCALES[scaleIndex]);
			scaleIndex++;
		}
		if (rotateIndex < ROTATES.length) {
			super.setFrameRotate(ROTATES[rotateIndex]);
			rotateIndex++;
		}
		if (mFrameCount == 50) {
			mGame.getSoundManage().openMusicExterior();
		}
		super.draw(canvas);
	}

	/**
	 * Draws the panel content and handles its touches. It reads the snapshot fields of the
	 * enclosing pane.
	 */
	class FailPaneButton extends Sprite implements IOnTouch {

		private Game Zgame;
		private float mWidth;
		private float mHeight;
		private float sHeight, sWidth;
		private PointF mPoint;
		private boolean restartBoo;
		private boolean mainBoo;
		private boolean skipBoo;// button press down true;
		/**
		 * Holds the button armed on touch down: 1 is replay, 2 is levels, 4 is skip, and 0 is
		 * none. Move and up only act while it matches the button under the pointer.
		 */
		private int checkButton;

		public FailPaneButton(Game game) {
			super(game, ElfType.FROEGROUND);
			Zgame = game;
			// These sizes give the hit boxes for both the replay and levels buttons, while
			// sWidth/sHeight are used for skip.
			mWidth = BitmapRes.load(mGame, R.drawable.replay_a).getWidth();
			mHeight = BitmapRes.load(mGame, R.drawable.replay_a).getHeight();
			sWidth = BitmapRes.load(mGame, R.drawable.skip_a).getWidth();
			sHeight = BitmapRes.load(mGame, R.drawable.skip_a).getHeight();
			mPoint = new PointF();
			restartBoo = false;
			mainBoo = false;
			skipBoo = false;
			checkButton = 0;
			mGame.checkInOnTouch(this, ElfType.LAYER_BUTTON_0);
		}

		@Override
		public void draw(Canvas canvas) {
			canvas.save();
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.help_bg),
					0.03333333f * GAME_WIDTH, GAME_HEIGHT * 0.075f, mPaint);// background
			mPaint.setTextSize(34 * LevelInfo.gamePercent);
			mPaint.setColor(0xFF9E0101);
			canvas.drawText("Level Failed!", GAME_WIDTH * 0.30208334f,
					GAME_HEIGHT * 0.28625f, mPaint);
			mPaint.setTextSize(24 * LevelInfo.gamePercent);
			mPaint.setColor(Color.WHITE);
			canvas.drawText("Highest:", GAME_WIDTH * 0.22916666f,
					GAME_HEIGHT * 0.37375f, mPaint);
			canvas.drawText("Time: ", GAME_WIDTH * 0.22916666f,
					GAME_HEIGHT * 0.42375f, mPaint);
			canvas.drawText("Slashes:", GAME_WIDTH * 0.22916666f,
					GAME_HEIGHT * 0.47375f, mPaint);
			canvas.drawText("Area Left:", GAME_WIDTH * 0.22916666f,
					GAME_HEIGHT * 0.52375f, mPaint);
			mPaint.setColor(0xFFFFE990);
			canvas.drawText(mHighScore + "", GAME_WIDTH * 0.47499996f,
					GAME_HEIGHT * 0.37375f, mPaint);
			canvas.drawText(mTime + " Sec", GAME_WIDTH * 0.3875f,
					GAME_HEIGHT * 0.42375f, mPaint);
			if (mSlash == 1) {
				canvas.drawText(mSlash + " Slash", GAME_WIDTH * 0.4583333f,
						GAME_HEIGHT * 0.47375f, mPaint);
			} else {
				canvas.drawText(mSlash + " Slashes", GAME_WIDTH * 0.4583333f,
						GAME_HEIGHT * 0.47375f, mPaint);
			}
			canvas.drawText(areaLeft + "%", GAME_WIDTH * 0.5333333f,
					GAME_HEIGHT * 0.52375f, mPaint);
			// Each button draws its _b image while its pressed flag is set and its _a image
			// otherwise.
			if (!restartBoo) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.replay_a),// restart
						GAME_WIDTH * 0.61041665f, GAME_HEIGHT * 0.56f, mPaint);
			} else if (restartBoo) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.replay_b),// restart
						GAME_WIDTH * 0.61041665f, GAME_HEIGHT * 0.56f, mPaint);
			}
			if (!mainBoo) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.levels_a),// levels
						GAME_WIDTH * 0.21666665f * 1.0f, GAME_HEIGHT * 0.56f,
						mPaint);
			} else if (mainBoo) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.levels_b),// levels
						GAME_WIDTH * 0.21666665f * 1.0f, GAME_HEIGHT * 0.56f,
						mPaint);
			}
			// Skip is shown disabled on level 49, when the next level is already passed, or when
			// no skip points remain.
			if (Zgame.LEVEL == 49 || Zgame.GAME_ACTIVITY.gameData.passLevel.get(Zgame.LEVEL + 1) == 1
					|| Zgame.GAME_ACTIVITY.gameData.skipPointNum <= 0) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.skip_c),// skip disabled
						GAME_WIDTH * 0.16250f * 1.0f, GAME_HEIGHT * 0.72375f,
						mPaint);
			}else{
				if (!skipBoo) {
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.skip_a),// skip
							GAME_WIDTH * 0.16250f * 1.0f, GAME_HEIGHT * 0.72375f,
							mPaint);
				} else if (skipBoo && Zgame.GAME_ACTIVITY.gameData.passLevel.get(Zgame.LEVEL + 1) == 0 && Zgame.GAME_ACTIVITY.gameData.skipPointNum > 0) {
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.skip_b),// skip
							GAME_WIDTH * 0.16250f * 1.0f, GAME_HEIGHT * 0.72375f,
							mPaint);
				} 
			}
			canvas.restore();
		}

		/**
		 * Consumes every event by returning true. Hit tests use strict inequalities, so a touch
		 * exactly on a button edge misses.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {// press down
				// Screen points are mapped into the frame's logical space, using both x and y,
				// because the frame may be scaled and rotated.
				mPoint.x = mFrame.screenToLogicX(event.getX(), event.getY());
				mPoint.y = mFrame.screenToLogicY(event.getX(), event.getY());
				if (mPoint.x > GAME_WIDTH * 0.61041665f
						&& mPoint.x < GAME_WIDTH * 0.61041665f + mWidth
						&& mPoint.y > GAME_HEIGHT * 0.56f
						&& mPoint.y < GAME_HEIGHT * 0.56f + mHeight) {
					checkButton = 1;
					restartBoo = true;
					mainBoo = false;
					skipBoo = false;
				} else if (mPoint.x > GAME_WIDTH * 0.21666665f
						&& mPoint.x < GAME_WIDTH * 0.21666665f + mWidth
						&& mPoint.y > GAME_HEIGHT * 0.56f
						&& mPoint.y < GAME_HEIGHT * 0.56f + mHeight) {
					checkButton = 2;
					restartBoo = false;
					mainBoo = true;
					skipBoo = false;
				} else if (Zgame.LEVEL < 49 && Zgame.GAME_ACTIVITY.gameData.passLevel
						.get(Zgame.LEVEL + 1) == 0
						&& Zgame.GAME_ACTIVITY.gameData.skipPointNum > 0
						&& mPoint.x > GAME_WIDTH * 0.16250f
						&& mPoint.x < GAME_WIDTH * 0.16250f + sWidth
						&& mPoint.y > GAME_HEIGHT * 0.72375f
						&& mPoint.y < GAME_HEIGHT * 0.72375f + sHeight) {
					checkButton = 4;
					restartBoo = false;
					mainBoo = false;
					skipBoo = true;
				} else {
					checkButton = 0;
					restartBoo = false;
					mainBoo = false;
					skipBoo = false;
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {// move around
				mPoint.x = mFrame.screenToLogicX(event.getX(), event.getY());
				mPoint.y = mFrame.screenToLogicY(event.getX(), event.getY());
				if (checkButton == 1
						&& mPoint.x > GAME_WIDTH * 0.61041665f
						&& mPoint.x < GAME_WIDTH * 0.61041665f + mWidth
						&& mPoint.y > GAME_HEIGHT * 0.56f
						&& mPoint.y < GAME_HEIGHT * 0.56f + mHeight) {
					restartBoo = true;
					mainBoo = false;
					skipBoo = false;
				} else if (checkButton == 2
						&& mPoint.x > GAME_WIDTH * 0.21666665f
						&& mPoint.x < GAME_WIDTH * 0.21666665f + mWidth
						&& mPoint.y > GAME_HEIGHT * 0.56f
						&& mPoint.y < GAME_HEIGHT * 0.56f + mHeight) {
					restartBoo = false;
					mainBoo = true;
					skipBoo = false;
				} else if (checkButton == 4
						&& mPoint.x > GAME_WIDTH * 0.16250f
						&& mPoint.x < GAME_WIDTH * 0.16250f + sWidth
						&& mPoint.y > GAME_HEIGHT * 0.72375f
						&& mPoint.y < GAME_HEIGHT * 0.72375f + sHeight) {
					restartBoo = false;
					mainBoo = false;
					skipBoo = true;
				} else {
					checkButton = 0;
					restartBoo = false;
					mainBoo = false;
					skipBoo = false;
				}

			} else if (event.getAction() == MotionEvent.ACTION_UP) {// release press button
				mPoint.x = mFrame.screenToLogicX(event.getX(), event.getY());
				mPoint.y = mFrame.screenToLogicY(event.getX(), event.getY());
				if (checkButton == 1
						&& mPoint.x > GAME_WIDTH * 0.61041665f
						&& mPoint.x < GAME_WIDTH * 0.61041665f + mWidth
						&& mPoint.y > GAME_HEIGHT * 0.56f
						&& mPoint.y < GAME_HEIGHT * 0.56f + mHeight) {
					Zgame.getSoundManage().playSound(R.raw.click);
					Zgame.WORLD.saveFailInfo();
					// Failure info is saved before the restart message is sent.
					Zgame.sendEmptyMessage(RESTART);// restart game
				} else if (checkButton == 2
						&& mPoint.x > GAME_WIDTH * 0.21666665f
						&& mPoint.x < GAME_WIDTH * 0.21666665f + mWidth
						&& mPoint.y > GAME_HEIGHT * 0.56f
						&& mPoint.y < GAME_HEIGHT * 0.56f + mHeight) {
					Zgame.getSoundManage().playSound(R.raw.click);
					// Unlike replay, going back to the levels screen also calls openMusicExterior
					// before saving and leaving.
					Zgame.getSoundManage().openMusicExterior();
					Zgame.WORLD.saveFailInfo();
					Zgame.GAME_ACTIVITY.back();
				} else if (checkButton == 4
						&& mPoint.x > GAME_WIDTH * 0.16250f
						&& mPoint.x < GAME_WIDTH * 0.16250f + sWidth
						&& mPoint.y > GAME_HEIGHT * 0.72375f
						&& mPoint.y < GAME_HEIGHT * 0.72375f + sHeight) {
					Zgame.getSoundManage().playSound(R.raw.click);
					// Adds a SkipPoint flagged with checkFail to the game instead of skipping here
					// directly.
					SkipPoint nSp = new SkipPoint(Zgame);// skip this level
					nSp.checkFail = true;
					Zgame.add(nSp);
				} else {
					checkButton = 0;
					restartBoo = false;
					mainBoo = false;
					skipBoo = false;
				}
			}
			return true;
		}
	}

}
