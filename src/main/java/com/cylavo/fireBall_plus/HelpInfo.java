/*
 * Builds a full-screen help panel for the game: a background sprite, a text pane that draws one
 * numbered page of rules, and touch buttons that page through the help or start play. The outer
 * frame holds the shared state: position selects the page, helpCount is the last page index
 * reachable by paging, and framCount drives the flame animations. A button changes position when
 * it is released inside its hit box, and asks for a new back or next button through flags that its
 * own calc turns into addBack or addNext calls. Each draw of the frame first steps a short
 * scale-and-rotate intro, then draws its children.
 */
package com.cylavo.fireBall_plus;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.cylavo.talroVel.Frame;
import com.cylavo.talroVel.IOnTouch;
import com.calvemex.kuaidaoqiemu3.R;

/**
 * Page indices run from 0 to 8, one per help topic; mainHelp lets the player page from 0 up to
 * helpCount, while gameHelp shows the single page picked by the level and only a start button.
 */
public class HelpInfo extends Frame implements GameConstants, MessageWhat {
	public static final int mainHelp = 100; // 主界面帮助（根据过关数显示帮助）
	public static final int gameHelp = 101; // 游戏中帮助
	/**
	 * The topic constants carry the same values as the LevelCount thresholds the constructor
	 * checks, in the same order as pages 0 to 8.
	 */
	public static final int _HOWTOPLAY = 0; // 怎么玩的帮助
	public static final int _EXPLODE_DART = 5; // 引爆飞刀
	public static final int _IRONLINE = 10; // 铁边
	public static final int _SLOW_BUFF = 15; // 减速球
	public static final int _INVISIBLE_DART = 20; // 隐形飞刀
	public static final int _EXTRALIFE_BUFF = 25; // 加命球
	public static final int _DELETE_BUFF = 30; // 随机摧毁
	public static final int _TIE_BUFF = 50; // 捆绑飞刀
	public static final int _CHANGE_DART = 55; // 变换飞刀
	/**
	 * Advanced in every HelpButton's calc, so it moves one step per calc call of each live button;
	 * the text pane reads it modulo 12 to pick a flame image.
	 */
	private int framCount = 0;

	// 爆炸板、隐形板动画移动
	private float explodeBallShift = 8 * LevelInfo.gamePercent;
	/**
	 * Each shift is scaled by LevelInfo.gamePercent and subtracted from its flame's y, lifting the
	 * flame above the centre it shares with the dart drawn over it; explodeBallShift serves page
	 * 1, these two serve pages 4 and 8.
	 */
	private float invisibleBallShift = 6 * LevelInfo.gamePercent;
	private float changeBallShift = 6 * LevelInfo.gamePercent;

	/**
	 * These hold the newest next and back buttons made by the constructor, addNext or addBack; the
	 * paging code calls setValid(false) through them, so only the latest button of each kind is
	 * reachable here.
	 */
	private HelpButton _nextButton;
	private HelpButton _previouseButton;

	/**
	 * Both tables have seven entries, used once each, one per draw: the frame grows from 0.1 to
	 * full size while turning from 150 degrees back to 0.
	 */
	static final float[] SCALES = { 0.1f, 0.25f, 0.4f, 0.55f, 0.7f, 0.85f,
			1.0f }; // 缩放因子序列
	static final float[] ROTATES = { 150.0f, 125.0f, 100.0f, 75.0f, 50.0f,
			25.0f, 0 }; // 旋转度序列
	/**
	 * Indices into SCALES and ROTATES; each advances once per draw until it reaches its table
	 * length and then stays there.
	 */
	int scaleStep = 0; // 动画步骤
	int rotateStep = 0; // 动画步骤
	int scaleCount = SCALES.length; // 动画总共几步
	int rotateCount = ROTATES.length; // 动画总共几步

	/**
	 * Current page index, read by HelpInfoPaneText and changed by the buttons; a value outside
	 * 0..8 matches no case, so no page text is drawn.
	 */
	public int position = 0;
	/**
	 * Last page the next button can reach; it stays 0 for gameHelp and for mainHelp below level 5,
	 * which leaves only page 0.
	 */
	private int helpCount = 0;

