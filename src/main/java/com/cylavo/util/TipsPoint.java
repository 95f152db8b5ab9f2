/*
 * Shows a full-screen prompt with a cancel and a confirm button, whose message is chosen by the
 * static TIP_ID. Callers set TIP_ID before showing the frame. The inner SkipPane then draws the
 * background, the title and the wrapped message for that index. The shared click listener branches
 * first on the button id and then on TIP_ID. Confirm either spends a stored key from
 * gameData.newMinSlash slot 2 or starts an SMS charge through FeeInterface, whose success callback
 * credits items or unlocks a level according to TIP_ID at that moment.
 */
package com.cylavo.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BasicGameActivity;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfImageView;
import com.cylavo.talroVel.ElfOnClickListener;
import com.cylavo.talroVel.ElfType;
import com.cylavo.talroVel.Frame;
import com.cylavo.fireBall_plus.Game;
import com.cylavo.fireBall_plus.GameConstants;
import com.cylavo.fireBall_plus.LevelInfo;
import com.cylavo.fireBall_plus.MainActivity;
import com.cylavo.fireBall_plus.MessageWhat;
import com.cylavo.fireBall_plus.Sprite;
import com.calvemex.kuaidaoqiemu3.R;

import zj.sdk.charge.BillingCallback;
import zj.sdk.charge.FeeInterface;

/**
 * The two constructors build the same layout. The one taking BasicGame fills mGame and the one
 * taking Game fills mGame1, leaving the other field null.
 */
public class TipsPoint  extends Frame implements GameConstants,MessageWhat{

	private BasicGame mGame;
	private Game mGame1;
	static final int NO=0;
	static final int YES=1;
	/**
	 * Index into TipStr, where -1 means no prompt. The listener and the billing callback both
	 * switch on it, so changing it before a charge result arrives changes what gets credited.
	 */
	public static int TIP_ID = -1;
	/**
	 * The array order matters because each position is the TIP_ID value tested elsewhere, for
	 * example 7, 8 and 9 are the used-up item prompts.
	 */
	public static String[] TipStr = {
								"今日活动，含多种功能道具，机会难得，心动不如行动，马上获取“道具特惠包”吧！",
								"闯关有困难？获取“道具特惠包”马上帮你摆脱困境，勇闯关卡！",
								"此关卡还没有满分哦，获取“道具特惠包”马上让您如虎添翼，挑战满分，勇闯所有关卡！",
								"挑战此关卡，需先完成之前的关卡，才能解锁。获取“金钥匙”，可马上挑战此关卡！",
								"此关似乎阻止了您奔向成功的道路，不用担心，使用“金钥匙”可解锁下一关卡，不必再等了，马上行动吧！",
								"挑战极限，勇夺满分，获取“模块解锁”马上为您展现全新的体验！" ,
								"set1达到190星时此区域可解锁。通过获取“模块解锁”可马上开启，更多关卡在等待您！" ,
								"您的“时间停止”已经用尽，是否马上获取更多？",
								"您的“清场炸弹”已经用尽，是否马上获取更多？",
								"您的“自由减速”已经用尽，是否马上获取更多？",
								"获取“金钥匙”，可马上跳过此关卡！",
	};
	public boolean checkFail = false;
	public TipsPoint(BasicGame game) {
		
		super(game, ElfType.FROEGROUND, 0, 0, GAME_WIDTH, GAME_HEIGHT);
		mGame = game;
		SkipPane sP = new SkipPane(mGame);
		this.add(sP);
		
		// The left button carries NO and the right one carries YES.
		ElfImageView _no = new ElfImageView(game,ElfType.FROEGROUND, ElfType.FOREGROUND_BUTTON,com.calvemex.kuaidaoqiemu3.R.drawable.no_a,com.calvemex.kuaidaoqiemu3.R.drawable.no_b);
		// The cancel button sits at 1.66/4.8 ≈ 0.346 of the width and confirm at 3.22/4.8 ≈ 0.671,
		// both at 3.75/8 ≈ 0.469 of the height.
		_no.setCentre(1.66f*GAME_WIDTH/4.8f, GAME_HEIGHT*3.75f/8);
		_no.setId(NO);
		_no.setElfOnClickListener(mElfOnClickListener);
		this.add(_no);
		
		ElfImageView _yes = new ElfImageView(game,ElfType.FROEGROUND, ElfType.FOREGROUND_BUTTON,com.calvemex.kuaidaoqiemu3.R.drawable.yes_a,com.calvemex.kuaidaoqiemu3.R.drawable.yes_b);
		_yes.setCentre( 3.22f*GAME_WIDTH/4.8f, GAME_HEIGHT*3.75f/8);
		_yes.setId(YES);
		_yes.setElfOnClickListener(mElfOnClickListener);
		this.add(_yes);
	
	}
	public TipsPoint(Game game) {
		
		super(game, ElfType.FROEGROUND, 0, 0, GAME_WIDTH, GAME_HEIGHT);
		mGame1 = game;
		SkipPane sP = new SkipPane(mGame1);
		this.add(sP);
		
		ElfImageView _no = new ElfImageView(game,ElfType.FROEGROUND, ElfType.FOREGROUND_BUTTON,com.calvemex.kuaidaoqiemu3.R.drawable.no_a,com.calvemex.kuaidaoqiemu3.R.drawable.no_b);
		_no.setCentre(1.66f*GAME_WIDTH/4.8f, GAME_HEIGHT*3.75f/8);
		_no.setId(NO);
		_no.setElfOnClickListener(mElfOnClickListener);
		this.add(_no);
		
		ElfImageView _yes = new ElfImageView(game,ElfType.FROEGROUND, ElfType.FOREGROUND_BUTTON,com.calvemex.kuaidaoqiemu3.R.drawable.yes_a,com.calvemex.kuaidaoqiemu3.R.drawable.yes_b);
		_yes.setCentre( 3.22f*GAME_WIDTH/4.8f, GAME_HEIGHT*3.75f/8);
		_yes.setId(YES);
		_yes.setElfOnClickListener(mElfOnClickListener);
		this.add(_yes);
	
	}
	
