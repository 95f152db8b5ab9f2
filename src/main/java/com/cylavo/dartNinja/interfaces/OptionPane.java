/*
 * Builds the options screen from a full-screen background image and an OptionInfo sprite. It sends
 * ADVIEW_VISIBLE each time it binds to the game view. When back is pressed it sends
 * ADVIEW_INVISIBLE before handing over to the base back handling.
 */
package com.cylavo.dartNinja.interfaces;

import android.graphics.Canvas;

import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.cylavo.fireBall_plus.GameConstants;
import com.cylavo.fireBall_plus.MainActivity;
import com.cylavo.fireBall_plus.MessageWhat;
import com.cylavo.fireBall_plus.OptionInfo;
import com.cylavo.fireBall_plus.Sprite;
import com.calvemex.kuaidaoqiemu3.R;

public class OptionPane extends BasicGame implements GameConstants,MessageWhat {
	public OptionPane(MainActivity activity){
		super(activity, GAME_WIDTH, GAME_HEIGHT);
		
	}
	@Override
	public void initGame() {
		OptionBg oBG = new OptionBg(this);
		this.addToBackground(oBG);
		OptionInfo oIN=new OptionInfo(this);
		this.add(oIN);
	}
	@Override
	protected void doOnEveryBindOnGameView() {
		this.sendEmptyMessage(ADVIEW_VISIBLE);
	}
	class OptionBg extends Sprite {

		public OptionBg(BasicGame mGame) {
			super(mGame, ElfType.BACKGROUND);
		}

		@Override
		public void draw(Canvas canvas) {
			canvas.drawBitmap(
					BitmapRes.load(mGame, R.drawable.bg_1121), 
					0, 
					0, 
					mPaint);
		}
		
	}
	@Override
	public void doOnBack(){
		this.sendEmptyMessage(ADVIEW_INVISIBLE);
		super.doOnBack();
	}
}
