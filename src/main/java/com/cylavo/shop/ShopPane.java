/*
 * A game screen for the shop: initGame places a background sprite behind a ShopInfo frame. The
 * screen sends ADVIEW_VISIBLE each time it is bound to the game view and ADVIEW_INVISIBLE on back.
 * The constructor keeps the activity in a static field so getConText can return it without an
 * instance.
 */
package com.cylavo.shop;

import android.app.Activity;
import android.graphics.Canvas;

import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.cylavo.fireBall_plus.GameConstants;
import com.cylavo.fireBall_plus.MainActivity;
import com.cylavo.fireBall_plus.MessageWhat;
import com.cylavo.fireBall_plus.Sprite;
import com.calvemex.kuaidaoqiemu3.R;

public class ShopPane extends BasicGame implements GameConstants, MessageWhat {

	/**
	 * Static, so it holds the activity passed to the most recently constructed pane.
	 */
	public static MainActivity ma;

	
	public ShopPane(MainActivity context) {
		super(context, GAME_WIDTH, GAME_HEIGHT);
		ma = context;
	}

	public static Activity getConText(){
		return ma;
	}
	@Override
	public void initGame() {
		// 创建中背景
		ShopBG sBG = new ShopBG(this);
		this.addToBackground(sBG);

		ShopInfo sIN = new ShopInfo(this);
		this.add(sIN);

	}

	/*
	 * 返回按钮
	 */
	@Override
	public void doOnBack() {
		// The message is sent before super.doOnBack, so it goes out before the base class handles
		// back.
		sendEmptyMessage(ADVIEW_INVISIBLE);
		super.doOnBack();
	}

	/**
	 * 商店背景
	 */
	class ShopBG extends Sprite {

		public ShopBG(BasicGame game) {
			super(game, ElfType.BACKGROUND);
		}

		@Override
		public void draw(Canvas canvas) {
			canvas.drawBitmap(
					BitmapRes.load(mGame, R.drawable.bg_01), 0, 0, mPaint);

		}

	}

	@Override
	protected void doOnEveryBindOnGameView() {
		sendEmptyMessage(ADVIEW_VISIBLE);
	}

}
