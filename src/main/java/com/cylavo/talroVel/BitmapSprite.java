/*
 * Sprite that draws one bitmap resource rotated and scaled about its centre, and hit-tests points
 * against its unscaled bounds. It keeps its own centre, scale and rotation fields instead of the
 * base class's. The inherited setCentre(PointF) and setCentre(Point) therefore write values this
 * class never reads. setBitmap must run before drawing or hit-testing, since it records the
 * resource id and caches the bitmap's width and height.
 */
package com.cylavo.talroVel;

import android.graphics.Canvas;

public class BitmapSprite extends ASprite {

	private int mResid;

	public BitmapSprite(BasicGame game, Frame pictureFrame, IOrdinal enumArg) {
		super(game, pictureFrame, enumArg);
	}

	public BitmapSprite(BasicGame game, IOrdinal enumArg) {
		super(game, enumArg);
	}

	private float mScaleX = 1.0f, mScaleY = 1.0f;

	@Override
	public void setScale(float scaleX, float scaleY) {
		mScaleX = scaleX;
		mScaleY = scaleY;
	}

	public void setScaleX(float scaleX) {
		mScaleX = scaleX;
	}
	
	public void setScaleY(float scaleY) {
		mScaleY = scaleY;
	}

	@Override
	public float getScaleX() {
		return this.mScaleX;
	}

	@Override
	public float getScaleY() {
		return this.mScaleY;
	}

	private float mRotate = 0, mCentreX, mCentreY;
	private float mWidth, mHeight;

	@Override
	public void setRotate(float rotate) {
		mRotate = rotate;
	}

	@Override
	public float getRotate() {
		return mRotate;
	}

	@Override
	public float getCentreX() {
		return this.mCentreX;
	}

	@Override
	public float getCentreY() {
		return this.mCentreY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setBitmap(int resid) {
		this.mResid = resid;
		mWidth = BitmapRes.load(mGame, resid).getWidth();
		mHeight = BitmapRes.load(mGame, resid).getHeight();
	}

	@Override
	public void translate(float x, float y) {
		mCentreX += x;
		mCentreY += y;
	}

	@Override
	public void setCentre(float x, float y) {
		mCentreX = x;
		mCentreY = y;
	}

	public boolean isIn(float x, float y) {
		// Maps the point into unscaled bitmap space, ignoring rotation: with width 100, scale 2
		// and centre x 0, x = 90 gives overX 45, inside the half-width of 50.
		float overX = (x - mCentreX) / mScaleX;
		float overY = (y - mCentreY) / mScaleY;
		if (overX > (this.mWidth / 2))
			return false;
		if (overX < (-(this.mWidth / 2)))
			return false;
		if (overY > (this.mHeight / 2))
			return false;
		if (overY < (-(this.mHeight / 2)))
			return false;
		return true;
	}

	protected boolean isDraw() {
		// Resource id 0 means setBitmap has not yet been given a resource.
		return mResid != 0 && BitmapRes.load(mGame, mResid) != null;
	}

	@Override
	public void draw(Canvas canvas) {
		if (!isDraw())
			return;
		canvas.save();
		// Rotation and then scale, both about the centre, apply to the bitmap drawn next; save and
		// restore keep them off the shared canvas.
		canvas.rotate(mRotate, mCentreX, mCentreY);
		canvas.scale(mScaleX, mScaleY, mCentreX, mCentreY);
		canvas.drawBitmap(BitmapRes.load(mGame, mResid), mCentreX - mWidth / 2,
				mCentreY - mHeight / 2, mPaint);
		canvas.restore();
	}

}
