/*
 * Shows a full-screen modal tip dialog in the game. It stacks a background-and-text pane, No and
 * Yes buttons, and an invisible layer that swallows touches, and it marks the game as suspended
 * while the dialog is shown. The tip text and the action taken on Yes both depend on the static
 * TipsPoint.TIP_ID, which must be set before the dialog opens. Yes either uses an owned item or
 * starts a charge through FeeInterface.sendSMS, whose success callback reads TIP_ID again to
 * decide what to grant. Setting IS_SP_CHECK makes draw play a five-frame shrink-and-spin animation
 * and then resume the game.
 */
package com.cylavo.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;

import com.cylavo.talroVel.BasicGameActivity;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfImageView;
import com.cylavo.talroVel.ElfOnClickListener;
import com.cylavo.talroVel.ElfType;
import com.cylavo.talroVel.Frame;
import com.cylavo.talroVel.IOnTouch;
import com.cylavo.fireBall_plus.Game;
import com.cylavo.fireBall_plus.GameConstants;
import com.cylavo.fireBall_plus.LevelInfo;
import com.cylavo.fireBall_plus.MainActivity;
import com.cylavo.fireBall_plus.MessageWhat;
import com.cylavo.fireBall_plus.Sprite;
import com.calvemex.kuaidaoqiemu3.R;

import zj.sdk.charge.BillingCallback;
import zj.sdk.charge.FeeInterface;

public class TipsPointOther extends Frame implements GameConstants, MessageWhat{

	/**
	 * Button ids passed to setId and compared in the click listener.
	 */
	final static int NO = 0;
	final static int YES = 1;
	/**
	 * Per-frame scale and rotation for the closing animation, read from the last entry backwards,
	 * so the dialog goes from full size at 0 degrees to 0.1 scale at 100 degrees.
	 */
	final static float[] SCALES = { 0.1f, 0.35f, 0.6f, 0.8f, 1.0f };
	final static float[] ROTATES = { 100f, 75f, 50f, 25f, 0f };
	
	private Game mGame;
	public boolean checkFail = false;
	ElfOnClickListener mElfOnClickListener = new ElfOnClickListener() {
		@Override
		public void onClick(int id) {
			switch (id) {
			case NO:
				// For tips 2 and 5, No goes straight to the completion pane instead of starting
				// the closing animation.
				if(TipsPoint.TIP_ID == 2||TipsPoint.TIP_ID == 5){
					mGame.gameCompletePane();
				}else{
					mGame.getSoundManage().playSound(R.raw.click);
					// Picked up by draw, which then runs the closing animation.
					mGame.IS_SP_CHECK = true;
				}
				// With TIP_ID at -1, SkipPane stops drawing tip text because of its bounds check.
				TipsPoint.TIP_ID = -1;
				break;
			case YES:
				mGame.getSoundManage().playSound(R.raw.click);
				// Each tip id maps to a charge code; ids 0, 3 and 6 and unknown ids do nothing on
				// Yes, so the dialog stays open.
				switch(TipsPoint.TIP_ID){
				case 0:
					break;
				case 1:
					pay("006");
					break;
				case 2:
					pay("006");
					break;
				case 3:
					break;
				case 4:
					pay("004");
					break;
				case 5:
					pay("005");
					break;
				case 6:
					break;
				case 7:
					pay("003");
					break;
				case 8:
					pay("002");
					break;
				case 9:
					pay("001");
					break;
				case 10:
					// use an owned item if there is one, otherwise buy it
					if(MainActivity.ma.gameData.newMinSlash.get(2)>0){
						MainActivity.ma.gameData.newMinSlash.set(2, MainActivity.ma.gameData.newMinSlash.get(2)-1);
						// Marks the level stored in Constants.touchFirstSelect as passed, then
						// leaves through doOnBack and message 25.
						MainActivity.ma.gameData.passLevel.set(Constants.touchFirstSelect, 1);
						BasicGameActivity.doOnBack();
						mGame.sendEmptyMessage(25);
					}else{
						pay("004");
					}
					break;
				default:
					break;
				}
				break;
			}
		}
	};
	
