/*
 * Draws a row of page-indicator dots near the bottom of the level-select screen. The number of
 * dots depends on the selector's Chapter, and the dot at the activity's current island index uses
 * point_a while the others use point_b. All dots sit at 755/800 of the screen height, and their x
 * positions are fixed fractions of a 480-wide layout. Chapter or island values with no matching
 * case draw nothing. It holds no state of its own; each draw reads the current chapter and island
 * from the selector.
 */
package com.cylavo.fireBall_plus;

import android.graphics.Canvas;

import com.cylavo.dartNinja.interfaces.LevelSelect;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.calvemex.kuaidaoqiemu3.R;

public class LevelPoint extends Sprite {
	
	/**
	 * Level-select screen; draw() reads Chapter and mGameActivity.island from it on every frame.
	 */
	private LevelSelect mGame;

	public LevelPoint(LevelSelect game) {
		super(game, ElfType.MEDIUM_SHOT);
		mGame = game;
	}

	@Override
	public void draw(Canvas canvas) {
		// Chapter 1 has five dots spaced 60/480 of the width apart, at x = 110, 170, 230, 290 and
		// 350 out of 480. This centres the row around 230/480 plus half a dot width.
		if(mGame.Chapter == 1){
			// Island 0 to 4 picks which of the five slots gets point_a. Any other island value
			// hits default and draws no dots at all.
			switch (mGame.mGameActivity.island) {
			case 0:
				// 0.22916666 is 110/480 of the width, and 0.94375 is 755/800 of the height. For
				// example, on a 480x800 layout this dot is drawn with its top-left corner at (110,
				// 755).
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_a), GAME_WIDTH * 0.22916666f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.35416666f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.47916663f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.60416670f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.72916660f, GAME_HEIGHT * 0.94375f, mPaint);
				break;
				
			case 1:
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.22916666f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_a), GAME_WIDTH * 0.35416666f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.47916663f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.60416670f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.72916660f, GAME_HEIGHT * 0.94375f, mPaint);
				break;
				
			case 2:
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.22916666f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.35416666f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_a), GAME_WIDTH * 0.47916663f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.60416670f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.72916660f, GAME_HEIGHT * 0.94375f, mPaint);
				break;
				
			case 3:
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.22916666f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.35416666f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.47916663f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_a), GAME_WIDTH * 0.60416670f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.72916660f, GAME_HEIGHT * 0.94375f, mPaint);
				break;
				
			case 4:
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.22916666f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.35416666f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.47916663f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.60416670f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_a), GAME_WIDTH * 0.72916660f, GAME_HEIGHT * 0.94375f, mPaint);
				break;

			default:
				break;
			}
		} else if(mGame.Chapter == 2){
			// Only islands 0 and 1 exist here. Island 0 highlights the left dot and island 1 the
			// right one; other values fall to default and draw nothing.
			switch (mGame.mGameActivity.island) {
			case 0:
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_a), GAME_WIDTH * 0.35416666f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.60416670f, GAME_HEIGHT * 0.94375f, mPaint);
				break;
				
			case 1:
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_b), GAME_WIDTH * 0.35416666f, GAME_HEIGHT * 0.94375f, mPaint);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.point_a), GAME_WIDTH * 0.60416670f, GAME_HEIGHT * 0.94375f, mPaint);
				break;
				

			default:
				break;
			}
			
		}

	}

}
