/*
 * Shows a rating prompt over a running Game: a background with two lines of text, No and Yes
 * buttons and an invisible sprite that takes touches. The constructor marks the pane as shown,
 * pauses the game and sets checkSuspend. draw plays an opening animation over the first five
 * frames by stepping through SCALES and ROTATES together. Once the Game's IS_RATE_PANE_EXISTED
 * flag is false, it plays the steps backwards, then goes inactive, resumes the game and refreshes
 * the screen.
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
import com.calvemex.kuaidaoqiemu3.R;

import talroVel.module.Redirect;

public class RatePane extends Frame implements GameConstants{
	static final int NO = 0;
	static final int YES = 1;
	/**
	 * Held as Game so its rate-pane flags, checkSuspend and RefreshScreen can be reached.
	 */
	private Game mGame;
	private boolean active ;// 面板控制(false 不存在，true存在)
	/**
	 * Five opening steps each; the closing animation walks them from the last entry back to the
	 * first.
	 */
	static final float[] SCALES= {0.1f,0.35f,0.6f,0.8f,1};
	static final float[] ROTATES= {100,75,50,25,0};
	int scaleUp;
	int rotateUp;
	ElfOnClickListener mElfOnClickListener = new ElfOnClickListener() {

		@Override
		public void onClick(int id) {
			switch (id) {
			
			case NO:
				mGame.getSoundManage().playSound(R.raw.click);
				// Both answers store 100 at gameInfo index 11 and leave through doOnBack; Yes
				// first opens the rating page through Redirect.goToRate.
				mGame.GAME_ACTIVITY.gameData.gameInfo.set(11, 100);
				mGame.doOnBack();
				mGame.RefreshScreen();
				
				break;
			case YES:
				mGame.getSoundManage().playSound(R.raw.click);
				Redirect.goToRate(mGame);
				mGame.GAME_ACTIVITY.gameData.gameInfo.set(11, 100);
				mGame.doOnBack();
				mGame.checkSuspend = false;
				mGame.RefreshScreen();
				break;
			}
		}
	};
	/**
	 * Start at the array lengths so the first closing step uses index length-1.
	 */
	int scaleDown = SCALES.length;
	int rotateDown =ROTATES.length;
	int mFrameCount = 0;
	public RatePane(final Game game) {

		super(game, ElfType.FROEGROUND, 0, 0, GAME_WIDTH, GAME_HEIGHT);
		mGame = game;
		active = true;
		ExitP sP = new ExitP(mGame);
		add(sP);
		
		ElfImageView _no = new ElfImageView(game,ElfType.FROEGROUND, ElfType.FOREGROUND_BUTTON, com.calvemex.kuaidaoqiemu3.R.drawable.no_a,
				com.calvemex.kuaidaoqiemu3.R.drawable.no_b);
		_no.setCentre(GAME_WIDTH*1.66f/4.8f, GAME_HEIGHT*3.75f/8f);
		_no.setId(NO);
		
		_no.setElfOnClickListener(mElfOnClickListener);
		
		add(_no);
		
		ElfImageView _yes = new ElfImageView(game,ElfType.FROEGROUND, ElfType.FOREGROUND_BUTTON, com.calvemex.kuaidaoqiemu3.R.drawable.yes_a, com.calvemex.kuaidaoqiemu3.R.drawable.yes_b);
		_yes.setCentre(GAME_WIDTH*3.22f/4.8f, GAME_HEIGHT*3.75f/8f);
		_yes.setId(YES);
		_yes.setElfOnClickListener(mElfOnClickListener);
		
		add(_yes);
		SeparateLevel Spp = new SeparateLevel(mGame);
		add(Spp);
		// Marks the pane as shown and pauses the game; draw starts closing once
		// IS_RATE_PANE_EXISTED is false.
		mGame.IS_RATE_PANE_EXISTED= true;
		mGame.fakePause();
		mGame.checkSuspend = true;
		calc();
	}
	
	@Override
	public void draw(Canvas canvas) {
		mFrameCount++;
		// True only for frames 1 to 5, one opening step per frame.
		if(mFrameCount<=SCALES.length||mFrameCount<=ROTATES.length){
		if(scaleUp<SCALES.length){
			super.setFrameScale(SCALES[scaleUp], SCALES[scaleUp]);
			scaleUp++;
			
		}
		if(rotateUp<ROTATES.length){
			super.setFrameRotate(ROTATES[rotateUp]);
			rotateUp++;
		}
		}
		if(!mGame.IS_RATE_PANE_EXISTED ){
			if(scaleDown>0){
				super.setFrameScale(SCALES[scaleDown-1], SCALES[scaleDown-1]);
				scaleDown--;
			}
			if(rotateDown>0){
				super.setFrameRotate(ROTATES[rotateDown-1]);
				rotateDown--;
			}
			// After the fifth closing step the pane goes inactive, isValid reports false from then
			// on, and the game resumes.
			if(scaleDown==0 && rotateDown==0){
				active = false;
				mGame.fakeResume();
				mGame.checkSuspend = false;
				mGame.RefreshScreen();
				
			}
			
			
		}
		super.draw(canvas);
	}
	@Override
	public boolean isValid() {
		return active;
	}
	
	class ExitP extends Sprite {
		private Game mGame;
		
		public ExitP(Game game) {
			super(game, ElfType.FROEGROUND);
			mGame = game;
			// Centre alignment makes the x of drawText the middle of the line, so GAME_WIDTH/2
			// centres both lines.
			mPaint.setTextAlign(Paint.Align.CENTER);
			
		}

		@Override
		public void draw(Canvas canvas) {
			
			canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.suspend_bg), 0.03333333f*GAME_WIDTH, 0.1625f*GAME_HEIGHT,mPaint);
			// On the 320x480 layout the text size is 28*0.6 = 16.8.
			mPaint.setTextSize(28f*LevelInfo.gamePercent);
			canvas.drawText("Have great fun?", GAME_WIDTH/2, 0.335f*GAME_HEIGHT, mPaint);
			canvas.drawText("Rate this game!", GAME_WIDTH/2, 0.385f*GAME_HEIGHT, mPaint);
		}
	}

	/**
	 * Draws nothing; it registers on LAYER_BUTTON_0 and reports every touch as handled until
	 * destroy checks it out.
	 */
	class SeparateLevel extends Sprite implements IOnTouch {
		private Game mGame;

		public SeparateLevel(Game game) {
			super(game, ElfType.MEDIUM_SHOT);
			mGame = game;
			mGame.checkInOnTouch(SeparateLevel.this,
					ElfType.LAYER_BUTTON_0);
		}

		@Override
		public void draw(Canvas canvas) {
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return true;
		}

		@Override
		public void destroy() {
			mGame.checkOutOnTouch(this);
		}

	}
}
