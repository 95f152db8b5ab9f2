/*
 * Base sprite that stores position, transform and validity state for a game element. It offers
 * helpers that draw a bitmap or text centred on a point, using the sprite's own anti-aliased
 * Paint. Subclasses implement draw and may override calc, feedback, destroy and isSubValid, which
 * here do nothing or return true. A sprite counts as valid only while both the setValid flag and
 * the subclass check hold. Alpha, scale, rotation and centre offset are only stored here; no
 * method of this class reads them when drawing.
 */
package com.cylavo.talroVel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

public abstract class ASprite implements ISprite {

	public static int GAME_WIDTH = 320;
	public static int GAME_HEIGHT = 480;

	private boolean mSuperValid = true;
	IOrdinal mEnum;
	protected BasicGame mGame;
	protected Frame mFrame;
	protected Paint mPaint = new Paint();

	/**
	 * Each sprite creates its own Paint, so changes to it stay with this sprite, such as the text
	 * alignment that drawTextOnCentre sets.
	 */
	public ASprite(BasicGame game, Frame pictureFrame, IOrdinal enumArg) {
		mGame = game;
		mFrame = pictureFrame;
		mEnum = enumArg;
		mPaint.setAntiAlias(true);
	}
	
	public ASprite(BasicGame game, IOrdinal enumArg) {
		// The game must already have built its background frame, since getBackgroundFrame is read
		// here.
		this(game, game.getBackgroundFrame(), enumArg);
	}

	public void calc() {
	}

	public void feedback() {
	}


	public void destroy() {
	};

	public void setValid(boolean valid) {
		mSuperValid = valid;
	}

	public boolean isValid() {
		// Both parts must hold: setValid(false) makes the sprite invalid even when isSubValid
		// returns true, and a subclass can invalidate it without touching the flag.
		return mSuperValid && isSubValid();
	}

	public int ordinal() {
		return mEnum.ordinal();
	}

	public Paint getPaint() {
		return mPaint;
	}

	public boolean isSubValid() {
		return true;
	}

	private int mAlpha = 255;

	public void setAlpha(int alpha) {
		this.mAlpha = alpha;
	}

	public int getAlpha() {
		return this.mAlpha;
	}

	private float mScaleX = 1.0f, mScaleY = 1.0f;

	public void setScale(float scaleX, float scaleY) {
		mScaleX = scaleX;
		mScaleY = scaleY;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public float getScaleY() {
		return this.mScaleY;
	}

	private float mCentreX; // the centre X coordinate
	private float mCentreY; // the centre Y coordinate

	public void setCentre(float x, float y) {
		mCentreX = x;
		mCentreY = y;
	}

	public void setCentre(PointF p) {
		mCentreX = p.x;
		mCentreY = p.y;
	}
	
	public void setCentre(Point p) {
		mCentreX = p.x;
		mCentreY = p.y;
	}
	
	public void translate(float x, float y) {
		mCentreX += x;
		mCentreY += y;
	};

	public float getCentreX() {
		return this.mCentreX;
	}

	public float getCentreY() {
		return this.mCentreY;
	}

	private float mRotate;

	public void setRotate(float rotate) {
		mRotate = rotate;
	}

	public float getRotate() {
		return this.mRotate;
	}

	private float mCentreOffsetX = 0, mCentreOffsetY = 0;

	public void setCentreOffset(float x, float y) {
		mCentreOffsetX = x;
		mCentreOffsetY = y;
	}

	public float getCentreOffsetX() {
		return this.mCentreOffsetX;
	}

	public float getCentreOffsetY() {
		return this.mCentreOffsetY;
	}
	
	private boolean isVisible = true;
	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}
	public boolean getVisible() {
		return this.isVisible;
	}


	public void drawBitmapOnCentre(Canvas canvas, Bitmap bitmap, float x,
			float y) {
		// Subtracts half the bitmap size using integer division, so a 51x30 bitmap centred on
		// (100, 100) gets its top-left at (75, 85).
		canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2,
				y - bitmap.getHeight() / 2, mPaint);
	}

	public void drawBitmapOnCentre(Canvas canvas, Bitmap bitmap) {
		drawBitmapOnCentre(canvas, bitmap, mCentreX, mCentreY);
	}

	public void drawBitmapOnCentre(Canvas canvas, int resid, float x,
			float y) {
		// The bitmap is fetched from BitmapRes three times; the later lookups hit the cache, and
		// each one moves the id to the front of the recently used list.
		canvas.drawBitmap(BitmapRes.load(mGame, resid),
				x - BitmapRes.load(mGame, resid).getWidth() / 2,
				y - BitmapRes.load(mGame, resid).getHeight() / 2,
				mPaint);
	}

	public void drawBitmapOnCentre(Canvas canvas, int resid) {
		drawBitmapOnCentre(canvas, resid, mCentreX, mCentreY);
	}

	public void drawBitmapOnLeftTop(Canvas canvas, int resid, float left,
			float top) {
		canvas.drawBitmap(BitmapRes.load(mGame, resid), left, top, mPaint);
	}

	public void drawTextOnCentre(Canvas canvas, String text, float centreX,
			float centreY) {
		mPaint.setTextAlign(Paint.Align.CENTER);
		// Centre alignment handles x; for y the baseline sits half the text's bound height below
		// centreY, so glyph bounds 20 pixels high at centreY 100 get baseline 110, which roughly
		// centres the glyphs vertically.
		canvas.drawText(text, centreX, getTextBounds(text).height() / 2
				+ centreY, mPaint);
	}
	
	protected Rect getTextBounds(String text) {
		Rect bounds = new Rect();
		mPaint.getTextBounds(text, 0, text.length(), bounds);
		return bounds;
	}

	protected Rect getTextBounds(String text, Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds;
	}

	public void drawTextOnCentre(Canvas canvas, String text) {
		drawTextOnCentre(canvas, text, mCentreX, mCentreY);
	}

}
