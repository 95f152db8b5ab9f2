/*
 * Shows a sideways-scrolling level-select screen for one chapter. Chapter 1 gets five pages with
 * levels 0–49, and chapter 2 gets two pages with levels 50–69. Dragging adds the finger's
 * horizontal logic movement to the shared mGame.offset. On release, calc moves offset either back
 * to zero or on past a full screen width, then resets it and steps mGame.mGameActivity.island, the
 * current page. Each sprite draws at offset plus (its page index minus island) times GAME_WIDTH,
 * so all pages move together, and buttons hit-test against the position their last draw stored.
 */
package com.cylavo.dartNinja.physics;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.cylavo.dartNinja.interfaces.LevelSelect;
import com.cylavo.talroVel.BasicGameActivity;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.cylavo.talroVel.Frame;
import com.cylavo.talroVel.IOnTouch;
import com.cylavo.fireBall_plus.GameConstants;
import com.cylavo.fireBall_plus.LevelInfo;
import com.cylavo.fireBall_plus.MessageWhat;
import com.cylavo.fireBall_plus.Sprite;
import com.cylavo.util.Constants;
import com.cylavo.util.TipsPoint;
import com.calvemex.kuaidaoqiemu3.R;

public class LevelMove extends Frame implements GameConstants, MessageWhat,
		IOnTouch {
	private LevelSelect mGame;
	private LevelSelect mGame1;

	/**
	 * Set on finger release and cleared once calc has finished snapping or changing page; while it
	 * is false, calc leaves offset alone.
	 */
	private boolean resetOffset; // 重置偏移量
	/**
	 * Last logic-space touch point, or -1,-1 when no finger is down; each move measures its delta
	 * from here.
	 */
	public PointF mPrePoint;
	private PointF mCurPoint;
	/**
	 * 1 or 2 selects the page count, level range and last page index; any other value builds no
	 * sprites and calc does nothing.
	 */
	private int chapter;

	public LevelMove(LevelSelect game, int Chapter) {
		// The frame spans five screen widths for both chapters.
		super(game, ElfType.MEDIUM_SHOT, 0, 0, GAME_WIDTH * 5, GAME_HEIGHT);
		chapter = Chapter;
		mGame = game;
		mGame1 = game;
		resetOffset = false;
		init();
		// Registered after init, so the buttons created there register for touch before the frame
		// does.
		mGame.checkInOnTouch(this, ElfType.AREA);
	}

	private void init() {
		mCurPoint = new PointF(-1, -1);
		mPrePoint = new PointF(-1, -1);
		if (chapter == 1) {
			LevelBg lelbg1 = new LevelBg(mGame, 0);
			LevelBg lelbg2 = new LevelBg(mGame, 1);
			LevelBg lelbg3 = new LevelBg(mGame, 2);
			LevelBg lelbg4 = new LevelBg(mGame, 3);
			LevelBg lelbg5 = new LevelBg(mGame, 4);
			this.add(lelbg1);
			this.add(lelbg2);
			this.add(lelbg3);
			this.add(lelbg4);
			this.add(lelbg5);
			// Ten buttons per page: level i lands on page i/10.
			for (int i = 0; i < 50; i++) {
				LevelButton levelButton = new LevelButton(mGame, i);
				this.add(levelButton);
			}
		}
		else if(chapter==2) {
			LevelBg lelbg1 = new LevelBg(mGame, 0);
			LevelBg lelbg2 = new LevelBg(mGame, 1);
			this.add(lelbg1);
			this.add(lelbg2);
			// Each button subtracts 50 from these levels, numbering them 0 to 19 across two pages.
			for(int i=50;i<70;i++) {
				LevelButton levelButton = new LevelButton(mGame, i);
				this.add(levelButton);
			}
		}
	}

	@Override
	public void calc() {
		super.calc();
		// 屏幕跳变控制

		if (resetOffset&&chapter==1) {
			int direction = 0;// 0:不跳转，1：上一屏，-1：下一屏，-2/-3：归位
			// Short drag, within 80*gamePercent of zero: step back toward zero and clamp once the
			// sign flips. With gamePercent 1, offset 30 becomes -24 with direction -2, so it is
			// set to 0 and snapping ends.
			if (mGame.offset >= LevelInfo.gamePercent * (-80) && mGame.offset < 0) {
				direction = -3;// 往左滑，归位
				mGame.offset += LevelInfo.gamePercent * 54;
			} else if (mGame.offset <= LevelInfo.gamePercent * 80 && mGame.offset > 0) {
				direction = -2;// 往右滑，归位
				mGame.offset -= LevelInfo.gamePercent * 54;
			}

			if (direction == -2 && mGame.offset < 0) {// 复位
				mGame.offset = 0;
				resetOffset = false;
			}
			if (direction == -3 && mGame.offset > 0) {
				mGame.offset = 0;
				resetOffset = false;
			}

			// -----判断左右滑动

			if (mGame.offset > LevelInfo.gamePercent * 80 && mGame.mGameActivity.island > 0) {
				direction = 1;// 往右滑，进入上一屏
				mGame.offset += (int) (LevelInfo.gamePercent * 54);
			} else if (mGame.offset > LevelInfo.gamePercent * 80 && mGame.mGameActivity.island == 0) {
				direction = -2;// 往右滑，还是在第一屏，归位
				mGame.offset -= (int) (LevelInfo.gamePercent * 54);
			}

			else if (mGame.offset < LevelInfo.gamePercent * (-80) && mGame.mGameActivity.island < 4) {
				direction = -1;// 往左滑，进入下一屏
				mGame.offset -= (int) (LevelInfo.gamePercent * 54);
			}

			else if (mGame.offset < LevelInfo.gamePercent * (-80) && mGame.mGameActivity.island == 4) {
				direction = -3;// 往左滑，已是最后一屏，归位
				mGame.offset += (int) (LevelInfo.gamePercent * 54);
			}

			// Past a full screen width the view is swapped: offset returns to 0 and island moves
			// one page, so that page now draws at rest. The direction test keeps the walk-back
			// cases from reaching this.
			if (mGame.offset > GAME_WIDTH && direction == 1) {
				mGame.offset = 0;
				if (mGame.mGameActivity.island > 0)
					mGame.mGameActivity.island--;
				resetOffset = false;
			} else if (mGame.offset < -GAME_WIDTH && direction == -1) {
				mGame.offset = 0;
				if (mGame.mGameActivity.island < 4)
					mGame.mGameActivity.island++;
				resetOffset = false;
			}
		}
		else if(resetOffset&&chapter==2) {
			// Same steps as chapter 1, but the last page index is 1.
			int direction = 0;// 0:不跳转，1：上一屏，-1：下一屏，-2/-3：归位
			if (mGame.offset >= LevelInfo.gamePercent * (-80) && mGame.offset < 0) {
				direction = -3;// 往左滑，归位
				mGame.offset += LevelInfo.gamePercent * 54;
			} else if (mGame.offset <= LevelInfo.gamePercent * 80 && mGame.offset > 0) {
				direction = -2;// 往右滑，归位
				mGame.offset -= LevelInfo.gamePercent * 54;
			}

			if (direction == -2 && mGame.offset < 0) {// 复位
				mGame.offset = 0;
				resetOffset = false;
			}
			if (direction == -3 && mGame.offset > 0) {
				mGame.offset = 0;
				resetOffset = false;
			}

			// -----判断左右滑动

			if (mGame.offset > LevelInfo.gamePercent * 80 && mGame.mGameActivity.island > 0) {
				direction = 1;// 往右滑，进入上一屏
				mGame.offset += (int) (LevelInfo.gamePercent * 54);
			} else if (mGame.offset > LevelInfo.gamePercent * 80 && mGame.mGameActivity.island == 0) {
				direction = -2;// 往右滑，还是在第一屏，归位
				mGame.offset -= (int) (LevelInfo.gamePercent * 54);
			}

			else if (mGame.offset < LevelInfo.gamePercent * (-80) && mGame.mGameActivity.island < 1) {
				direction = -1;// 往左滑，进入下一屏
				mGame.offset -= (int) (LevelInfo.gamePercent * 54);
			}

			else if (mGame.offset < LevelInfo.gamePercent * (-80) && mGame.mGameActivity.island == 1) {
				direction = -3;// 往左滑，已是最后一屏，归位
				mGame.offset += (int) (LevelInfo.gamePercent * 54);
			}

			if (mGame.offset > GAME_WIDTH && direction == 1) {
				mGame.offset = 0;
				if (mGame.mGameActivity.island > 0)
					mGame.mGameActivity.island--;
				resetOffset = false;
			} else if (mGame.offset < -GAME_WIDTH && direction == -1) {
				mGame.offset = 0;
				if (mGame.mGameActivity.island < 1)
					mGame.mGameActivity.island++;
				resetOffset = false;
			}
			
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Converted to logic space so the offset is in the same units used when drawing.
			mPrePoint.x = screenToLogicX(event.getX(), event.getY());
			mPrePoint.y = screenToLogicY(event.getX(), event.getY());
		}

		else if (event.getAction() == MotionEvent.ACTION_MOVE) {// 移动
			mCurPoint.x = screenToLogicX(event.getX(), event.getY());
			mCurPoint.y = screenToLogicY(event.getX(), event.getY());
			// Only the horizontal delta scrolls. Resetting mPrePoint after each move makes the
			// deltas add up to the total drag.
			mGame.offset += (mCurPoint.x - mPrePoint.x);
			mPrePoint.x = mCurPoint.x;
			mPrePoint.y = mCurPoint.y;

		}

		else if (event.getAction() == MotionEvent.ACTION_UP) {// 释放
			// Release hands control to calc, which snaps back or changes page.
			resetOffset = true;
			mCurPoint.x = -1;
			mCurPoint.y = -1;
			mPrePoint.x = -1;
			mPrePoint.y = -1;
		}
		return false;

	}

	/**
	 * One level's tile; its position depends on the shared offset and island and is recomputed in
	 * every draw.
	 */
	class LevelButton extends Sprite implements IOnTouch {

		public LevelSelect levelGame;
		private int mLevel;

		/**
		 * True when the last press began inside this tile's background; only then is a release
		 * acted on.
		 */
		private boolean enterTrue = false;
		private PointF mStartPoint = new PointF();
		private PointF mEndPoint = new PointF();

		private float mWidth, mHeight;
		private float lWidth, lHeight;
		private float positionX, positionY;

		/**
		 * Raw screen coordinates of press and release, used for the 10-pixel tap test on levels
		 * not yet passed.
		 */
		public float x;
		public float y;
		public float x1;
		public float y1;
		public boolean touchFirst = true;

		private int tempLevel;
		public LevelButton(LevelSelect game, int level) {
			super(game, ElfType.MEDIUM_SHOT);
			mGame.checkInOnTouch(this, ElfType.BUTTON);
			levelGame = game;
			mLevel = level;
			// Index within the chapter: level 53 in chapter 2 gives 3.
			tempLevel = level - (chapter-1)*50;
			// Read once from the bitmaps and used for centring and hit tests.
			mWidth = BitmapRes.load(mGame, R.drawable.selectbg_a).getWidth();
			mHeight = BitmapRes.load(mGame, R.drawable.selectbg_a).getHeight();
			lWidth = BitmapRes.load(mGame,
					LevelInfo.LEVELS[mLevel].level_a).getWidth();
			lHeight = BitmapRes.load(mGame,
					LevelInfo.LEVELS[mLevel].level_a).getHeight();
		}

		@Override
		public void draw(Canvas canvas) {
			canvas.save();
			// With tempLevel 23 on page 2, island 2 and offset 0, the page terms cancel, leaving x
			// = LevelPosition[3][0]*GAME_WIDTH, a fraction of the screen width.
			positionX = LevelMove.this.mGame.offset - LevelMove.this.mGame.mGameActivity.island * GAME_WIDTH
					+ tempLevel / 10
					* GAME_WIDTH+ LevelInfo.LevelPosition[tempLevel % 10][0]
					* GAME_WIDTH;
			positionY = LevelInfo.LevelPosition[tempLevel % 10][1]
					* GAME_HEIGHT;

			// 关卡背景
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.selectbg_a),
					positionX - mWidth / 2, positionY - mHeight / 2, mPaint);
			// A passLevel value of 1 shows level_b and a star strip; a starNum outside 0 to 5
			// draws no strip.
			if (levelGame.mGameData.passLevel.get(mLevel) == 1) {
				// 通过的关卡画的不同的图片
				canvas.drawBitmap(
						BitmapRes.load(mGame, LevelInfo.LEVELS[mLevel].level_b),
						positionX - lWidth / 2, positionY - lHeight * 6 / 10,
						mPaint);

				if (levelGame.mGameData.starNum.get(mLevel) == 5) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.star_5),
							positionX - mWidth / 2, positionY - mHeight * 9
									/ 20, mPaint);
				} else if (levelGame.mGameData.starNum.get(mLevel) == 4) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.star_4),
							positionX - mWidth / 2, positionY - mHeight * 9
									/ 20, mPaint);
				} else if (levelGame.mGameData.starNum.get(mLevel) == 3) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.star_3),
							positionX - mWidth / 2, positionY - mHeight * 9
									/ 20, mPaint);
				} else if (levelGame.mGameData.starNum.get(mLevel) == 2) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.star_2),
							positionX - mWidth / 2, positionY - mHeight * 9
									/ 20, mPaint);
				} else if (levelGame.mGameData.starNum.get(mLevel) == 1) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.star_1),
							positionX - mWidth / 2, positionY - mHeight * 9
									/ 20, mPaint);
				} else if (levelGame.mGameData.starNum.get(mLevel) == 0) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.star_0),
							positionX - mWidth / 2, positionY - mHeight * 9
									/ 20, mPaint);
				}
			} else {
				// 未通过的关卡画的是别的图片
				canvas.drawBitmap(
						BitmapRes.load(mGame, LevelInfo.LEVELS[mLevel].level_a),
						positionX - lWidth / 2, positionY - lHeight * 6 / 10,
						mPaint);
			}

			mPaint.setTextSize(16 * LevelInfo.gamePercent);
			mPaint.setAlpha(80);
			// Numbers 1 to 9 are one digit and sit 20/480 of the width in from the tile's right
			// edge; two-digit numbers start further left, at 32/480.
			if(tempLevel>=0&&tempLevel<9)
			canvas.drawText("" + (tempLevel + 1), positionX + mWidth / 2
							- GAME_WIDTH * 20 / 480.0F, positionY - mHeight / 2
							+ GAME_HEIGHT * 20 / 800.0F, mPaint);
			else
				canvas.drawText("" + (tempLevel + 1),positionX + mWidth / 2
						- GAME_WIDTH * 32 / 480.0F, positionY - mHeight / 2
						+ GAME_HEIGHT * 20 / 800.0F, mPaint);
			// Alpha is put back because mPaint is reused by later draws.
			mPaint.setAlpha(255);
			canvas.restore();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Touches are ignored while TipsPoint.TIP_ID is 0 or more.
			if (TipsPoint.TIP_ID < 0) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					x = event.getX();
					y = event.getY();
					touchFirst = true;
					mStartPoint.x = LevelMove.this.screenToLogicX(event.getX(), event.getY());
					mStartPoint.y = LevelMove.this.screenToLogicY(event.getX(), event.getY());

					// The hit test relies on the positionX/Y stored by the last draw.
					if (mStartPoint.x > positionX - mWidth / 2
							&& mStartPoint.x < positionX + mWidth / 2
							&& mStartPoint.y > positionY - mHeight / 2
							&& mStartPoint.y < positionY + mHeight / 2) {
						enterTrue = true;
					} else {
						enterTrue = false;
					}

				} else if (event.getAction() == MotionEvent.ACTION_UP
						&& enterTrue) {
					x1 = event.getX();
					y1 = event.getY();

					if (levelGame.mGameData.passLevel.get(mLevel) == 1) {

						mEndPoint.x = LevelMove.this.screenToLogicX(event.getX(),
								event.getY());
						mEndPoint.y = LevelMove.this.screenToLogicY(event.getX(),
								event.getY());

						// A passed level opens only if the finger moved under 15 logic units
						// sideways, the shared offset is below 15 and the release is still inside
						// the tile. This stops a page drag from starting a level.
						if (((int) Math.abs(mStartPoint.x - mEndPoint.x) < 15 && levelGame.offset < 15)
								&& (mEndPoint.x > positionX - mWidth / 2
										&& mEndPoint.x < positionX + mWidth
										/ 2 && mEndPoint.y > positionY
										- mHeight / 2 && mEndPoint.y < positionY
										+ mHeight / 2)) {
							levelGame
									.getSoundManage()
									.playSound(
											R.raw.click);
							levelGame.mGameActivity.LEVEL = mLevel;
							levelGame.mGameActivity.CHAPTER = chapter;
							// These levels record their number in helpPane and open their help page
							// first. All other levels clear helpPane to -1 and start at once.
							if (mLevel == 0 || mLevel == 10 || mLevel == 5
									|| mLevel == 15 || mLevel == 20
									|| mLevel == 30 || mLevel == 25
									|| mLevel == 50 || mLevel == 55) {
								levelGame.mGameActivity.helpPane = mLevel;
								mGame.sendEmptyMessage(GO_TO_GAME_HELP);
							} else {
								levelGame.mGameActivity.helpPane = -1;
								mGame.sendEmptyMessage(GO_TO_GAME);
							}

						}
					} else {
						// For a level not yet passed, a release within 10 raw pixels of the press
						// on both axes stores the level in Constants and returns to level select.
						// Only the press position is hit-tested here.
						if (touchFirst) {
							if (((Math.abs(x1 - x) < 10) && (Math.abs(y1 - y) < 10))) {
								Constants.touchFirstSelect = mLevel;
								Constants.openNewLV = true;
								BasicGameActivity.doOnBack();

								mGame.sendEmptyMessage(GO_TO_LEVEL_SELECT);
							}
						}
					}
					// Cleared after any release acted on, so a second release on a locked level
					// without a new press does nothing.
					touchFirst = false;

				}

			}
			return false;
		}

	}

	/**
	 * One page background with its range label; page n draws at offset + (n - island)*GAME_WIDTH.
	 */
	class LevelBg extends Sprite {
		private int mLevelCount;

		public LevelBg(LevelSelect game, int levelCount) {
			super(game, ElfType.MEDIUM_SHOT);
			mLevelCount = levelCount;
		}

		@Override
		public void draw(Canvas canvas) {

			canvas.save();

			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.levels_bg),
					LevelMove.this.mGame.offset + mLevelCount * GAME_WIDTH
							- LevelMove.this.mGame.mGameActivity.island * GAME_WIDTH, 0,
					mPaint);

			// Text size scales with gamePercent like the buttons' numbers.
			mPaint.setTextSize(40*LevelInfo.gamePercent);
			// Labels follow the page index, so chapter 2's two pages read 1-10 and 11-20, matching
			// its buttons' numbers.
			if (mLevelCount == 0) {
				// 第一页
				canvas.drawText("1-10",
						LevelMove.this.mGame.offset + mLevelCount * GAME_WIDTH 
								- LevelMove.this.mGame.mGameActivity.island * GAME_WIDTH
								+ GAME_WIDTH * 0.45208332F, GAME_HEIGHT * 0.08375F,
						mPaint);
			} else if (mLevelCount == 1) {
				// 第二页
				canvas.drawText("11-20",
						LevelMove.this.mGame.offset + mLevelCount * GAME_WIDTH
								- LevelMove.this.mGame.mGameActivity.island * GAME_WIDTH
								+ GAME_WIDTH * 0.45208332F, GAME_HEIGHT * 0.08375F,
						mPaint);
			} else if (mLevelCount == 2) {
				// 第三页
				canvas.drawText("21-30",
						LevelMove.this.mGame.offset + mLevelCount * GAME_WIDTH 
								- LevelMove.this.mGame.mGameActivity.island * GAME_WIDTH
								+ GAME_WIDTH * 0.45208332F, GAME_HEIGHT * 0.08375F,
						mPaint);
			} else if (mLevelCount == 3) {
				// 第四页
				canvas.drawText("31-40",
						LevelMove.this.mGame.offset + mLevelCount * GAME_WIDTH 
								- LevelMove.this.mGame.mGameActivity.island * GAME_WIDTH
								+ GAME_WIDTH * 0.45208332F, GAME_HEIGHT * 0.08375F,
						mPaint);
			} else if (mLevelCount == 4) {
				// 第五页
				canvas.drawText("41-50",
						LevelMove.this.mGame.offset + mLevelCount * GAME_WIDTH 
								- LevelMove.this.mGame.mGameActivity.island * GAME_WIDTH
								+ GAME_WIDTH * 0.45208332F, GAME_HEIGHT * 0.08375F,
						mPaint);
			}

			canvas.restore(); 
		}

	}

}
