/*
 * Background sprite that draws one bitmap resource unscaled, with its top-left corner at the
 * canvas origin, ignoring the sprite's centre and transform.
 */
package com.cylavo.talroVel;

import android.graphics.Canvas;

public final class BitmapBackground extends ASprite {

	private int mResid;

	public BitmapBackground(BasicGame game, Frame pictureFrame, int resid) {
		super(game, pictureFrame, ElfType.BACKGROUND);
		mResid = resid;
	}

	public BitmapBackground(BasicGame game, int resid) {
		super(game, ElfType.BACKGROUND);
		mResid = resid;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(BitmapRes.load(mGame, mResid), 0, 0, mPaint);
	}

}
