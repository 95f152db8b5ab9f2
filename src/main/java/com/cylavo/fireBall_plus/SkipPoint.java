/*
 * A full-screen foreground frame that asks whether to skip the current level, built from a text
 * pane, a no button, a yes button and an invisible touch layer. The constructor marks the dialog
 * as shown and the game as suspended. Pressing no sets IS_SP_CHECK, after which each draw shrinks
 * and rotates the frame one step, and after the last step it resumes the game and clears the flags
 * that isValid reads. Pressing yes spends a skip, marks progress past this level and leaves the
 * game activity.
 */
package com.cylavo.fireBall_plus;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfImageView;
import com.cylavo.talroVel.ElfOnClickListener;
import com.cylavo.talroVel.ElfType;
import com.cylavo.talroVel.Frame;
import com.cylavo.talroVel.IOnTouch;
import com.cylavo.util.Constants;
import com.calvemex.kuaidaoqiemu3.R;

public class SkipPoint extends Frame implements GameConstants, MessageWhat
{
	private Game mGame;
	static final int YES = 1;
	static final int NO = 0;
	/**
	 * Read back to front while closing (index scaleStep - 1), so successive frames scale 1.0, 0.8,
	 * 0.6, 0.35, 0.1.
	 */
	static final float SCALES[] =
	{
	    0.1f , 0.35f , 0.6f , 0.8f , 1.0f 
	};
	/**
	 * Read the same way as SCALES, so the closing frame turns 0, 25, 50, 75, 100 in step with the
	 * scaling.
	 */
	static final float ROTATES[] =
	{
	    100 , 75 , 50 , 25 , 0 
	};
	public boolean checkFail = false;

	public SkipPoint(Game game)
	{
		super(game, ElfType.FROEGROUND, 0, 0, GAME_WIDTH, GAME_HEIGHT);
		mGame = game;
		SkipPane sP = new SkipPane(mGame);
		add(sP);
		
		ElfImageView _no = new ElfImageView(game, ElfType.FROEGROUND, ElfType.FOREGROUND_BUTTON,
		        com.calvemex.kuaidaoqiemu3.R.drawable.no_a, com.calvemex.kuaidaoqiemu3.R.drawable.no_b);
		// No sits at 1.66/4.80 ≈ 0.35 of the width and yes at 3.22/4.80 ≈ 0.67, both at 3.75/8 ≈
		// 0.47 of the height.
		_no.setCentre(GAME_WIDTH * 1.66f / 4.80f, GAME_HEIGHT * 3.75f / 8);
		_no.setId(NO);
		_no.setElfOnClickListener(mElfOnClickListener);
		add(_no);

		ElfImageView _yes;
		_yes = new ElfImageView(game, ElfType.FROEGROUND, ElfType.FOREGROUND_BUTTON,
		        com.calvemex.kuaidaoqiemu3.R.drawable.yes_a, com.calvemex.kuaidaoqiemu3.R.drawable.yes_b);
		_yes.setCentre(GAME_WIDTH * 3.22f / 4.80f, GAME_HEIGHT * 3.75f / 8);
		_yes.setId(YES);
		_yes.setElfOnClickListener(mElfOnClickListener);
		add(_yes);
		// SeparateLevel draws nothing but registers for touch events and returns true for each one
		// it receives, until destroy unregisters it.
		SeparateLevel Spp = new SeparateLevel(mGame);
		add(Spp);

		// isValid reports IS_SP_EXISTED, so the frame stays alive until the closing animation
		// clears it.
		mGame.IS_SP_EXISTED = true;
		mGame.checkSuspend = true;
	}

	/**
	 * Dispatches on the id given to each button, YES or NO.
	 */
	ElfOnClickListener mElfOnClickListener = new ElfOnClickListener()
	{
		public void onClick(int id)
		{
			switch (id)
			{
				case NO:
					mGame.getSoundManage().playSound(R.raw.click);
					// Changes no progress; it only starts the closing animation in draw.
					mGame.IS_SP_CHECK = true;
					break;
				case YES:
					mGame.getSoundManage().playSound(R.raw.click);
					mGame.GAME_ACTIVITY.gameData.skipPointNum--;
					// LEVEL + 1 is the index written here and the value put in gameInfo slot 0;
					// with LEVEL 4, passLevel[5] becomes 1 and gameInfo[0] becomes 5.
					mGame.GAME_ACTIVITY.gameData.passLevel.set(mGame.LEVEL + 1, 1);//通过此关卡
					//解锁下一关卡
					mGame.GAME_ACTIVITY.gameData.gameInfo
					        .set(0, mGame.LEVEL + 1);
					// The game is quit and outside music restored before the activity goes back.
					mGame.GAME_ACTIVITY.doOnQuit();
					mGame.getSoundManage().openMusicExterior();
					mGame.GAME_ACTIVITY.back();
					
					// A skip also clears the fail counter and the three Constants entry flags.
					MainActivity.ma.gameData.failTime = 0;
					
					Constants.getIn = false;
					Constants.getIn_ever3 = false;
					Constants.getIn_ever5 = false;

					break;
				default:
					break;
			}
		}
	};
	@Override
	public boolean isValid()
	{
		return mGame.IS_SP_EXISTED;
	}

