/*
 * Builds the end-of-level screen. The constructor reads the finished round's time, slash count and
 * remaining area from the game world, and turns them into a score and a rank of one to five stars.
 * It records bests, totals, unlocks and skip points in the activity's game data and saves them,
 * then attaches child sprites for the result panel, stars, badges and buttons. Each draw advances
 * frame counters that schedule a quit call, a promotion frame, music, and the one-draw shakes that
 * the badge sprites trigger through shared flags. The button sprite turns a press, drag and
 * release inside one on-screen rectangle into a restart, a call to the activity's back(), or an
 * advance to the next level.
 */
package com.cylavo.fireBall_plus;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.cylavo.talroVel.Frame;
import com.cylavo.talroVel.IOnTouch;
import com.cylavo.util.Constants;
import com.calvemex.kuaidaoqiemu3.R;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import talroVel.module.promote.Animate;
import talroVel.module.promote.PromoteFrame;

public class LevelComplete extends Frame implements GameConstants, MessageWhat {

	/**
	 * Only SCALES.length, which is 5, is read here: it fixes the draw on which doOnQuit runs.
	 */
	static final float[] SCALES = { 0.1f, 0.35f, 0.6f, 0.8f, 1.0f };
	static final float[] ROTATES = { 100f, 75f, 50f, 25f, 0f };
	/**
	 * Starts at -1 so the first draw makes it 0, which puts the music call at count 50 on the 51st
	 * draw.
	 */
	int mFrameCount = -1;
	int animStep = 0;
	int spareCounter = 0;
	private int mScore;
	private int mTime;
	private int mSlash;
	private float areaLeft;
	/**
	 * Set by NewHighScore when its badge lands. shakeCount then runs 0, 1, 2 and stops, so the
	 * offset happens once per screen.
	 */
	boolean shake = false;
	int shakeCount = 0;
	/**
	 * Same scheme as shake, driven by AddSkipPoint and kept on its own counter, so both shakes can
	 * fire.
	 */
	boolean skipShake = false;
	int skipShakeCount = 0;
	private int starScore;
	private Game mGame;
	/**
	 * Latched on the first accepted Next release, so LEVEL is advanced only once even if further
	 * releases arrive.
	 */
	private boolean checkOnce = false;

	public LevelComplete(Game game) {
		super(game, ElfType.FROEGROUND, 0, 0, GAME_WIDTH, GAME_HEIGHT);
		mGame = game;
		// Integer arithmetic truncates to whole seconds: 12750 ms of play gives 12.
		mTime = mGame.WORLD.getTimeFrame() * BasicGame.FRAME_LAST_MS / 1000;
		mSlash = mGame.WORLD.getSlashCount();
		// Must be set before calScore, which reads this field for its area term.
		areaLeft = mGame.WORLD.leftArea / mGame.WORLD.totalArea;
		// calScore gets the time in milliseconds, not the truncated seconds stored in mTime.
		mScore = calScore(mGame.WORLD.getTimeFrame()
				* BasicGame.FRAME_LAST_MS, mSlash);

		// Example: a score of 7000 fails the 10000 and 8000 tests and passes 6000, giving three
		// stars.
		if (mScore >= 10000) {
			starScore = 5;
		} else if (mScore >= 8000) {
			starScore = 4;
		} else if (mScore >= 6000) {
			starScore = 3;
			// starTips is raised only for ranks of three stars or fewer.
			Constants.starTips = true;
		} else if (mScore >= 4000) {
			starScore = 2;
			Constants.starTips = true;
		} else {
			starScore = 1;
			Constants.starTips = true;
		}

		// LEVEL is a zero-based index (the panel shows LEVEL+1), so this fires for indices 10, 20
		// and so on; index 0 is excluded.
		if (mGame.LEVEL > 0) {
			if (mGame.LEVEL % 10 == 0) {
				Constants.OpenTenNew = true;
			}
		}

		// saveInfo reads mScore, starScore, mTime, mSlash and areaLeft, so it must follow their
		// setup. Its child sprites are added before the buttons.
		saveInfo();

		CompletePaneButton mCPB;
		mCPB = new CompletePaneButton(mGame);
		this.add(mCPB);
		mGame.IS_IN_GAME = false;
		mGame.fakePause();
		calc();
	}