	@Override
	public void destroy()
	{
		super.destroy();
	}
	ElfOnClickListener mElfOnClickListener = new ElfOnClickListener()
	{	
		@Override
		public void onClick(int id)
		{	
			switch(id)
			{
				case NO://取消
					// Only tips 0, 3, 6 and 7–9 have cancel actions, and any other id just clears
					// TIP_ID. Tips 0, 3 and 6 use mGame, so they need the BasicGame constructor,
					// while 7–9 use mGame1 and need the Game constructor.
					switch(TIP_ID) {
					case 0:
						mGame.getSoundManage().playSound(R.raw.click);
						BasicGameActivity.doOnBack();
						mGame.sendEmptyMessage(GO_TO_CHAPTER_SELECT);
						break;
					case 3:
						mGame.getSoundManage().playSound(R.raw.click);
						BasicGameActivity.doOnBack();
						mGame.sendEmptyMessage(GO_TO_LEVEL_SELECT);
						break;
						
					case 6:
						mGame.getSoundManage().playSound(R.raw.click);
						BasicGameActivity.doOnBack();
						break;
					case 7:
					case 8:
					case 9:
						// This sets a flag on the Game instance instead of going back, and plays
						// no click sound.
						mGame1.IS_SP_CHECK = true;
						break;
					}
					// Clearing TIP_ID makes SkipPane stop drawing any message.
					TIP_ID = -1;
					break;
				case YES://确定
					mGame.getSoundManage().playSound(R.raw.click);
					switch(TIP_ID) {
					case 0:
						pay("006");
						break;
					//钥匙
					case 3:
						// Slot 2 of newMinSlash is the key count that SkipPane displays. With at
						// least one key, one is spent, the level at Constants.touchFirstSelect is
						// marked passed (1) and the dialog closes. With none, a key purchase
						// starts instead.
						if (MainActivity.ma.gameData.newMinSlash.get(2) > 0) {

							MainActivity.ma.gameData.newMinSlash.set(2, MainActivity.ma.gameData.newMinSlash
									.get(2) - 1);
							MainActivity.ma.gameData.passLevel.set(Constants.touchFirstSelect, 1);

							BasicGameActivity.doOnBack();
							mGame.sendEmptyMessage(25);
						}else {
							pay("004");
						}
						break;
						

					case 6:
						pay("005");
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
					// Uses the same key path as tip 3.
					case 10:
						if (MainActivity.ma.gameData.newMinSlash.get(2) > 0) {

							MainActivity.ma.gameData.newMinSlash.set(2, MainActivity.ma.gameData.newMinSlash
									.get(2) - 1);
							MainActivity.ma.gameData.passLevel.set(Constants.touchFirstSelect, 1);

							BasicGameActivity.doOnBack();
							mGame.sendEmptyMessage(25);
						}else {
							pay("004");
						}
						break;
		
					}
					break;
			}
		}
	};

