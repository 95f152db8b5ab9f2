/*
 * Draws the bg_1121 bitmap from the top-left corner as the backdrop that Accomplish puts on its
 * background layer. The bitmap is fetched through BitmapRes on every draw call.
 */
package com.cylavo.dartNinja.interfaces;

import android.graphics.Canvas;

import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.cylavo.fireBall_plus.Sprite;
import com.calvemex.kuaidaoqiemu3.R;

class AccomplishBg extends Sprite {

	public AccomplishBg(BasicGame game) {
		super(game, ElfType.MEDIUM_SHOT);
	}
	
	public void draw(Canvas canvas) {
		canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_1121), 0, 0, mPaint);
	}
}