	/**
	 * Timings count draw calls. The fifth draw calls doOnQuit and the 30th adds the promotion
	 * frame once. The centre is moved before super.draw so the children are drawn shifted. Badges
	 * set their flags during super.draw, so the shift appears on the following draw.
	 */
	@Override
	public void draw(Canvas canvas) {

		mFrameCount++;
		animStep++;

		if (animStep == SCALES.length) {
			mGame.GAME_ACTIVITY.doOnQuit();
		}
		if (animStep == 30) {
			Frame mPromote = new PromoteFrame(mGame, ElfType.TOP_LAYER,
					ElfType.TOP_LAYER, new Animate(600f, 10000f, 600f,
							Animate.Style.RIGHT_TO_LEFT, GAME_WIDTH,
							GAME_HEIGHT), true);

			// Raises the promotion frame by a third of the screen height.
			mPromote.translateFrame(0f, -GAME_HEIGHT / 3f);
			mGame.add(mPromote);
		}

		if (mFrameCount == 50) {
			mGame.getSoundManage().openMusicExterior();
		}

		// shake the frame for one frame when a badge lands
		if (shake && shakeCount == 0) {
			shakeCount++;
			// Offsets the centre by GAME_WIDTH/480 and GAME_HEIGHT/160; the next draw restores it.
			super.setFrameCentre(GAME_WIDTH / 2 + GAME_WIDTH / 480, GAME_HEIGHT
					/ 2 + GAME_HEIGHT / 160);
		} else if (shake && shakeCount == 1) {
			shakeCount++;
			super.setFrameCentre(GAME_WIDTH / 2, GAME_HEIGHT / 2);
		}

		if (skipShake && skipShakeCount == 0) {
			skipShakeCount++;
			super.setFrameCentre(GAME_WIDTH / 2 + GAME_WIDTH / 480, GAME_HEIGHT
					/ 2 + GAME_HEIGHT / 160);
		} else if (skipShake && skipShakeCount == 1) {
			skipShakeCount++;
			super.setFrameCentre(GAME_WIDTH / 2, GAME_HEIGHT / 2);
		}

		// Children are drawn after the centre is set for this draw.
		super.draw(canvas);

	}

