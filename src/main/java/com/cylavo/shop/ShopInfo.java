/*
 * A full-screen shop frame lists five items and places a buy button beside each row. Tapping a
 * button stores its index in buyID and starts a FeeInterface.sendSMS charge with that item's code.
 * On a success callback, buyID decides which counters in MainActivity.ma.gameData.newMinSlash grow
 * and by how much. The pane's rows and the buttons share the same 0.88/8 height step, so each
 * button lines up with its row.
 */
package com.cylavo.shop;

import android.graphics.Canvas;
import android.util.Log;

import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfImageView;
import com.cylavo.talroVel.ElfOnClickListener;
import com.cylavo.talroVel.ElfType;
import com.cylavo.talroVel.Frame;
import com.cylavo.fireBall_plus.GameConstants;
import com.cylavo.fireBall_plus.MainActivity;
import com.cylavo.fireBall_plus.Sprite;
import com.calvemex.kuaidaoqiemu3.R;

import java.util.ArrayList;
import java.util.List;

import zj.sdk.charge.BillingCallback;
import zj.sdk.charge.FeeInterface;

public class ShopInfo extends Frame implements GameConstants {
	/**
	 * -1 means no button has been pressed, and onBillingSuccess ignores success while it stays
	 * negative. Each click overwrites it and nothing resets it, so a success callback reads
	 * whichever index was clicked last.
	 */
	public int buyID = -1;

	public ShopInfo(BasicGame game) {
		super(game, ElfType.MEDIUM_SHOT, 0, 0, GAME_WIDTH, GAME_HEIGHT);

		// 创建中面板
		ShopMiddlePane oMP = new ShopMiddlePane(game);
		this.add(oMP);
		ElfImageView buy_btn = null;
		for (int i = 0; i < 5; i++) {
			buy_btn = new ElfImageView(game, ElfType.MEDIUM_SHOT,
					ElfType.BUTTON, R.drawable.get_btn_a,
					R.drawable.get_btn_b);
			if (mGame.getSoundManage().isMusicOptionMute()) {
				buy_btn.switchBitmaps();
			}
			// Row i's button centre is at GAME_HEIGHT*(2.34+0.88*i)/8. Row 0 sits at 0.2925 of the
			// height and row 4 at 5.86/8 = 0.7325; x is 3.69/4.8 ≈ 0.769 of the width. Text rows
			// use 2.39 instead of 2.34, placing each button 0.05/8 above its row's text baseline.
			buy_btn.setCentre(GAME_WIDTH * 3.69f / 4.8f, GAME_HEIGHT
					* (2.34f + 0.88f * i) / 8);
			buy_btn.setId(i);
			buy_btn.setElfOnClickListener(new ElfOnClickListener() {
				@Override
				public void onClick(int id) {

					mGame.getSoundManage().playSound(R.raw.click);
					buyID = id;
					// Codes follow the button index, except that button 4 sends "006" rather than
					// "005".
					switch (id) {
					case 0:// 自由减速
						pay("001");
						break;
					case 1:// 清场炸弹
						pay("002");
						break;
					case 2:// 时间停止
						pay("003");
						break;
					case 3:// 金钥匙
						pay("004");
						break;
					case 4:// 道具特惠包
						pay("006");
						break;
					default:
						break;
					}

				}
			});

			this.add(buy_btn);
		}

	}