	/**
	 * For mainHelp LevelCount unlocks pages and sets helpCount; for gameHelp it must equal a
	 * threshold exactly to pick one page.
	 */
	public HelpInfo(BasicGame game, int LevelCount, int helpType) {
		super(game, ElfType.MEDIUM_SHOT, 0, 0, GAME_WIDTH, GAME_HEIGHT);
		// ---------------帮助背景-----------------------
		HelpPaneBG Hbg = new HelpPaneBG(game);
		add(Hbg);
		if (helpType == mainHelp) {
			// Each threshold reached adds one page. For example, LevelCount 12 gives helpCount 2
			// (pages 0..2), and LevelCount 60 gives 8.
			if (LevelCount >= 5) {
				helpCount += 1;
				if (LevelCount >= 10) {
					helpCount += 1;
					if (LevelCount >= 15) {
						helpCount += 1;
						if (LevelCount >= 20) {
							helpCount += 1;
							if (LevelCount >= 25) {
								helpCount += 1;
								if (LevelCount >= 30) {
									helpCount += 1;
									if (LevelCount >= 50) {
										helpCount += 1;
										if (LevelCount >= 55) {
											helpCount += 1;
										}
									}
								}
							}
						}
					}
				}
			}
			// The text pane starts on page 0; the next button is added only when at least one
			// further page is unlocked.
			add(new HelpInfoPaneText(game));
			if (helpCount > 0) {
				_nextButton = new HelpButton(game, HelpButton.nextButton);
				add(_nextButton);
			}
		} else if (helpType == gameHelp) {
			// Only exact thresholds pick a page; any other value, say 12, leaves position at 0 and
			// shows the how-to-play page.
			if (LevelCount == 0) {
				position = 0;
			} else if (LevelCount == 5) {
				position = 1;
			} else if (LevelCount == 10) {
				position = 2;
			} else if (LevelCount == 15) {
				position = 3;
			} else if (LevelCount == 20) {
				position = 4;
			} else if (LevelCount == 25) {
				position = 5;
			} else if (LevelCount == 30) {
				position = 6;
			} else if (LevelCount == 50) {
				position = 7;
			} else if (LevelCount == 55) {
				position = 8;
			}
			// helpCount stays 0 on this path and the play button is the only button, so this view
			// never pages.
			add(new HelpInfoPaneText(game));
			_nextButton = new HelpButton(game, HelpButton.playButton);
			add(_nextButton);
		}

	}

	/**
	 * Called from a button's calc after a back press leaves page helpCount; the new button
	 * replaces the one held in _nextButton and is added to this frame.
	 */
	public void addNext() {
		_nextButton = new HelpButton(mGame, HelpButton.nextButton);
		this.add(_nextButton);
	}

	/**
	 * Called from a button's calc after a next press leaves page 0; the new button is kept in
	 * _previouseButton so a later return to page 0 can call setValid(false) on it.
	 */
	public void addBack() {
		_previouseButton = new HelpButton(mGame, HelpButton.previousButton);
		this.add(_previouseButton);
	}

	@Override
	public void draw(Canvas canvas) {
		// Cleared on every draw for as long as this panel is drawn.
		MainActivity.gState = false;
		// One table step per draw: the first draw uses scale 0.1 and rotation 150, the seventh
		// uses 1.0 and 0, and later draws skip both calls and leave those last values in place.
		if (scaleStep < SCALES.length) {
			super.setFrameScale(SCALES[scaleStep], SCALES[scaleStep]);
			scaleStep++;
		}
		if (rotateStep < ROTATES.length) {
			super.setFrameRotate(ROTATES[rotateStep]);
			rotateStep++;
		}
		// Children are drawn only after the frame's scale and rotation are set for this step.
		super.draw(canvas);
	}

	class HelpPaneBG extends Sprite {

		public HelpPaneBG(BasicGame game) {
			super(game, ElfType.MEDIUM_SHOT);
		}