	/**
	 * Merges this round into the saved game data, adds the result sprites, and writes everything
	 * to file last.
	 */
	private void saveInfo() {
		// Strict comparison: a tie keeps the stored minimum. The slash minimum below works the
		// same way.
		if (mTime < mGame.GAME_ACTIVITY.gameData.levelMinTime.get(mGame.LEVEL)) {
			mGame.GAME_ACTIVITY.gameData.levelMinTime.set(mGame.LEVEL, mTime);
		}
		if (mSlash < mGame.GAME_ACTIVITY.gameData.levelMinSlash.get(mGame.LEVEL)) {
			mGame.GAME_ACTIVITY.gameData.levelMinSlash.set(mGame.LEVEL, mSlash);
		}
		// Totals grow on every completion, not only on a new best.
		mGame.GAME_ACTIVITY.gameData.totalTime += mTime;
		mGame.GAME_ACTIVITY.gameData.totalSlashCount += mSlash;

		if (mScore > mGame.GAME_ACTIVITY.gameData.highScore.get(mGame.LEVEL)) {
			// Swaps the old best for the new one inside the total. Example: total 50000, old best
			// 7000, new 9000 gives 52000.
			mGame.GAME_ACTIVITY.gameData.totalHighScore = mGame.GAME_ACTIVITY.gameData.totalHighScore
					+ mScore
					- mGame.GAME_ACTIVITY.gameData.highScore
							.get(mGame.LEVEL);
			mGame.GAME_ACTIVITY.gameData.highScore.set(mGame.LEVEL, mScore);

			mGame.sendEmptyMessage(SUBMIT_LEVEL);

			NewHighScore mNS = new NewHighScore(mGame);
			this.add(mNS);
		}

		// highScore is read after the update, so a beaten best shows the new score. The area is a
		// truncated percent: 0.257 gives 25.
		CompletePane mCP = new CompletePane(mGame, mScore,
				mGame.GAME_ACTIVITY.gameData.highScore.get(mGame.LEVEL),
				mTime, mSlash, (int) (areaLeft * 100));
		this.add(mCP);

		StarRank mStarRank = new StarRank(mGame, starScore);
		this.add(mStarRank);
		// Unlocks the next index only while it is still 0, so replaying an old level never
		// rewrites gameInfo[0].
		if (mGame.LEVEL < LASTLEVEL) {
			if (mGame.GAME_ACTIVITY.gameData.passLevel.get(mGame.LEVEL + 1) == 0) {
				mGame.GAME_ACTIVITY.gameData.passLevel
						.set(mGame.LEVEL + 1, 1);
				mGame.GAME_ACTIVITY.gameData.gameInfo.set(0,
						mGame.LEVEL + 1);
			}
		}

		// skipPoint rises only by the star improvement: going from 2 to 4 stars adds 2, and
		// repeating a rank adds nothing.
		if (starScore > mGame.GAME_ACTIVITY.gameData.starNum.get(mGame.LEVEL)) {
			mGame.GAME_ACTIVITY.gameData.skipPoint = mGame.GAME_ACTIVITY.gameData.skipPoint
					+ starScore
					- mGame.GAME_ACTIVITY.gameData.starNum.get(mGame.LEVEL);
			mGame.GAME_ACTIVITY.gameData.starNum.set(mGame.LEVEL, starScore);

			// Reaching the bar is enough. Example: skipPoint 12 against skipJumpNum 10 awards
			// one skip, leaves 2 and raises the bar to 20. At most one skip is awarded per
			// completion, however far skipPoint overshoots.
			if (mGame.GAME_ACTIVITY.gameData.skipPoint >= mGame.GAME_ACTIVITY.gameData.skipJumpNum) {
				mGame.GAME_ACTIVITY.gameData.skipPointNum++;
				mGame.GAME_ACTIVITY.gameData.skipPoint = mGame.GAME_ACTIVITY.gameData.skipPoint
						- mGame.GAME_ACTIVITY.gameData.skipJumpNum;
				mGame.GAME_ACTIVITY.gameData.skipJumpNum = mGame.GAME_ACTIVITY.gameData.skipJumpNum + 10;
				AddSkipPoint mAP = new AddSkipPoint(mGame);
				this.add(mAP);
			}
		}
		// gameInfo[11] counts completions up to 6 and then stays.
		if (mGame.GAME_ACTIVITY.gameData.gameInfo.get(11) < 6) {
			mGame.GAME_ACTIVITY.gameData.gameInfo.set(11,
					mGame.GAME_ACTIVITY.gameData.gameInfo
							.get(11) + 1);

		}
		// Runs after every change above, so the file holds the full update.
		mGame.GAME_ACTIVITY.saveInfoIntoFile();
	}
    
	// Calculate Score
	private int calScore(int time, int slash) {
		// [a=10000 b=-0.2 c=0 ] for slashCount

		double scoreSlash = 10000 * Math.pow(2, -0.2 * (slash + 1));
		// Both terms halve at a fixed step. The slash score halves every 5 slashes: 0 slashes
		// gives 8705, 4 gives 5000. The time score halves every 10000 ms: 10000 ms gives about
		// 4999.3.
		double scoreTime = 10000 * Math.pow(2, -0.0001 * (time + 2));

		// [a=9000 b=-30000 c=0 ] for leftArea
		double scoreArea = -30000f * areaLeft + 9000f;
		// The area term is 9000 with nothing left, falls by 300 per percent, and is clamped at 0
		// from 30% left: 0.1 left gives 6000.
		if (scoreArea < 0)
			scoreArea = 0;
		// The sum is truncated. Example: 5000 + 4999.3 + 6000 gives 15999, which is five stars.
		// The ceiling is about 27704, with no slashes, no time and no area left.
		return (int) (scoreSlash + scoreTime + scoreArea);

	}