	/**
	 * The charge is asynchronous, and the callback reads TIP_ID when it runs, not when pay was
	 * called, so TIP_ID must stay unchanged while a charge is pending.
	 */
	public void pay(String code) {
		FeeInterface.sendSMS(code, true, true,
				new BillingCallback() {
					@Override
					public void onUserOperCancel(String billingIndex) {
						Log.v("Cancel", billingIndex);
					}
					@Override
					public void onBillingSuccess(String billingIndex) {
						// Grants per tip id: ids 0 to 2 add 10 to slots 3, 4 and 5 and 1 to slot
						// 2; ids 7, 8 and 9 add 5 to slot 3, 4 and 5 respectively; ids 4 and 10
						// leave the level.
						switch(TipsPoint.TIP_ID){
						case 0:
						case 1:
						case 2:
							MainActivity.ma.gameData.newMinSlash.set(3, MainActivity.ma.gameData.newMinSlash.get(3)+10);
							MainActivity.ma.gameData.newMinSlash.set(4, MainActivity.ma.gameData.newMinSlash.get(4)+10);
							MainActivity.ma.gameData.newMinSlash.set(5, MainActivity.ma.gameData.newMinSlash.get(5)+10);		
							MainActivity.ma.gameData.newMinSlash.set(2, MainActivity.ma.gameData.newMinSlash.get(2)+1);
							break;
						case 3:
							break;
						case 4:
							mGame.getSoundManage().playSound(R.raw.click);
							// Unlocks level LEVEL+1, records it in gameInfo, quits and leaves the
							// game activity, and clears the fail counter and the three entry
							// flags.
							mGame.GAME_ACTIVITY.gameData.passLevel.set(mGame.LEVEL+1, 1);
							mGame.GAME_ACTIVITY.gameData.gameInfo.set(0, mGame.LEVEL+1);
							mGame.GAME_ACTIVITY.doOnQuit();
							mGame.GAME_ACTIVITY.back();
							MainActivity.ma.gameData.failTime = 0;
							Constants.getIn = false;
							Constants.getIn_ever3 = false;
							Constants.getIn_ever5 = false;
							break;
						case 5:
							break;
						case 6:
							break;
						case 7:
							MainActivity.ma.gameData.newMinSlash.set(3, MainActivity.ma.gameData.newMinSlash.get(3)+5);
							break;
						case 8:
							MainActivity.ma.gameData.newMinSlash.set(4, MainActivity.ma.gameData.newMinSlash.get(4)+5);
							break;
						case 9:
							MainActivity.ma.gameData.newMinSlash.set(5, MainActivity.ma.gameData.newMinSlash.get(5)+5);
							break;
						case 10:
							// Same exit as case 4, except that the passed level comes from
							// Constants.touchFirstSelect.
							MainActivity.ma.gameData.passLevel.set(Constants.touchFirstSelect, 1);
							mGame.getSoundManage().playSound(R.raw.click);
							mGame.GAME_ACTIVITY.gameData.gameInfo.set(0, mGame.LEVEL+1);
							mGame.GAME_ACTIVITY.doOnQuit();
							mGame.GAME_ACTIVITY.back();
							MainActivity.ma.gameData.failTime = 0;
							Constants.getIn = false;
							Constants.getIn_ever3 = false;
							Constants.getIn_ever5 = false;
							break;
							
						}

						Log.v("Success", billingIndex);
					}
					@Override
					public void onBillingFail(String billingIndex) {
						Log.v("Fail", billingIndex);
					}
				});

	}
	/**
	 * Children are added in this order: text pane, No, Yes, then the touch-swallowing layer.
	 * IS_SP_EXISTED and checkSuspend stay true until the closing animation ends. The buttons sit
	 * at about 0.346 and 0.671 of the width (1.66/4.8 and 3.22/4.8), at 3.75/8 = 0.469 of the
	 * height.
	 */
	public TipsPointOther(Game game) {
		super(game, ElfType.FROEGROUND, 0, 0, GAME_WIDTH, GAME_HEIGHT);
		mGame = game;
		SkipPane sP = new SkipPane(mGame);
		add(sP);		
		ElfImageView _no = new ElfImageView(game, ElfType.FROEGROUND,
				ElfType.FOREGROUND_BUTTON, com.calvemex.kuaidaoqiemu3.R.drawable.no_a,
				com.calvemex.kuaidaoqiemu3.R.drawable.no_b);
		_no.setCentre(GAME_WIDTH * 1.66f / 4.8f, GAME_HEIGHT * 3.75f / 8);
		_no.setId(NO);
		_no.setElfOnClickListener(mElfOnClickListener);
		add(_no);
		ElfImageView _yes = new ElfImageView(game, ElfType.FROEGROUND,
				ElfType.FOREGROUND_BUTTON, com.calvemex.kuaidaoqiemu3.R.drawable.yes_a,
				com.calvemex.kuaidaoqiemu3.R.drawable.yes_b);
		_yes.setCentre(GAME_WIDTH * 3.22f / 4.8f, GAME_HEIGHT * 3.75f / 8);
		_yes.setId(YES);
		_yes.setElfOnClickListener(mElfOnClickListener);
		add(_yes);	
		SeparateLevel Spp = new SeparateLevel(mGame);
		add(Spp);
		mGame.IS_SP_EXISTED = true;
		mGame.checkSuspend = true;
	}