		/**
		 * The background's top-left corner sits at one thirtieth of the width and 7.5% of the
		 * height.
		 */
		public void draw(Canvas canvas) {
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.help_bg),
					GAME_WIDTH * 0.03333333f, GAME_HEIGHT * 0.075f, mPaint);

		}

	}

	/**
	 * Draws the page chosen by the outer position on every frame; text size, alpha and filtering
	 * set here stay on this sprite's mPaint for later calls.
	 */
	class HelpInfoPaneText extends Sprite {

		public HelpInfoPaneText(BasicGame game) {
			super(game, ElfType.FROEGROUND);
		}

		public void draw(Canvas canvas) {
			// Pages 1, 4 and 8 share one pattern: a flame image picked by framCount % 12, drawn at
			// alpha 159, then the dart centred at two thirds of the width and 54% of the height.
			switch (position) {
			case 0:
				// ---------------1.怎么玩---------------
				mPaint.setTextSize(24 * LevelInfo.gamePercent);
				canvas.drawText("切割木板到足够小即可过关！", GAME_WIDTH * 0.18749999f,
						GAME_HEIGHT * 0.23625f, mPaint);
				canvas.drawText("并且所有的球必须在同一边！", GAME_WIDTH * 0.18749999f,
						GAME_HEIGHT * 0.27500000f, mPaint);
				canvas.drawText("", GAME_WIDTH * 0.18749999f, GAME_HEIGHT * 0.31375001f,
						mPaint);
				canvas.drawText("", GAME_WIDTH * 0.18749999f, GAME_HEIGHT * 0.3525000f,
						mPaint);
				canvas.drawText("", GAME_WIDTH * 0.18749999f, GAME_HEIGHT * 0.39125001f,
						mPaint);
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.helpinfo01),
						GAME_WIDTH * 0.17916666F, GAME_HEIGHT * 0.39125001f,
						mPaint);

				break;
			case 1:
				// --------------------------2.炸弹球-----------------------
				mPaint.setTextSize(26 * LevelInfo.gamePercent);
				canvas.drawText("爆炸球:", GAME_WIDTH * 0.18749999f, GAME_HEIGHT
						* 0.23625f, mPaint);
				mPaint.setTextSize(28 * LevelInfo.gamePercent);
				canvas.drawText("危险！它是个定时炸弹！", GAME_WIDTH * 0.18749999f,
						GAME_HEIGHT * 0.3125f, mPaint);
				canvas.drawText("到了时间就会爆炸！", GAME_WIDTH * 0.18749999f, GAME_HEIGHT
						* 0.36375001f, mPaint);
				canvas.drawText("所以，加快速度！", GAME_WIDTH * 0.18749999f, GAME_HEIGHT
						* 0.41500000f, mPaint);

				mPaint.setAlpha(159);

				// Six flame images, each held for two counts: remainders 1 and 2 pick eflame01, 3
				// and 4 pick eflame03, and so on, with 11 and 0 picking eflame11, so the loop
				// repeats every 12 counts.
				if (framCount % 12 == 1 || framCount % 12 == 2) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.eflame01),
							GAME_WIDTH * 0.6666666f
									- BitmapRes.load(mGame, R.drawable.eflame01)
											.getWidth() / 2, GAME_HEIGHT * 0.54f
									- BitmapRes.load(mGame, R.drawable.eflame01)
											.getHeight() / 2
									- explodeBallShift, mPaint);
				} else if (framCount % 12 == 3 || framCount % 12 == 4) {
					// The offset uses eflame01's width and height for every frame, so all six
					// flame images share one top-left anchor, raised by explodeBallShift.
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.eflame03),
							GAME_WIDTH * 0.6666666f
									- BitmapRes.load(mGame, R.drawable.eflame01)
											.getWidth() / 2, GAME_HEIGHT * 0.54f
									- BitmapRes.load(mGame, R.drawable.eflame01)
											.getHeight() / 2
									- explodeBallShift, mPaint);
				} else if (framCount % 12 == 5 || framCount % 12 == 6) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.eflame05),
							GAME_WIDTH * 0.6666666f
									- BitmapRes.load(mGame, R.drawable.eflame01)
											.getWidth() / 2, GAME_HEIGHT * 0.54f
									- BitmapRes.load(mGame, R.drawable.eflame01)
											.getHeight() / 2
									- explodeBallShift, mPaint);
				} else if (framCount % 12 == 7 || framCount % 12 == 8) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.eflame07),
							GAME_WIDTH * 0.6666666f
									- BitmapRes.load(mGame, R.drawable.eflame01)
											.getWidth() / 2, GAME_HEIGHT * 0.54f
									- BitmapRes.load(mGame, R.drawable.eflame01)
											.getHeight() / 2
									- explodeBallShift, mPaint);
				} else if (framCount % 12 == 9 || framCount % 12 == 10) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.eflame09),
							GAME_WIDTH * 0.6666666f
									- BitmapRes.load(mGame, R.drawable.eflame01)
											.getWidth() / 2, GAME_HEIGHT * 0.54f
									- BitmapRes.load(mGame, R.drawable.eflame01)
											.getHeight() / 2
									- explodeBallShift, mPaint);
				} else if (framCount % 12 == 11 || framCount % 12 == 0) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.eflame11),
							GAME_WIDTH * 0.6666666f
									- BitmapRes.load(mGame, R.drawable.eflame01)
											.getWidth() / 2, GAME_HEIGHT * 0.54f
									- BitmapRes.load(mGame, R.drawable.eflame01)
											.getHeight() / 2
									- explodeBallShift, mPaint);
				}
				// Restores full opacity so the dart and all later drawing with this paint are not
				// faded.
				mPaint.setAlpha(255);
				// 飞刀
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.dartexplode),
						GAME_WIDTH * 0.6666666f
								- BitmapRes.load(mGame, R.drawable.dartexplode)
										.getWidth() / 2, GAME_HEIGHT * 0.54f
								- BitmapRes.load(mGame, R.drawable.dartexplode)
										.getHeight() / 2, mPaint);
				break;
			case 2:
				// ---------------3.铁边---------------
				mPaint.setTextSize(26 * LevelInfo.gamePercent);
				canvas.drawText("铁边：", GAME_WIDTH * 0.18749999f, GAME_HEIGHT
						* 0.23625f, mPaint);
				canvas.drawText("一般的刀刃切不开铁边！", GAME_WIDTH * 0.18749999f,
						GAME_HEIGHT * 0.2875f, mPaint);
				canvas.drawText("", GAME_WIDTH * 0.18749999f, GAME_HEIGHT
						* 0.33875f, mPaint);
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.helpinfo02),
						GAME_WIDTH * 0.17916666F, GAME_HEIGHT * 0.37875f,
						mPaint);
				break;
			case 3:
				// ---------------4.减速球---------------
				mPaint.setTextSize(26 * LevelInfo.gamePercent);
				canvas.drawText("减速效果：", GAME_WIDTH * 0.20833333F, GAME_HEIGHT
						* 0.23625f, mPaint);
				mPaint.setTextSize(28 * LevelInfo.gamePercent);
				canvas.drawText("可以将所有的球减至龟速！", GAME_WIDTH * 0.20833333F,
						GAME_HEIGHT * 0.3125f, mPaint);
				canvas.drawText("", GAME_WIDTH * 0.20833333F,
						GAME_HEIGHT * 0.36375f, mPaint);
				canvas.drawText("", GAME_WIDTH * 0.20833333F,
						GAME_HEIGHT * 0.41500f, mPaint);
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.slowbuff),
						GAME_WIDTH * 0.5833333F, GAME_HEIGHT * 0.51500f,
						mPaint);
				break;
			case 4:
				// ---------------5.模糊球---------------
				mPaint.setTextSize(26 * LevelInfo.gamePercent);
				canvas.drawText("模糊球：", GAME_WIDTH * 0.18749999f, GAME_HEIGHT
						* 0.23625f, mPaint);
				mPaint.setTextSize(28 * LevelInfo.gamePercent);
				canvas.drawText("模糊球有时候会变的模糊", GAME_WIDTH * 0.18749999f,
						GAME_HEIGHT * 0.3125f, mPaint);
				canvas.drawText("难以看清，小心！", GAME_WIDTH * 0.18749999f, GAME_HEIGHT
						* 0.36375f, mPaint);
				canvas.drawText("", GAME_WIDTH * 0.18749999f, GAME_HEIGHT
						* 0.41500f, mPaint);

				mPaint.setAlpha(159);

				// Same two-counts-per-image cycle as page 1, using the gflame images, gflame01's
				// size for the anchor and invisibleBallShift for the lift.
				if (framCount % 12 == 1 || framCount % 12 == 2) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.gflame01),
							GAME_WIDTH * 0.6666666f
									- BitmapRes.load(mGame, R.drawable.gflame01)
											.getWidth() / 2, GAME_HEIGHT * 0.54f
									- BitmapRes.load(mGame, R.drawable.gflame01)
											.getHeight() / 2
									- invisibleBallShift, mPaint);
				} else if (framCount % 12 == 3 || framCount % 12 == 4) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.gflame03),
							GAME_WIDTH * 0.6666666f
									- BitmapRes.load(mGame, R.drawable.gflame01)
											.getWidth() / 2, GAME_HEIGHT * 0.54f
									- BitmapRes.load(mGame, R.drawable.gflame01)
											.getHeight() / 2
									- invisibleBallShift, mPaint);
				} else if (framCount % 12 == 5 || framCount % 12 == 6) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.gflame05),
							GAME_WIDTH * 0.6666666f
									- BitmapRes.load(mGame, R.drawable.gflame01)
											.getWidth() / 2, GAME_HEIGHT * 0.54f
									- BitmapRes.load(mGame, R.drawable.gflame01)
											.getHeight() / 2
									- invisibleBallShift, mPaint);
				} else if (framCount % 12 == 7 || framCount % 12 == 8) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.gflame07),
							GAME_WIDTH * 0.6666666f
									- BitmapRes.load(mGame, R.drawable.gflame01)
											.getWidth() / 2, GAME_HEIGHT * 0.54f
									- BitmapRes.load(mGame, R.drawable.gflame01)
											.getHeight() / 2
									- invisibleBallShift, mPaint);
				} else if (framCount % 12 == 9 || framCount % 12 == 10) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.gflame09),
							GAME_WIDTH * 0.6666666f
									- BitmapRes.load(mGame, R.drawable.gflame01)
											.getWidth() / 2, GAME_HEIGHT * 0.54f
									- BitmapRes.load(mGame, R.drawable.gflame01)
											.getHeight() / 2
									- invisibleBallShift, mPaint);
				} else if (framCount % 12 == 11 || framCount % 12 == 0) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.gflame11),
							GAME_WIDTH * 0.6666666f
									- BitmapRes.load(mGame, R.drawable.gflame01)
											.getWidth() / 2, GAME_HEIGHT * 0.54f
									- BitmapRes.load(mGame, R.drawable.gflame01)
											.getHeight() / 2
									- invisibleBallShift, mPaint);
				}
				// Alpha goes back to 255 before the dart, as on page 1.
				mPaint.setAlpha(255);

				// 飞刀
				canvas.drawBitmap(BitmapRes.load(mGame,
						R.drawable.dartinvisible2), GAME_WIDTH * 0.6666666f
						- BitmapRes.load(mGame, R.drawable.dartinvisible2)
								.getWidth() / 2, GAME_HEIGHT * 0.54f
						- BitmapRes.load(mGame, R.drawable.dartinvisible2)
								.getHeight() / 2, mPaint);

				break;
			case 5:
				// ---------------6.加命球---------------
				mPaint.setTextSize(26 * LevelInfo.gamePercent);
				canvas.drawText("额外的生命：", GAME_WIDTH * 0.18749999f, GAME_HEIGHT
						* 0.23625f, mPaint);
				mPaint.setTextSize(28 * LevelInfo.gamePercent);
				canvas.drawText("获得这个，获得一次额外的机会！", GAME_WIDTH * 0.18749999f,
						GAME_HEIGHT * 0.3125f, mPaint);
				canvas.drawText("好好珍惜吧！", GAME_WIDTH * 0.18749999f, GAME_HEIGHT
						* 0.36375f, mPaint);
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.extralifebuff),
						GAME_WIDTH * 0.5833333F, GAME_HEIGHT * 0.51500f,
						mPaint);

				break;
			case 6:
				// ---------------7.随机摧毁---------------
				mPaint.setTextSize(26 * LevelInfo.gamePercent);
				canvas.drawText("炸弹：", GAME_WIDTH * 0.18749999f, GAME_HEIGHT
						* 0.23625f, mPaint);
				mPaint.setTextSize(28 * LevelInfo.gamePercent);
				canvas.drawText("这可是好东西！", GAME_WIDTH * 0.18749999f,
						GAME_HEIGHT * 0.3125f, mPaint);
				canvas.drawText("它可以随机摧毁一个球！", GAME_WIDTH * 0.18749999f,
						GAME_HEIGHT * 0.36375f, mPaint);
				canvas.drawText("即便它刚才还在到处乱窜！", GAME_WIDTH * 0.18749999f,
						GAME_HEIGHT * 0.415f, mPaint);
				// Filtering stays switched on in mPaint afterwards, so every bitmap this sprite
				// draws later is filtered as well.
				mPaint.setFilterBitmap(true);
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.explodebuff),
						GAME_WIDTH * 0.5833333F, GAME_HEIGHT * 0.51500f,
						mPaint);

				break;
			case 7:
				// ---------------8.超强刀刃---------------
				mPaint.setTextSize(26 * LevelInfo.gamePercent);
				canvas.drawText("超强刀刃：", GAME_WIDTH * 0.18749999f, GAME_HEIGHT
						* 0.23625f, mPaint);
				mPaint.setTextSize(28 * LevelInfo.gamePercent);
				canvas.drawText("这可不是一般的刀刃", GAME_WIDTH * 0.18749999f,
						GAME_HEIGHT * 0.3125f, mPaint);
				canvas.drawText("它可以用来切开铁边", GAME_WIDTH * 0.18749999f,
						GAME_HEIGHT * 0.36375f, mPaint);
				canvas.drawText("是不是超叼！", GAME_WIDTH * 0.18749999f,
						GAME_HEIGHT * 0.41500f, mPaint);

				mPaint.setFilterBitmap(true);
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.helpinfo03),
						GAME_WIDTH * 0.17916666F, GAME_HEIGHT * 0.43500f,
						mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.tiebuff),
						GAME_WIDTH * 0.6041667F, GAME_HEIGHT * 0.52750f,
						mPaint);
				break;
			case 8:
				// ---------------9.变换飞刀---------------
				mPaint.setTextSize(26 * LevelInfo.gamePercent);
				canvas.drawText("分裂球：", GAME_WIDTH * 0.18749999f, GAME_HEIGHT
						* 0.23625f, mPaint);
				mPaint.setTextSize(28 * LevelInfo.gamePercent);
				canvas.drawText("过一会儿，它就会一个变三个", GAME_WIDTH * 0.18749999f,
						GAME_HEIGHT * 0.3125f, mPaint);
				canvas.drawText("赶紧的，趁它还没分裂！", GAME_WIDTH * 0.18749999f,
						GAME_HEIGHT * 0.36375f, mPaint);
				canvas.drawText("", GAME_WIDTH * 0.18749999f, GAME_HEIGHT
						* 0.41500f, mPaint);

				mPaint.setAlpha(159);

				// Same cycle again with the c1flame images, anchored on c1flame01's size and
				// lifted by changeBallShift.
				if (framCount % 12 == 1 || framCount % 12 == 2) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.c1flame01),
							GAME_WIDTH * 0.6666666f
									- BitmapRes.load(mGame, R.drawable.c1flame01)
											.getWidth() / 2, GAME_HEIGHT * 0.54f
									- BitmapRes.load(mGame, R.drawable.c1flame01)
											.getHeight() / 2
									- changeBallShift, mPaint);
				} else if (framCount % 12 == 3 || framCount % 12 == 4) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.c1flame03),
							GAME_WIDTH * 0.6666666f
									- BitmapRes.load(mGame, R.drawable.c1flame01)
											.getWidth() / 2, GAME_HEIGHT * 0.54f
									- BitmapRes.load(mGame, R.drawable.c1flame01)
											.getHeight() / 2
									- changeBallShift, mPaint);
				} else if (framCount % 12 == 5 || framCount % 12 == 6) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.c1flame05),
							GAME_WIDTH * 0.6666666f
									- BitmapRes.load(mGame, R.drawable.c1flame01)
											.getWidth() / 2, GAME_HEIGHT * 0.54f
									- BitmapRes.load(mGame, R.drawable.c1flame01)
											.getHeight() / 2
									- changeBallShift, mPaint);
				} else if (framCount % 12 == 7 || framCount % 12 == 8) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.c1flame07),
							GAME_WIDTH * 0.6666666f
									- BitmapRes.load(mGame, R.drawable.c1flame01)
											.getWidth() / 2, GAME_HEIGHT * 0.54f
									- BitmapRes.load(mGame, R.drawable.c1flame01)
											.getHeight() / 2
									- changeBallShift, mPaint);
				} else if (framCount % 12 == 9 || framCount % 12 == 10) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.c1flame09),
							GAME_WIDTH * 0.6666666f
									- BitmapRes.load(mGame, R.drawable.c1flame01)
											.getWidth() / 2, GAME_HEIGHT * 0.54f
									- BitmapRes.load(mGame, R.drawable.c1flame01)
											.getHeight() / 2
									- changeBallShift, mPaint);
				} else if (framCount % 12 == 11 || framCount % 12 == 0) {
					canvas.drawBitmap(
							BitmapRes.load(mGame, R.drawable.c1flame11),
							GAME_WIDTH * 0.6666666f
									- BitmapRes.load(mGame, R.drawable.c1flame01)
											.getWidth() / 2, GAME_HEIGHT * 0.54f
									- BitmapRes.load(mGame, R.drawable.c1flame01)
											.getHeight() / 2
									- changeBallShift, mPaint);
				}
				// Back to full opacity before the dart is drawn on top of the flame.
				mPaint.setAlpha(255);

				canvas.drawBitmap(BitmapRes.load(mGame,
						R.drawable.changedart_a), GAME_WIDTH
						* 0.6666666f
						- BitmapRes.load(mGame, R.drawable.changedart_a)
								.getWidth() / 2, GAME_HEIGHT * 0.54f
						- BitmapRes.load(mGame, R.drawable.changedart_a)
								.getHeight() / 2, mPaint);
				break;
			}
		}
	}

	/**
	 * A button of one of three kinds; each instance reacts only to its own kind and hit box, joins
	 * the game's touch dispatch in its constructor and leaves it in destroy.
	 */
	class HelpButton extends Sprite implements IOnTouch {
		static final int nextButton = 1;
		static final int previousButton = 2;
		static final int playButton = 3;
		private int mType;
		/**
		 * Records which button kind took an ACTION_DOWN inside its box; a release acts only while
		 * it still matches, and leaving the box during a move resets it to 0.
		 */
		private int checkPosition;
		private float figureX, figureY;
		/**
		 * Pressed flags, shown as a different text colour; an instance only ever sets the flag for
		 * its own type.
		 */
		private boolean nextButtonBoo;
		private boolean previousButtonBoo;
		private boolean playButtonBoo;
		/**
		 * Requests raised on a release and carried out by calc on the next update.
		 */
		boolean addNextBoo = false;
		boolean addBackBoo = false;

		public HelpButton(BasicGame game, int type) {
			super(game, ElfType.FROEGROUND);
			mType = type;
			// Registers as a BUTTON touch target; destroy checks it out again.
			mGame.checkInOnTouch(this, ElfType.BUTTON);
			checkPosition = 0;
			nextButtonBoo = false;
			previousButtonBoo = false;
			playButtonBoo = false;
		}

		public void draw(Canvas canvas) {
			mPaint.setTextSize(28 * LevelInfo.gamePercent);
			// Colours are given as packed ARGB ints; the label colour then switches on the pressed
			// flag.
			mPaint.setColor(-11791863);
			// Next and play share the next bitmap and the same spot, so they share one hit box;
			// only the label differs.
			if (mType == nextButton) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.next),
						GAME_WIDTH * 0.7604166F, GAME_HEIGHT * 0.74625f,
						mPaint);
				if (!nextButtonBoo) {
					mPaint.setColor(Color.BLACK);
				} else {
					mPaint.setColor(-6422271);
				}
				canvas.drawText("下一步", GAME_WIDTH * 0.5895833f,
						GAME_HEIGHT * 0.77f, mPaint);

			} else if (mType == previousButton) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.previous),
						0.17708333f * GAME_WIDTH, 0.74625f * GAME_HEIGHT,
						mPaint);
				if (!previousButtonBoo) {
					mPaint.setColor(Color.BLACK);
				} else {
					mPaint.setColor(-6422271);
				}
				canvas.drawText("返回", 0.25f * GAME_WIDTH, 0.77f * GAME_HEIGHT,
						mPaint);

			} else if (mType == playButton) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.next),
						GAME_WIDTH * 0.7604166F, GAME_HEIGHT * 0.74625f,
						mPaint);

				if (!playButtonBoo) {
					mPaint.setColor(Color.BLACK);
				} else {
					mPaint.setColor(-6422271);
				}
				canvas.drawText("开始", GAME_WIDTH * 0.625f, GAME_HEIGHT * 0.77f,
						mPaint);
			}
		}

		/**
		 * Press, drag and release form one gesture: ACTION_DOWN inside the box arms it,
		 * ACTION_MOVE keeps it armed only while the finger stays inside, and ACTION_UP inside an
		 * armed box fires the action. Every path returns false.
		 */
		public boolean onTouchEvent(MotionEvent event) {
			// 检测操作事件代码
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Screen points go through the frame's screenToLogicX and screenToLogicY, each
				// taking both coordinates, so the boxes below are tested in game units.
				figureX = mFrame.screenToLogicX(event.getX(), event.getY());
				figureY = mFrame.screenToLogicY(event.getX(), event.getY());
				// Boxes use strict bounds: next and play span 0.6104 to 0.8396 of the width,
				// previous spans 0.15625 to 0.3854, and all lie between 0.73375 and 0.785 of the
				// height.
				if (mType == HelpButton.nextButton
						&& figureX > 0.61041665f * GAME_WIDTH
						&& figureX < 0.83958334f * GAME_WIDTH
						&& figureY > 0.73375f * GAME_HEIGHT
						&& figureY < 0.785f * GAME_HEIGHT) {
					checkPosition = HelpButton.nextButton;
					nextButtonBoo = true;

				} else if (mType == HelpButton.previousButton
						&& figureX > 0.15625f * GAME_WIDTH
						&& figureX < 0.38541666f * GAME_WIDTH
						&& figureY > 0.73375f * GAME_HEIGHT
						&& figureY < 0.785f * GAME_HEIGHT) {
					checkPosition = HelpButton.previousButton;
					previousButtonBoo = true;

				} else if (mType == HelpButton.playButton
						&& figureX > 0.61041665f * GAME_WIDTH
						&& figureX < 0.83958334f * GAME_WIDTH
						&& figureY > 0.73375f * GAME_HEIGHT
						&& figureY < 0.785f * GAME_HEIGHT) {
					checkPosition = HelpButton.playButton;
					playButtonBoo = true;

				} else {

					// A press outside clears the pressed flags but keeps checkPosition as it was.
					nextButtonBoo = false;
					previousButtonBoo = false;
					playButtonBoo = false;
				}

			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				figureX = mFrame.screenToLogicX(event.getX(), event.getY());
				figureY = mFrame.screenToLogicY(event.getX(), event.getY());

				if (checkPosition == HelpButton.nextButton
						&& mType == HelpButton.nextButton
						&& figureX > 0.61041665f * GAME_WIDTH
						&& figureX < 0.83958334f * GAME_WIDTH
						&& figureY > 0.73375f * GAME_HEIGHT
						&& figureY < 0.785f * GAME_HEIGHT) {
					nextButtonBoo = true;

				} else if (checkPosition == HelpButton.previousButton
						&& mType == HelpButton.previousButton
						&& figureX > 0.15625f * GAME_WIDTH
						&& figureX < 0.38541666f * GAME_WIDTH
						&& figureY > 0.73375f * GAME_HEIGHT
						&& figureY < 0.785f * GAME_HEIGHT) {
					previousButtonBoo = true;

				} else if (checkPosition == HelpButton.playButton
						&& mType == HelpButton.playButton
						&& figureX > 0.61041665f * GAME_WIDTH
						&& figureX < 0.83958334f * GAME_WIDTH
						&& figureY > 0.73375f * GAME_HEIGHT
						&& figureY < 0.785f * GAME_HEIGHT) {
					playButtonBoo = true;

				} else {
					// Once the finger leaves the box checkPosition is 0, so moving back inside
					// does not re-arm the button and the release does nothing.
					checkPosition = 0;
					nextButtonBoo = false;
					previousButtonBoo = false;
					playButtonBoo = false;
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				figureX = mFrame.screenToLogicX(event.getX(), event.getY());
				figureY = mFrame.screenToLogicY(event.getX(), event.getY());

				if (checkPosition == HelpButton.nextButton
						&& mType == HelpButton.nextButton
						&& figureX > 0.61041665f * GAME_WIDTH
						&& figureX < 0.83958334f * GAME_WIDTH
						&& figureY > 0.73375f * GAME_HEIGHT
						&& figureY < 0.785f * GAME_HEIGHT) {

					mGame.getSoundManage().playSound(R.raw.click);
					// Pages run from 0 to helpCount. Leaving page 0 asks for a back button, and
					// reaching helpCount disables next. With helpCount 2, a press on page 0 moves
					// to 1 and requests back, and a press on page 1 moves to 2 and calls
					// setValid(false) on next; with helpCount 1, one press does both. On page
					// helpCount no branch matches.
					if (position < helpCount - 1 && position == 0) {
						position += 1;
						addBackBoo = true;

					} else if (position == helpCount - 1 && position == 0) {
						position += 1;
						addBackBoo = true;
						if (_nextButton != null) {
							_nextButton.setValid(false);
						}

					} else if (position == helpCount - 1 && position > 0) {
						position += 1;
						if (_nextButton != null) {
							_nextButton.setValid(false);
						}

					} else if (position < helpCount - 1 && position > 0) {
						position += 1;

					}

					// Only the pressed flag is cleared; checkPosition keeps the value it had on
					// release.
					nextButtonBoo = false;

				} else if (checkPosition == HelpButton.previousButton
						&& mType == HelpButton.previousButton
						&& figureX > 0.15625f * GAME_WIDTH
						&& figureX < 0.38541666f * GAME_WIDTH
						&& figureY > 0.73375f * GAME_HEIGHT
						&& figureY < 0.785f * GAME_HEIGHT) {
					mGame.getSoundManage().playSound(R.raw.click);
					// Paging back mirrors this: returning to page 0 disables back, and leaving
					// page helpCount requests a new next button. With helpCount 2, a press on page
					// 2 moves to 1 and requests next, and a press on page 1 moves to 0 and calls
					// setValid(false) on back; with helpCount 1, one press does both.
					if (position == helpCount && position == 1) {
						position -= 1;
						addNextBoo = true;
						if (_previouseButton != null) {
							_previouseButton.setValid(false);
						}

					} else if (position < helpCount && position == 1) {
						position -= 1;
						if (_previouseButton != null) {
							_previouseButton.setValid(false);
						}

					} else if (position == helpCount && position > 1) {
						position -= 1;
						addNextBoo = true;

					} else if (position < helpCount && position > 1) {
						position -= 1;

					}
					previousButtonBoo = false;

				} else if (checkPosition == HelpButton.playButton
						&& mType == HelpButton.playButton
						&& figureX > 0.61041665f * GAME_WIDTH
						&& figureX < 0.83958334f * GAME_WIDTH
						&& figureY > 0.73375f * GAME_HEIGHT
						&& figureY < 0.785f * GAME_HEIGHT) {
					mGame.getSoundManage().playSound(R.raw.click);

					// The only effect of play is this RESTART message sent to the game; position
					// and helpCount are not touched.
					mGame.sendEmptyMessage(RESTART);
					playButtonBoo = false;

				} else {
					checkPosition = 0;
					nextButtonBoo = false;
					previousButtonBoo = false;
					playButtonBoo = false;
				}
			}

			return false;
		}

		/**
		 * Runs on each update of every button: it advances the shared framCount and then carries
		 * out at most one pending add, checking next before back.
		 */
		public void calc() {
			framCount++;
			if (addNextBoo) {
				addNext();
				addNextBoo = false;
			} else if (addBackBoo) {
				addBack();
				addBackBoo = false;
			}

			super.calc();
		}

		public void destroy() {
			// Leaves touch dispatch before the base cleanup runs.
			mGame.checkOutOnTouch(this);
			super.destroy();
		}

	}
}