	/**
	 * Draws the background and the round's figures each frame with the shared paint. Sizes scale
	 * by LevelInfo.gamePercent.
	 */
	class CompletePane extends Sprite {
		private Game mGame;
		private int mScore;
		private int mHighScore;
		private int mTime;
		private int mSlash;
		private int mArea;

		public CompletePane(Game game, int score, int highscore, int time,
				int slash, int area) {
			super(game, ElfType.FROEGROUND);
			mGame = game;
			mScore = score;
			mHighScore = highscore;
			mTime = time;
			mSlash = slash;
			mArea = area;
		}

		@Override
		public void draw(Canvas canvas) {
			canvas.save();
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg), 0.03333333f * GAME_WIDTH, 0.075f
					* GAME_HEIGHT, mPaint);
			mPaint.setTextSize(36f * LevelInfo.gamePercent);
			mPaint.setColor(0xFF000000);
			// Shows chapter and level within a 50-level chapter: LEVEL 52 in chapter 2 reads
			// "2-3", and LEVEL 7 in chapter 1 reads "1-8".
			canvas.drawText(mGame.CHAPTER + "-"
					+ (mGame.LEVEL + 1 - (mGame.CHAPTER - 1) * 50),
					0.4333333f * GAME_WIDTH, 0.14625f * GAME_HEIGHT, mPaint);

			mPaint.setTextSize(32f * LevelInfo.gamePercent);
			// This colour is also used for the high score below. The colour set at 247 covers the
			// time, slashes and area lines.
			mPaint.setColor(0xFF9E0101);
			canvas.drawText("" + mScore, 0.41666666f * GAME_WIDTH, 0.32625f * GAME_HEIGHT, mPaint);

			mPaint.setTextSize(26f * LevelInfo.gamePercent);
			canvas.drawText("" + mHighScore, 0.45416665f * GAME_WIDTH, 0.37875f * GAME_HEIGHT,
					mPaint);

			mPaint.setTextSize(26f * LevelInfo.gamePercent);
			mPaint.setColor(0xFFFFE990);
			canvas.drawText(mTime + " Sec", 0.36666664f * GAME_WIDTH, 0.4525f * GAME_HEIGHT, mPaint);
			// Singular wording only for exactly one slash.
			if (mSlash == 1) {
				canvas.drawText(mSlash + " Slash", GAME_WIDTH * 0.43749997f,
						0.49625f * GAME_HEIGHT, mPaint);
			} else {
				canvas.drawText(mSlash + " Slashes", 0.43749997f * GAME_WIDTH,
						0.49625f * GAME_HEIGHT, mPaint);
			}
			canvas.drawText(mArea + "%", 0.5125f * GAME_WIDTH,
					0.53875f * GAME_HEIGHT, mPaint);