	public void pay(String str) {
		FeeInterface.sendSMS(str, true, true, new BillingCallback() {
			@Override
			public void onUserOperCancel(String paramString) {
				Log.v("Cancel", paramString);
			}

			@Override
			public void onBillingSuccess(String paramString) {
				// Button 0 adds 5 to slot 3, button 1 adds 5 to slot 4, button 2 adds 5 to slot 5,
				// and button 3 adds 1 to slot 2. Button 4 adds 10 to slots 3, 4 and 5 and 1 to
				// slot 2. newMinSlash therefore needs at least six entries.
				if (buyID >= 0) {
					switch (buyID) {
					case 0:// 自由减速
						MainActivity.ma.gameData.newMinSlash.set(3,
								MainActivity.ma.gameData.newMinSlash
										.get(3) + 5);
						break;
					case 1:// 清场炸弹
						MainActivity.ma.gameData.newMinSlash.set(4,
								MainActivity.ma.gameData.newMinSlash
										.get(4) + 5);
						break;
					case 2:// 时间停止
						MainActivity.ma.gameData.newMinSlash.set(5,
								MainActivity.ma.gameData.newMinSlash
										.get(5) + 5);
						break;
					case 3:// 金钥匙
						MainActivity.ma.gameData.newMinSlash.set(2,
								MainActivity.ma.gameData.newMinSlash
										.get(2) + 1);
						break;
					case 4:// 道具特惠包
						MainActivity.ma.gameData.newMinSlash.set(3,
								MainActivity.ma.gameData.newMinSlash
										.get(3) + 10);
						MainActivity.ma.gameData.newMinSlash.set(4,
								MainActivity.ma.gameData.newMinSlash
										.get(4) + 10);
						MainActivity.ma.gameData.newMinSlash.set(5,
								MainActivity.ma.gameData.newMinSlash
										.get(5) + 10);
						MainActivity.ma.gameData.newMinSlash.set(2,
								MainActivity.ma.gameData.newMinSlash
										.get(2) + 1);
						break;
					default:
						break;
					}
					
				}
				Log.v("Success", paramString);
			}

			@Override
			public void onBillingFail(String paramString) {
				Log.v("Fail", paramString);
			}
		});
	}

	/**
	 * Draws the panel backdrop and heading, then one row per ShopGoods in list order: name, count
	 * with "个", item backdrop and description.
	 */
	class ShopMiddlePane extends Sprite {
		public List<ShopGoods> list = new ArrayList<ShopGoods>();

		public ShopMiddlePane(BasicGame game) {
			super(game, ElfType.MEDIUM_SHOT);
			// List order must match button ids 0-4 and the codes in onClick, because row i is
			// drawn beside button i. The third argument is what each row shows as its count.
			list.add(new ShopGoods("自由减速", "可令木板内球移动速度降低。", 5, 2));
			list.add(new ShopGoods("清场炸弹", "炸掉部门木板内的球。", 5, 6));
			list.add(new ShopGoods("时间停止", "木板内球一段时间停止移动。", 5, 10));
			list.add(new ShopGoods("金钥匙", "可解锁未进行过的关卡。", 1, 15));
			list.add(new ShopGoods("道具特惠包", "三种道具各10个。", 1, 30));
		}

		@Override
		public void draw(Canvas canvas) {
			// Clears MainActivity.gState on every frame this pane draws.
			MainActivity.gState = false;
			mPaint.setTextSize(40);
			// 绘制纹理底图
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.help_bg),
					GAME_WIDTH * 1f / 30f, GAME_HEIGHT / 4f * 0.3f, mPaint);
			canvas.drawText("道     具", (0.35833332f) * (GAME_WIDTH),
					GAME_HEIGHT * 0.23625f, mPaint);
			// mPaint is shared, so the 20 set here stays in effect until the next draw sets 40
			// again for the heading.
			mPaint.setTextSize(20);
			for (int i = 0; i < list.size(); i++) {
				canvas.drawText(list.get(i).name, GAME_WIDTH * 0.19791666f,
						GAME_HEIGHT * (2.39f + 0.88f * i) / 8, mPaint);
				canvas.drawText(list.get(i).num + "个",
						0.5541667f * GAME_WIDTH,
						GAME_HEIGHT * (2.39f + 0.88f * i) / 8, mPaint);
				// 绘制商品信息底图
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.shop_item_bg),
						GAME_WIDTH * 0.16666666f, GAME_HEIGHT * (2.57f + 0.88f
								* i) / 8, mPaint);
				canvas.drawText(list.get(i).detial, GAME_WIDTH * 0.23541665f,
						GAME_HEIGHT * (2.79f + 0.88f * i) / 8, mPaint);
			}

		}
	}

}
