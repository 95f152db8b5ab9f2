/*
 * Flies a spinning ball upward from below the screen along one of three randomly chosen paths. The
 * constructor picks the start point from type, calc turns and moves the ball each step, and draw
 * paints it centred on (mX, mY), rotated about that point.
 */
package com.cylavo.fireBall_plus;

import android.graphics.Canvas;

import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.calvemex.kuaidaoqiemu3.R;

public class FailBallRefresh extends Sprite {
	/**
	 * Math.random() lies in [0, 1), so the cast yields 0, 1 or 2 with equal chance, set before the
	 * constructor body reads it.
	 */
	private int type = (int) (Math.random() * 3);
	private int mX, mY, mRotate;

	public FailBallRefresh(Game game) {
		super(game, ElfType.TOP_LAYER);
		if (type == 0) {
			mX = (int) (-GAME_WIDTH * 0.2f);
			mY = (int) (GAME_HEIGHT * 1.2f);
			mRotate = 0;
		} else if (type == 1) {
			mX = (int) (GAME_WIDTH * 0.4f);
			mY = (int) (GAME_HEIGHT * 1.2f);
			mRotate = 0;
		} else if (type == 2) {
			mX = (int) (GAME_WIDTH * 1.2f);
			mY = (int) (GAME_HEIGHT * 1.2f);
			mRotate = 0;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.rotate(mRotate, mX, mY);

		canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.ball_540_1), mX
				- BitmapRes.load(mGame, R.drawable.ball_540_1).getWidth() / 2,
				mY
						- BitmapRes.load(mGame, R.drawable.ball_540_1)
								.getHeight() / 2, mPaint);
		canvas.restore();
	}

	@Override
	public void calc() {
		// Each step turns 20 degrees and rises 7.5% of GAME_HEIGHT. With GAME_WIDTH 480, type 0
		// starts at x -96, moves 36 per step and passes 576 after 19 steps.
		mRotate += 20;
		if (type == 0) {
			mX = (int) (mX + GAME_WIDTH * 36 / 480.0f);
			mY = (int) (mY - GAME_HEIGHT * 60 / 800.0f);
		} else if (type == 1) {
			mX = (int) (mX + GAME_WIDTH * 6 / 480.0f);
			mY = (int) (mY - GAME_HEIGHT * 60 / 800.0f);
		} else if (type == 2) {
			mX = (int) (mX - GAME_WIDTH * 36 / 480.0f);
			mY = (int) (mY - GAME_HEIGHT * 60 / 800.0f);
		}
		// Removed once it passes 0.2 × GAME_WIDTH beyond either side.
		if (mX > (int) (GAME_WIDTH * 1.2f) || mX < (int) (-GAME_WIDTH * 0.2f)) {
			this.setValid(false);
		}
	}

}
