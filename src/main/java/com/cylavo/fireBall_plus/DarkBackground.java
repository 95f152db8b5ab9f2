/*
 * A sprite on layer ElfType.LAYER_2 whose draw paints nothing.
 */
package com.cylavo.fireBall_plus;

import android.graphics.Canvas;

import com.cylavo.talroVel.ElfType;

public class DarkBackground extends Sprite {

	public DarkBackground(Game game) {
		super(game, ElfType.LAYER_2);

	}

	@Override
	public void draw(Canvas canvas) {
	}

}
