/*
 * Draws a physics body as a bitmap centred on its pixel position and rotated by its angle around
 * that centre, with both shifted by the offset fields. setBitmapAsShape also gives the body a box
 * fixture sized from the bitmap's half-width and half-height.
 */
package com.cylavo.talroVel.box2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.IOrdinal;

public class ElfBmBody extends ElfBody {

	protected Bitmap mBitmap;
	protected int mHalfWidth;
	protected int mHalfHeight;
	protected float mOffsetX = 0;
	protected float mOffsetY = 0;
	
	public ElfBmBody(BasicGame game, ElfWorld world, IOrdinal type) {
		super(game, world, type);
	}
	
	public ElfBmBody(BasicGame game, ElfWorld world, IOrdinal type, BodyDef bodyDef)
	{
		super(game, world, type, bodyDef);
	}
	
	public void setBitmap(int resid)
	{
		mBitmap = BitmapRes.load(mGame, resid);
		// Integer halves: a bitmap 33 pixels wide gives 16.
		mHalfWidth = mBitmap.getWidth()/2;
		mHalfHeight = mBitmap.getHeight()/2;
	}
	
	public void setBitmap(Bitmap bitmap)
	{
		mBitmap = bitmap;
		mHalfWidth = mBitmap.getWidth()/2;
		mHalfHeight = mBitmap.getHeight()/2;
	}

	public void setBitmapAsShape(FixtureDef fixtureDef, int resid)
	{
		setBitmap(resid);
		addBox(fixtureDef, mHalfWidth, mHalfHeight);
	}
	
	public void setBitmapAsShape(FixtureDef fixtureDef, Bitmap bitmap)
	{
		setBitmap(bitmap);
		addBox(fixtureDef, mHalfWidth, mHalfHeight);
	}
	
	@Override
	public void draw(Canvas canvas) {
		// Save and restore keep this rotation from affecting later draws on the shared canvas.
		canvas.save();
		canvas.rotate(mRotate, mX + mOffsetX, mY + mOffsetY);
		canvas.drawBitmap(mBitmap, mX-mHalfWidth + mOffsetX, mY-mHalfHeight + mOffsetY, mPaint);
		canvas.restore();
	}
}
