/*
 * Plays a one-shot explosion centred on (mX, mY). Each draw call paints the next of eleven frames.
 * Two further calls then paint the level's background bitmap inside the explosion's rectangle, and
 * the second of those marks the sprite invalid. The constructor adds an inner CoverShape to
 * game.WORLD, which repaints the same clipped background on each of its draws until count reaches
 * 12. Both draw paths go through getDrawPolygon. It trims the rectangle at a band 80/800 of
 * GAME_HEIGHT down, and it increments mGame.ForInfo once, the first time the explosion reaches
 * that band. The final draw undoes that increment.
 */
package com.cylavo.fireBall_plus;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Region;

import com.cylavo.dartNinja.graphics.Polygon4Slash;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.calvemex.kuaidaoqiemu3.R;

import java.util.LinkedList;

public class ExplodeSmoke extends Sprite {
	private Game mGame;
	/**
	 * Set once this explosion has incremented mGame.ForInfo, so the increment happens at most once
	 * and case 12 of draw decrements only if it happened.
	 */
	private boolean check = false;

	/**
	 * Frame index advanced by draw: 0 to 10 pick explode_01 to explode_11, 11 and 12 paint the
	 * clipped background, and CoverShape reads it to decide when to expire.
	 */
	private int count;

	private float mX, mY, mWidth, mHeight;

	public ExplodeSmoke(Game game, float x, float y) {
		super(game, ElfType.FROEGROUND);
		mGame = game;
		mX = x;
		mY = y;
		// Every frame is offset and clipped with explode_01's size, so (mX, mY) acts as the centre
		// of each frame.
		mWidth = BitmapRes.load(mGame, R.drawable.explode_01).getWidth();
		mHeight = BitmapRes.load(mGame, R.drawable.explode_01).getHeight();
		count = 0;
		// One cover per explosion, placed on the BACKGROUND layer; its isValid reads this
		// instance's count.
		CoverShape cs = new CoverShape(game);
		game.WORLD.add(cs);
	}

	/**
	 * Returns the area to repaint with the background, with the band edge at GAME_HEIGHT * 80 /
	 * 800, e.g. 80 when GAME_HEIGHT is 800. With mY 300 and mHeight 200 the top edge 200 lies
	 * below 80, so the full rectangle is used. With mY 120 the top edge is 20 and the bottom 220,
	 * so the top is raised to 80.
	 */
	public Polygon4Slash getDrawPolygon() {
		Polygon4Slash drawPolygon;
		if (mY - mHeight / 2 > GAME_HEIGHT * 80 / 800.0f) {

			LinkedList<PointF> ps = new LinkedList<PointF>();
			ps.add(new PointF(mX - mWidth / 2, mY - mHeight / 2));
			ps.add(new PointF(mX + mWidth / 2, mY - mHeight / 2));
			ps.add(new PointF(mX + mWidth / 2, mY + mHeight / 2));
			ps.add(new PointF(mX - mWidth / 2, mY + mHeight / 2));
			LinkedList<Integer> psInt = new LinkedList<Integer>();
			psInt.add(0);
			psInt.add(0);
			psInt.add(0);
			psInt.add(0);
			drawPolygon = new Polygon4Slash(ps, psInt);

		} else if (mY + mHeight / 2 > GAME_HEIGHT * 80 / 800.0f) {
			// Reaching the band flags the explosion once; the repeated calls from draw and
			// CoverShape do not count it again.
			if (!check) {
				mGame.ForInfo++;
				check = true;
			}
			LinkedList<PointF> ps = new LinkedList<PointF>();
			ps.add(new PointF(mX - mWidth / 2, GAME_HEIGHT * 80 / 800.0f));
			ps.add(new PointF(mX + mWidth / 2, GAME_HEIGHT * 80 / 800.0f));
			ps.add(new PointF(mX + mWidth / 2, mY + mHeight / 2));
			ps.add(new PointF(mX - mWidth / 2, mY + mHeight / 2));
			LinkedList<Integer> psInt = new LinkedList<Integer>();
			psInt.add(0);
			psInt.add(0);
			psInt.add(0);
			psInt.add(0);
			drawPolygon = new Polygon4Slash(ps, psInt);
		} else {
			if (!check) {
				mGame.ForInfo++;
				check = true;
			}
			// explosion lies entirely above the top band: degenerate polygon
			float x = 0, y = 0, h = 0;
			LinkedList<PointF> ps = new LinkedList<PointF>();
			ps.add(new PointF(x, y));
			ps.add(new PointF(x + h, y));
			ps.add(new PointF(x + h + h / 2, y + h / 10));
			ps.add(new PointF(x, y + h / 10));
			LinkedList<Integer> psInt = new LinkedList<Integer>();
			psInt.add(0);
			psInt.add(0);
			psInt.add(0);
			psInt.add(0);
			drawPolygon = new Polygon4Slash(ps, psInt);
		}
		return drawPolygon;
	}

	@Override
	public void draw(Canvas canvas) {
		// Runs the band check, and with it the ForInfo update, from the very first frame, before
		// any clipped drawing happens.
		getDrawPolygon();
		switch (count) {
		// Cases 0 to 10 each draw one frame at the rectangle's top-left corner and advance count,
		// so the animation spans eleven draw calls.
		case 0:
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.explode_01), mX
					- mWidth / 2, mY - mHeight / 2, mPaint);
			count++;
			break;

