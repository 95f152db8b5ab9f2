/*
 * Background sprite of type BACKGROUND that fills the whole canvas with one stored ARGB color on
 * every draw, with or without a given frame.
 */
package com.cylavo.talroVel;

import android.graphics.Canvas;

public final class ColorBackground extends ASprite { //纯色背景，直接着色而不使用图片
	
	private int mColor;

	public ColorBackground(BasicGame game, Frame pictureFrame, int color) {
		super(game, pictureFrame, ElfType.BACKGROUND);
		mColor = color;
	}
	
	public ColorBackground(BasicGame game, int color) {
		super(game, ElfType.BACKGROUND);
		mColor = color;
	}
	
	public void draw(Canvas canvas) {
		canvas.drawColor(mColor);
	}

}