	@Override
	public boolean isValid() {
		return mGame.IS_SP_EXISTED;
	}

	/**
	 * Both counters start at 5 and drop by one on each draw once IS_SP_CHECK is set.
	 */
	int scaleStep = SCALES.length;
	int rotateStep = ROTATES.length;
	@Override
	public void draw(Canvas canvas) {

		if (mGame.IS_SP_EXISTED) {
			mGame.IS_GSP_EXISTED = false;
		}
		if (mGame.IS_SP_CHECK) {
			// Example: the first closing frame uses SCALES[4]=1.0 and ROTATES[4]=0, and the fifth
			// uses SCALES[0]=0.1 and ROTATES[0]=100.
			if (scaleStep > 0) {
				super.setFrameScale(SCALES[scaleStep - 1], SCALES[scaleStep - 1]);
				scaleStep--;
			}
			if(rotateStep>0){
				super.setFrameRotate(ROTATES[rotateStep-1]);
				rotateStep--;
			}

			// After the last step, hides the game background, resumes the game, redraws, and makes
			// isValid return false.
			if (scaleStep == 0&&rotateStep==0) {
				mGame.mBG.setValid(false);
				mGame.fakeResume();
				mGame.IS_SP_EXISTED = false;
				mGame.checkSuspend = false;
				mGame.RefreshScreen();
			}
		}

		super.draw(canvas);
	}

	@Override
	public void destroy() {
		// Resetting the flag keeps a later dialog from starting its closing animation at once.
		mGame.IS_SP_CHECK = false;
		super.destroy();
	}


	/**
	 * Draws nothing and registers on the LAYER_BUTTON_0 touch layer, returning true for every
	 * event so touches are consumed while the dialog is up.
	 */
	class SeparateLevel extends Sprite implements IOnTouch {
		private Game mGame;

		public SeparateLevel(Game game) {
			super(game, ElfType.MEDIUM_SHOT);
			mGame = game;
			mGame.checkInOnTouch(this, ElfType.LAYER_BUTTON_0);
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
			// Unregistering is needed or the layer keeps taking touches after the dialog is gone.
			mGame.checkOutOnTouch(this);
		}
	}

	class SkipPane extends Sprite {
		private Game mGame;

		public SkipPane(Game game) {
			super(game, ElfType.FROEGROUND);
			mGame = game;
			mPaint.setTextAlign(Paint.Align.CENTER);
		}

		@Override
		public void draw(Canvas canvas) {
			mPaint.setColor(Color.BLACK);
			canvas.drawBitmap(BitmapRes.load(mGame,
					com.calvemex.kuaidaoqiemu3.R.drawable.suspend_bg),
					0.03333333f * GAME_WIDTH, 0.1625f * GAME_HEIGHT, mPaint);
			mPaint.setTextSize(36*LevelInfo.gamePercent);
			canvas.drawText("提示", GAME_WIDTH / 2, 0.23125f * GAME_HEIGHT, mPaint);
			mPaint.setTextSize(30*LevelInfo.gamePercent);
			// The bounds check skips drawing for TIP_ID -1 and for any id outside TipStr.
			if(TipsPoint.TIP_ID>=0&&TipsPoint.TIP_ID<TipsPoint.TipStr.length){
				drawStrWrap(canvas, TipsPoint.TipStr[TipsPoint.TIP_ID], (int)(30*LevelInfo.gamePercent));	
			}
		}
	}

	/**
	 * Wraps the text to 0.7167 of the game width with StaticLayout, moves the canvas to the text
	 * origin, draws, and then moves it back by the same amounts so later drawing is not offset.
	 */
	public void drawStrWrap(Canvas canvas, String text, int size) {
		TextPaint tp = new TextPaint();
		tp.setTextSize(size);
		StaticLayout layout = new StaticLayout(text, tp,(int)( 0.71666664f * GAME_WIDTH ), Layout.Alignment.ALIGN_NORMAL, 1, 0,true);
		canvas.translate(.14583333f * GAME_WIDTH, .425f * GAME_WIDTH);
		layout.draw(canvas);
		canvas.translate(-.14583333f * GAME_WIDTH, -.425f * GAME_WIDTH);
	}
}