	public void pay(String str) {
		
		// The SDK reports the outcome through one of three callbacks. Only success changes game
		// data, while cancel and fail just log the billing index.
		FeeInterface.sendSMS(str, true, true, new BillingCallback() {

			@Override
			public void onUserOperCancel(String billingIndex) {
				Log.v("Cancel", billingIndex);
			}

			@Override
			public void onBillingSuccess(String billingIndex) {
				// Credits depend on TIP_ID when this callback runs, not when pay was called. For
				// example, tip 0 adds 10 each to slots 3, 4 and 5 plus one key to slot 2, and tips
				// 7, 8 and 9 add 5 to slot 3, 4 and 5 respectively.
				switch (TIP_ID) {
				case 0:
				case 1:
				case 2:
					MainActivity.ma.gameData.newMinSlash.set(3, MainActivity.ma.gameData.newMinSlash.get(3)+ 10);
					MainActivity.ma.gameData.newMinSlash.set(4, MainActivity.ma.gameData.newMinSlash.get(4)+ 10);
					MainActivity.ma.gameData.newMinSlash.set(5, MainActivity.ma.gameData.newMinSlash.get(5)+ 10);
					MainActivity.ma.gameData.newMinSlash.set(2, MainActivity.ma.gameData.newMinSlash.get(2) + 1);
					
					break;
				//金钥匙
				case 3:
					// A purchase under tip 3 unlocks the selected level directly rather than
					// adding a key to slot 2.
					MainActivity.ma.gameData.passLevel.set(Constants.touchFirstSelect, 1);
					break;
				case 6:
					// Slot 1 is set to 1 rather than incremented, so repeat purchases leave it at
					// 1.
					MainActivity.ma.gameData.newMinSlash.set(1, 1);
					BasicGameActivity.doOnBack();
					break;
				case 7:
					MainActivity.ma.gameData.newMinSlash.set(3,  MainActivity.ma.gameData.newMinSlash.get(3)+ 5);
					
					break;
				case 8:
					MainActivity.ma.gameData.newMinSlash.set(4,  MainActivity.ma.gameData.newMinSlash.get(4)+ 5);
					
					break;
				case 9:
					MainActivity.ma.gameData.newMinSlash.set(5,  MainActivity.ma.gameData.newMinSlash.get(5)+ 5);

					break;
				case 10:
					MainActivity.ma.gameData.passLevel.set(Constants.touchFirstSelect, 1);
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
	 * Draws the dialog body; it holds its own BasicGame reference to load the background bitmap.
	 */
	class SkipPane extends Sprite
	{
		private BasicGame mGame;
		public SkipPane(BasicGame game) 
		{
			super(game, ElfType.FROEGROUND);
			mGame =game;
			mPaint.setTextAlign(Paint.Align.CENTER);
		}
		@Override
		public void draw(Canvas canvas) {
				mPaint.setColor(Color.BLACK);
				canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.suspend_bg), GAME_WIDTH * 0.03333333f, GAME_HEIGHT * 0.1625f, mPaint);
				mPaint.setTextSize(LevelInfo.gamePercent*36);
				canvas.drawText("提示", GAME_WIDTH/2, GAME_HEIGHT * 0.23125f, mPaint);
				mPaint.setTextSize(LevelInfo.gamePercent*30);

				// An out-of-range TIP_ID, including -1, draws only the background and the title.
				// For tip 3 with keys owned, an offer to use one replaces the static text, so with
				// 2 keys it states that 2 keys are held.
				if(TIP_ID>=0 && TIP_ID<TipStr.length) {
					if(TIP_ID ==3 && MainActivity.ma.gameData.newMinSlash.get(2) > 0) {
		        		
						drawStrWrap(canvas, "您当前有"+ String.valueOf(MainActivity.ma.gameData.newMinSlash.get(2))+ "把金钥匙，是否使用金钥匙解锁?", (int) (LevelInfo.gamePercent*30));
		        	}else{drawStrWrap(canvas, TipStr[TIP_ID], (int) (LevelInfo.gamePercent*30));}
				}	
		}
		
		
		/**
		 * Wraps str to 0.7167 of the game width with StaticLayout, then moves the canvas to the
		 * text origin. Both offsets are fractions of GAME_WIDTH.
		 */
		public void drawStrWrap(Canvas canvas, String str, int fontSize) {
	        TextPaint tp = new TextPaint();
	        tp.setTextSize(fontSize);
	        StaticLayout layout;
	    
		   layout = new StaticLayout(str, tp, (int) (GAME_WIDTH * 0.71666664f), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
		        canvas.translate(GAME_WIDTH * 0.14583333f, GAME_WIDTH * 0.42499998f);
	        layout.draw(canvas);
	        // This reverses the translation exactly; without it, everything drawn after this pane
	        // would be shifted.
	        canvas.translate(-GAME_WIDTH * 0.14583333f, -GAME_WIDTH * 0.42499998f);
	    }
	}

}