	/**
	 * Both counters start at the table length, 5, and only count down, once per draw while
	 * closing.
	 */
	int scaleStep = SCALES.length;
	int rotateStep = ROTATES.length;

	public void draw(Canvas canvas)
	{
		// Each frame the dialog is shown clears IS_GSP_EXISTED.
		if (mGame.IS_SP_EXISTED)
		{
			mGame.IS_GSP_EXISTED = false;
		}
		if (mGame.IS_SP_CHECK)
		{
			if (scaleStep > 0)
			{
				super.setFrameScale(SCALES[scaleStep - 1], SCALES[scaleStep - 1]);
				scaleStep--;
			}
			if (rotateStep > 0)
			{
				super.setFrameRotate(ROTATES[rotateStep - 1]);
				rotateStep--;
			}
			// Both counters reach 0 on the fifth closing draw, the same call that applied scale
			// 0.1, so teardown runs right after the last step.
			if (scaleStep == 0 && rotateStep == 0)
			{
				// Clears the flags set in the constructor, so isValid turns false and the game is
				// resumed and redrawn.
				mGame.mBG.setValid(false);
				mGame.fakeResume();
				mGame.IS_SP_EXISTED = false;
				mGame.checkSuspend = false;
				mGame.RefreshScreen();
			}
		}
		super.draw(canvas);
	}

	public void destroy()
	{
		// IS_SP_CHECK lives on the game, so clearing it stops a later SkipPoint from starting its
		// draw already closing.
		mGame.IS_SP_CHECK = false;
		super.destroy();
	}

	/**
	 * Draws the panel background and the level, skip count and price text each frame.
	 */
	class SkipPane extends Sprite
	{
		private Game mGame;

		public SkipPane(Game game)
		{
			super(game, ElfType.FROEGROUND);
			mGame = game;
			mPaint.setTextAlign(Paint.Align.CENTER);
		}

		public void draw(Canvas canvas)
		{
			mPaint.setColor(0xFF000000);
			canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.suspend_bg),
			        GAME_WIDTH * 0.03333333f, GAME_HEIGHT * 0.1625f, mPaint);
			mPaint.setTextSize(36 * LevelInfo.gamePercent);
			//判断为第几关卡
			canvas.drawText(mGame.CHAPTER + "-"
			        + (mGame.LEVEL + 1 - (mGame.CHAPTER - 1) * 50),
			        GAME_WIDTH / 2, GAME_HEIGHT * 0.231250f, mPaint);
			mPaint.setTextSize(30 * LevelInfo.gamePercent);
			canvas.drawText(
			        "您有 " + mGame.GAME_ACTIVITY.gameData.skipPointNum + "个跳过机会",
			        GAME_WIDTH / 2, GAME_HEIGHT * 0.31f, mPaint);
			canvas.drawText("跳过此关卡?", GAME_WIDTH / 2, GAME_HEIGHT * 0.36f, mPaint);
			mPaint.setTextSize(22 * LevelInfo.gamePercent);
			mPaint.setColor(0xFF9E0101);
			// skipJumpNum is shown as the number of stars that buy one skip.
			canvas.drawText(mGame.GAME_ACTIVITY.gameData.skipJumpNum
			        + " 星星 = 一次跳过机会", GAME_WIDTH / 2, GAME_HEIGHT*0.4025f, mPaint);
		}
	}

	/**
	 * A blank sprite whose only job is to receive touches while the dialog exists.
	 */
	class SeparateLevel extends Sprite implements IOnTouch
	{
		private Game mGame;

		public SeparateLevel(Game game)
		{
			super(game, ElfType.MEDIUM_SHOT);
			mGame = game;
			mGame.checkInOnTouch(this, ElfType.LAYER_BUTTON_0);
		}

		public boolean onTouchEvent(MotionEvent event)
		{
			return true;
		}

		public void draw(Canvas canvas)
		{

		}

		public void destroy()
		{
			mGame.checkOutOnTouch(this);
		}
	}
}