		case 1:
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.explode_02), mX
					- mWidth / 2, mY - mHeight / 2, mPaint);
			count++;
			break;

		case 2:
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.explode_03), mX
					- mWidth / 2, mY - mHeight / 2, mPaint);
			count++;
			break;
		case 3:
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.explode_04), mX
					- mWidth / 2, mY - mHeight / 2, mPaint);
			count++;
			break;
		case 4:
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.explode_05), mX
					- mWidth / 2, mY - mHeight / 2, mPaint);
			count++;
			break;
		case 5:
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.explode_06), mX
					- mWidth / 2, mY - mHeight / 2, mPaint);
			count++;
			break;
		case 6:
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.explode_07), mX
					- mWidth / 2, mY - mHeight / 2, mPaint);
			count++;
			break;
		case 7:
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.explode_08), mX
					- mWidth / 2, mY - mHeight / 2, mPaint);
			count++;
			break;
		case 8:
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.explode_09), mX
					- mWidth / 2, mY - mHeight / 2, mPaint);
			count++;
			break;
		case 9:
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.explode_10), mX
					- mWidth / 2, mY - mHeight / 2, mPaint);
			count++;
			break;
		case 10:
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.explode_11), mX
					- mWidth / 2, mY - mHeight / 2, mPaint);
			count++;
			break;
		case 11:
			// count becomes 12 before drawing, which already makes CoverShape.isValid return
			// false, while this sprite still draws once more in case 12.
			count++;
			canvas.save();
			// Clip to the explosion polygon, then remove the area of
			// mGame.WORLD.mFigure.mPolygonF, so the background shows only inside the explosion and
			// outside that polygon.
			canvas.clipPath(getDrawPolygon().getPath());
			canvas.clipPath(mGame.WORLD.mFigure.mPolygonF.getPath(),
					Region.Op.DIFFERENCE);
			// Integer division picks one bitmap per block of ten levels: LEVEL 23 gives 2 and
			// draws bg_2131, while values from 70 up match no branch and draw nothing.
			if (mGame.LEVEL / 10 == 0) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_0111), 0,
						0, mPaint);
			} else if (mGame.LEVEL / 10 == 1) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_1121_2),
						0, 0, mPaint);
			} else if (mGame.LEVEL / 10 == 2) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_2131), 0,
						0, mPaint);
			} else if (mGame.LEVEL / 10 == 3) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_3141), 0,
						0, mPaint);
			}
			else if (mGame.LEVEL / 10 == 4) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_4150), 0,
						0, mPaint);
			}
			else if (mGame.LEVEL / 10 == 5) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_5160), 0,
						0, mPaint);
			}
			else if (mGame.LEVEL / 10 == 6) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_6170), 0,
						0, mPaint);
			}
			canvas.restore();
			break;
		// Final step: count stays 12, the sprite is marked invalid, and ForInfo is decremented
		// only when check shows this explosion incremented it.
		case 12:
			canvas.save();
			canvas.clipPath(getDrawPolygon().getPath());
			canvas.clipPath(mGame.WORLD.mFigure.mPolygonF.getPath(),
					Region.Op.DIFFERENCE);
			if (mGame.LEVEL / 10 == 0) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_0111), 0,
						0, mPaint);

			} else if (mGame.LEVEL / 10 == 1) {

				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_1121_2),
						0, 0, mPaint);
			} else if (mGame.LEVEL / 10 == 2) {

				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_2131), 0,
						0, mPaint);
			} else if (mGame.LEVEL / 10 == 3) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_3141), 0,
						0, mPaint);
			}
			else if (mGame.LEVEL / 10 == 4) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_4150), 0,
						0, mPaint);
			}
			else if (mGame.LEVEL / 10 == 5) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_5160), 0,
						0, mPaint);
			}
			else if (mGame.LEVEL / 10 == 6) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_6170), 0,
						0, mPaint);
			}
			canvas.restore();
			this.setValid(false);
			if(check) {
				mGame.ForInfo--;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Repaints the clipped level background on each draw while the explosion animates. It shares
	 * count and getDrawPolygon with the enclosing ExplodeSmoke, so each of its draws also runs the
	 * band check.
	 */
	class CoverShape extends Sprite {
		private Game mGame;

		public CoverShape(Game game) {
			super(game, ElfType.BACKGROUND);
			mGame = game;
		}

		@Override
		public boolean isValid() {
			// Turns false as soon as the enclosing draw reaches case 11 and advances count to 12.
			return count != 12;
		}

		@Override
		public void draw(Canvas canvas) {
			canvas.save();
			canvas.clipPath(getDrawPolygon().getPath());
			canvas.clipPath(mGame.WORLD.mFigure.mPolygonF.getPath(),
					Region.Op.DIFFERENCE);
			if (mGame.LEVEL / 10 == 0) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_0111), 0,
						0, mPaint);

			} else if (mGame.LEVEL / 10 == 1) {

				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_1121_2),
						0, 0, mPaint);
			} else if (mGame.LEVEL / 10 == 2) {

				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_2131), 0,
						0, mPaint);
			} else if (mGame.LEVEL / 10 == 3) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_3141), 0,
						0, mPaint);
			}
			else if (mGame.LEVEL / 10 == 4) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_4150), 0,
						0, mPaint);
			}
			else if (mGame.LEVEL / 10 == 5) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_5160), 0,
						0, mPaint);
			}
			else if (mGame.LEVEL / 10 == 6) {
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_6170), 0,
						0, mPaint);
			}
			canvas.restore();
		}
	}
}