			canvas.restore();
		}
	}

	/**
	 * Three buttons share one row at 0.675 of the height. All three hit boxes use the replay_a
	 * size. checkButton records which rectangle was pressed (1 restart, 2 levels, 3 next, 4
	 * submit, 0 none), and the Boo flags choose the pressed bitmap.
	 */
	class CompletePaneButton extends Sprite implements IOnTouch {
		
		private Game Zgame;
		private float mWidth;
		private float mHeight;
		private float sWidth;
		private float sHeight;
		private PointF mPoint;
		private boolean restartBoo;
		private boolean mainBoo;
		private boolean nextBoo;
		private boolean submitBoo;
		private int checkButton;

		public CompletePaneButton(Game game) {
			super(game, ElfType.FROEGROUND);
			Zgame = game;
			mWidth = BitmapRes.load(mGame, R.drawable.replay_a)
					.getWidth();
			mHeight = BitmapRes.load(mGame, R.drawable.replay_a).getHeight();
			sWidth = BitmapRes.load(mGame, R.drawable.submit_a)
					.getWidth();
			sHeight = BitmapRes.load(mGame, R.drawable.submit_b).getHeight();
			mPoint = new PointF();
			restartBoo = false;
			mainBoo = false;
			nextBoo = false;
			submitBoo = false;
			checkButton = 0;
			mGame.checkInOnTouch(this, ElfType.FOREGROUND_BUTTON);
		}

		@Override
		public void draw(Canvas canvas) {
			canvas.save();
			if (!restartBoo) {
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.replay_a),
						GAME_WIDTH * 0.41666666f, GAME_HEIGHT * 0.675f, mPaint);
			} else if (restartBoo) {
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.replay_b),
						GAME_WIDTH * 0.41666666f, GAME_HEIGHT * 0.675f, mPaint);

			}
			if (!mainBoo) {
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.levels_a),
						GAME_WIDTH * 0.15625f, GAME_HEIGHT * 0.675f, mPaint);
			} else if (mainBoo) {
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.levels_b),
						GAME_WIDTH * 0.15625f, GAME_HEIGHT * 0.675f, mPaint);

			}
			// On the last level next_c is drawn with no pressed state, and the press test at the
			// next position is skipped.
			if (Zgame.LEVEL == LASTLEVEL) {
				canvas.drawBitmap(BitmapRes.load(
						mGame, R.drawable.next_c), GAME_WIDTH * 0.6666666f,
						GAME_HEIGHT * 0.675f, mPaint);
			} else {
				if (!nextBoo) {
					canvas.drawBitmap(BitmapRes.load(
							mGame, R.drawable.next_a),
							GAME_WIDTH * 0.6666666f, GAME_HEIGHT * 0.675f,
							mPaint);
				} else if (nextBoo) {
					canvas.drawBitmap(BitmapRes.load(
							mGame, R.drawable.next_b),
							GAME_WIDTH * 0.6666666f, GAME_HEIGHT * 0.675f,
							mPaint);
				}
			}
			

			canvas.restore();
		}

		/**
		 * A release acts only if the press began on the same button and the pointer never left it.
		 * Every action returns true.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				// Maps the touch through mFrame before testing rectangles given as fractions of
				// GAME_WIDTH and GAME_HEIGHT. The bounds are strict, so edges miss.
				mPoint.x = mFrame.screenToLogicX(event.getX(), event.getY());
				mPoint.y = mFrame.screenToLogicY(event.getX(), event.getY());
				if (mPoint.x > GAME_WIDTH * 0.41666666f
						&& mPoint.x < GAME_WIDTH * 0.41666666f + mWidth
						&& mPoint.y > GAME_HEIGHT * 0.675f
						&& mPoint.y < GAME_HEIGHT * 0.675f + mHeight) {
					checkButton = 1;
					restartBoo = true;
					mainBoo = false;
					nextBoo = false;
					submitBoo = false;
				} else if (mPoint.x > GAME_WIDTH * 0.15625f
						&& mPoint.x < GAME_WIDTH * 0.15625f + mWidth
						&& mPoint.y > GAME_HEIGHT * 0.675f
						&& mPoint.y < GAME_HEIGHT * 0.675f + mHeight) {
					checkButton = 2;
					restartBoo = false;
					mainBoo = true;
					nextBoo = false;
					submitBoo = false;
				} else if (Zgame.LEVEL != LASTLEVEL
						&& mPoint.x > 0.6666666f * GAME_WIDTH
						&& mPoint.x < 0.6666666f * GAME_WIDTH + mWidth
						&& mPoint.y > GAME_HEIGHT * 0.675f
						&& mPoint.y < GAME_HEIGHT * 0.675f + mHeight) {
					checkButton = 3;
					restartBoo = false;
					mainBoo = false;
					nextBoo = true;
					submitBoo = false;

					// These flags are cleared at the press, even if the release later lands
					// outside the button.
					Constants.getIn = false;
					Constants.getIn_ever3 = false;
					Constants.getIn_ever5 = false;

				} else if (!(mPoint.x > 0.6833333f*GAME_WIDTH && mPoint.x < 0.6833333f*GAME_WIDTH+sWidth && mPoint.y > 0.51875f * GAME_HEIGHT && mPoint.y < 0.51875f * GAME_HEIGHT+sHeight)) {
					// a press on the submit area leaves the state unchanged
					checkButton = 0;
					restartBoo = false;
					mainBoo = false;
					nextBoo = false;
					submitBoo = false;
				}

			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

				mPoint.x = mFrame.screenToLogicX(event.getX(), event.getY());
				mPoint.y = mFrame.screenToLogicY(event.getX(), event.getY());

				// Leaving the armed button resets checkButton to 0, so sliding back in does not
				// re-arm it, and the release then does nothing.
				if (checkButton == 1 && mPoint.x > GAME_WIDTH * 0.41666666f
						&& mPoint.x < GAME_WIDTH * 0.41666666f + mWidth
						&& mPoint.y > GAME_HEIGHT * 0.675f
						&& mPoint.y < GAME_HEIGHT * 0.675f + mHeight) {
					restartBoo = true;
					mainBoo = false;
					nextBoo = false;
					submitBoo = false;
				} else if (checkButton == 2 && mPoint.x > GAME_WIDTH * 0.15625f
						&& mPoint.x < GAME_WIDTH * 0.15625f + mWidth
						&& mPoint.y > GAME_HEIGHT * 0.675f
						&& mPoint.y < GAME_HEIGHT * 0.675f + mHeight) {
					restartBoo = false;
					mainBoo = true;
					nextBoo = false;
					submitBoo = false;
				} else if (checkButton == 3
						&& mPoint.x > 0.6666666f * GAME_WIDTH
						&& mPoint.x < 0.6666666f * GAME_WIDTH + mWidth
						&& mPoint.y > GAME_HEIGHT * 0.675f
						&& mPoint.y < GAME_HEIGHT * 0.675f + mHeight) {
					restartBoo = false;
					mainBoo = false;
					nextBoo = true;
					submitBoo = false;
				}else if (checkButton == 4 && mPoint.x > 0.6833333f*GAME_WIDTH && mPoint.x < 0.6833333f*GAME_WIDTH+sWidth && mPoint.y > 0.51875f*GAME_HEIGHT && mPoint.y<0.51875f * GAME_HEIGHT+sHeight){
					restartBoo = false;
					mainBoo = false;
					nextBoo = false;
					submitBoo = true;
				}
				else {
					checkButton = 0;
					restartBoo = false;
					mainBoo = false;
					nextBoo = false;
					submitBoo = false;
				}

			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				mPoint.x = mFrame.screenToLogicX(event.getX(), event.getY());
				mPoint.y = mFrame.screenToLogicY(event.getX(), event.getY());

				if (checkButton == 1 && mPoint.x > GAME_WIDTH * 0.41666666f
						&& mPoint.x < GAME_WIDTH * 0.41666666f + mWidth
						&& mPoint.y > GAME_HEIGHT * 0.675f
						&& mPoint.y < GAME_HEIGHT * 0.675f + mHeight) {
					Zgame.getSoundManage().playSound(R.raw.click);
					mGame.sendEmptyMessage(RESTART);
				} else if (checkButton == 2 && mPoint.x > GAME_WIDTH * 0.15625f
						&& mPoint.x < GAME_WIDTH * 0.15625f + mWidth
						&& mPoint.y > GAME_HEIGHT * 0.675f
						&& mPoint.y < GAME_HEIGHT * 0.675f + mHeight) {
					Zgame.getSoundManage().playSound(R.raw.click);
					// The levels button restores exterior music before handing control to back().
					Zgame.getSoundManage().openMusicExterior();
					Zgame.GAME_ACTIVITY.back();
				} else if (checkOnce == false && checkButton == 3
						&& mPoint.x > 0.6666666f * GAME_WIDTH
						&& mPoint.x < 0.6666666f * GAME_WIDTH + mWidth
						&& mPoint.y > GAME_HEIGHT * 0.675f
						&& mPoint.y < GAME_HEIGHT * 0.675f + mHeight) {
					// Blocks a second advance from another release on this screen.
					checkOnce = true;

					Zgame.getSoundManage().playSound(R.raw.click);
					Zgame.GAME_ACTIVITY.LEVEL++;
					// Index 50 opens chapter 2, matching the 50-per-chapter label.
					if (Zgame.GAME_ACTIVITY.LEVEL == 50)
						Zgame.GAME_ACTIVITY.CHAPTER = 2;
					// helpPane takes the new index for the listed levels and -2 otherwise:
					// advancing to 15 gives 15, to 16 gives -2.
					if (Zgame.GAME_ACTIVITY.LEVEL == 0
							|| Zgame.GAME_ACTIVITY.LEVEL == 10
							|| Zgame.GAME_ACTIVITY.LEVEL == 5
							|| Zgame.GAME_ACTIVITY.LEVEL == 15
							|| Zgame.GAME_ACTIVITY.LEVEL == 20
							|| Zgame.GAME_ACTIVITY.LEVEL == 30
							|| Zgame.GAME_ACTIVITY.LEVEL == 25
							|| Zgame.GAME_ACTIVITY.LEVEL == 50
							|| Zgame.GAME_ACTIVITY.LEVEL == 55) {
						Zgame.GAME_ACTIVITY.helpPane = Zgame.GAME_ACTIVITY.LEVEL;
					} else {
						Zgame.GAME_ACTIVITY.helpPane = -2;
					}
					mGame.sendEmptyMessage(GO_TO_HELP);


				}else if (checkButton == 4 && mPoint.x > 0.6833333f*GAME_WIDTH && mPoint.x < 0.6833333f*GAME_WIDTH+sWidth && mPoint.y > 0.51875f*GAME_HEIGHT && mPoint.y<0.51875f * GAME_HEIGHT+sHeight){
					// Reports the stored best for the current level as a Double with mode LEVEL+1,
					// sends SUBMIT_TOTAL with 10000L, then opens the leaderboard screen with the
					// same mode as the "mode" extra.
					Zgame.getSoundManage().playSound(R.raw.click);
					ScoreloopManagerSingleton.get().onGamePlayEnded(
							Double.valueOf(
									Zgame.GAME_ACTIVITY.gameData.highScore.get(Zgame.LEVEL)),
									new Integer(Zgame.LEVEL+1));
					mGame.sendEmptyMessage(SUBMIT_TOTAL, 10000L);
					Intent intent = new Intent(Zgame.getGameActivity(), LeaderboardsScreenActivity.class);
					intent.putExtra("mode", Zgame.LEVEL+1);
					Zgame.getGameActivity().startActivity(intent);
				}
				// Every release clears the armed button and highlights, whatever it hit.
				checkButton = 0;
				restartBoo = false;
				mainBoo = false;
				nextBoo = false;
				submitBoo = false;
			}
			return true;
		}

	}

	/**
	 * Slides the new-best badge in over nine draws, then lands it with the frame shake and a
	 * sound.
	 */
	class NewHighScore extends Sprite {
		private int NHFrameCount = 0;

		public NewHighScore(Game game) {
			super(game, ElfType.LAYER_3);

		}

		@Override
		public void draw(Canvas canvas) {

			NHFrameCount++;
			canvas.save();
			// Each draw moves the badge by -W/9.6 and +H/16. Draw 1 sits at 1.656W, -0.25H, off
			// screen; draw 9 reaches 0.823W, 0.25H.
			if (NHFrameCount < 10) {
				canvas.drawBitmap(BitmapRes.load(
						mGame, R.drawable.newscore), (8.45f - NHFrameCount
						/ 2f)
						/ 4.8f
						* GAME_WIDTH, (-2.5f + NHFrameCount / 2f)
						/ 8.0f
						* GAME_HEIGHT, mPaint);
			} else if (NHFrameCount == 10) {
				// The resting spot equals the slide formula at draw 10, so there is no jump. The
				// counter passes 10 only once, so the shake and sound fire once.
				canvas.drawBitmap(BitmapRes.load(
						mGame, R.drawable.newscore), GAME_WIDTH * 0.71875f,
						GAME_HEIGHT * 0.3125f, mPaint);
				shake = true;
				mGame.getSoundManage().playSound(R.raw.gai);
			} else {
				canvas.drawBitmap(BitmapRes.load(
						mGame, R.drawable.newscore), GAME_WIDTH * 0.71875f,
						GAME_HEIGHT * 0.3125f, mPaint);
			}
			canvas.restore();

		}
	}

	/**
	 * Fills five slots left to right, the first rank slots with star_a and the rest with star_b.
	 * The constructor always passes 1 to 5; other values would draw nothing.
	 */
	class StarRank extends Sprite {
		private int rank;

		public StarRank(Game game, int star) {
			super(game, ElfType.FROEGROUND);
			this.rank = star;
		}

		@Override
		public void draw(Canvas canvas) {
			canvas.save();
			if (rank == 1) {
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_a),
						GAME_WIDTH * 0.18749999f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_b),
						GAME_WIDTH * 0.3125f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_b),
						GAME_WIDTH * 0.43749997f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_b),
						GAME_WIDTH * 0.5625f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_b),
						GAME_WIDTH * 0.68749994f, GAME_HEIGHT * 0.1875f, mPaint);
			} else if (rank == 2) {
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_a),
						GAME_WIDTH * 0.18749999f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_a),
						GAME_WIDTH * 0.3125f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_b),
						GAME_WIDTH * 0.43749997f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_b),
						GAME_WIDTH * 0.5625f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_b),
						GAME_WIDTH * 0.68749994f, GAME_HEIGHT * 0.1875f, mPaint);
			} else if (rank == 3) {
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_a),
						GAME_WIDTH * 0.18749999f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_a),
						GAME_WIDTH * 0.3125f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_a),
						GAME_WIDTH * 0.43749997f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_b),
						GAME_WIDTH * 0.5625f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_b),
						GAME_WIDTH * 0.68749994f, GAME_HEIGHT * 0.1875f, mPaint);
			} else if (rank == 4) {
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_a),
						GAME_WIDTH * 0.18749999f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_a),
						GAME_WIDTH * 0.3125f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_a),
						GAME_WIDTH * 0.43749997f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_a),
						GAME_WIDTH * 0.5625f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_b),
						GAME_WIDTH * 0.68749994f, GAME_HEIGHT * 0.1875f, mPaint);
			} else if (rank == 5) {
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_a),
						GAME_WIDTH * 0.18749999f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_a),
						GAME_WIDTH * 0.3125f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_a),
						GAME_WIDTH * 0.43749997f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_a),
						GAME_WIDTH * 0.5625f, GAME_HEIGHT * 0.1875f, mPaint);
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.star_a),
						GAME_WIDTH * 0.68749994f, GAME_HEIGHT * 0.1875f, mPaint);
			}
			canvas.restore();

		}

	}

	/**
	 * Hidden for draws 1 to 9, then slides in and lands 10 draws after NewHighScore's badge, so
	 * the two shakes fall on different draws.
	 */
	class AddSkipPoint extends Sprite {
		private int SKFrameCount = 0;

		public AddSkipPoint(Game game) {
			super(game, ElfType.FROEGROUND);
		}

		@Override
		public void draw(Canvas canvas) {
			SKFrameCount++;
			canvas.save();
			// Draw 10 starts at 1.708W, -0.425H; the formula reaches 0.6667W, 0.2H at draw 20,
			// matching the resting spot.
			if (10 <= SKFrameCount && SKFrameCount < 20) {
				canvas.drawBitmap(BitmapRes.load(
						mGame, R.drawable.skippoint), (13.2f - SKFrameCount
						/ 2f)
						/ 4.8f
						* GAME_WIDTH, (-8.4f + SKFrameCount / 2f)
						/ 8.0f
						* GAME_HEIGHT, mPaint);
			} else if (SKFrameCount == 20) {
				canvas.drawBitmap(BitmapRes.load(
						mGame, R.drawable.skippoint), GAME_WIDTH * 0.6666666f,
						GAME_HEIGHT * 0.2f, mPaint);
				// Set once, when the counter equals 20, to trigger the skip shake in the outer
				// draw.
				skipShake = true;
				mGame.getSoundManage().playSound(R.raw.gai);
			} else if (SKFrameCount > 20) {
				canvas.drawBitmap(BitmapRes.load(
						mGame, R.drawable.skippoint), GAME_WIDTH * 0.6666666f,
						GAME_HEIGHT * 0.2f, mPaint);
			}
			canvas.restore();

		}

	}
}
