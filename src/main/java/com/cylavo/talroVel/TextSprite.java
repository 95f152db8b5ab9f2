/*
 * A sprite that draws possibly multi-line text with the inherited paint, at a position with its
 * own rotation and scale about that point. setText splits the string at newline characters into
 * lines that draw renders one below another, spaced by a multiple of the height of the letter b.
 * getWidth and getHeight measure the whole string, newlines included. draw saves and restores the
 * canvas, so its transforms do not carry over to later drawing.
 */
package com.cylavo.talroVel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Iterator;
import java.util.LinkedList;

/*
 * 文字显示类，支持多行文本
 * 
 */
public class TextSprite extends ASprite {

	private float mX;
	private float mY;
	
	private float mScaleX;
	private float mScaleY;
	private float mRotate;
	
	private Rect mRect;
	private String mString;
	private float mSpaceScale = 1.5f;

	/**
	 * Filled only by calcText, so until setText is called it is empty and draw renders nothing.
	 */
	LinkedList<String> mList;
	
	private boolean mVisible;

	public TextSprite(BasicGame game, Frame pictureFrame, IOrdinal RenderingOrder) {
		super(game, pictureFrame, RenderingOrder);
		mScaleX = 1;
		mScaleY = 1;
		mRotate = 0;
		mVisible = true;
		mRect = new Rect();
		mString = "";
		mList = new LinkedList<String>();
		mPaint.setTextAlign(Paint.Align.LEFT);
	}

	public TextSprite(BasicGame game, IOrdinal RenderingOrder) {
		super(game, RenderingOrder);
		mScaleX = 1;
		mScaleY = 1;
		mRotate = 0;
		mVisible = true;
		mRect = new Rect();
		mString = "";
		mList = new LinkedList<String>();
		mPaint.setTextAlign(Paint.Align.LEFT);
	}
	
	public void setScaleX(float scaleX) {
		mScaleX = scaleX;
	}
	
	public void setScaleY(float scaleY) {
		mScaleY = scaleY;
	}
	
	public void setScale(float scaleX, float scaleY) {
		mScaleX = scaleX;
		mScaleY = scaleY;
	}
	
	public float getScaleX() {
		return mScaleX;
	}
	
	public float getScaleY() {
		return mScaleY;
	}
	
	public void setX(float x) {
		mX = x;
	}
	
	public void setY(float y) {
		mY = y;
	}
	
	public float getX() {
		return mX;
	}
	
	public float getY() {
		return mY;
	}
	
	public void setRotate(float degree) {
		mRotate = degree;
	}
	
	public float getRotate() {
		return mRotate;
	}
	
	public int getWidth() {
		// mRect is shared scratch space, so each measuring call overwrites the last result.
		mPaint.getTextBounds(mString, 0, mString.length(), mRect);
		return mRect.width();
	}
	
	public int getHeight() {
		mPaint.getTextBounds(mString, 0, mString.length(), mRect);
		return mRect.height();
	}
	
	public int getBasicWidth() {
		mPaint.getTextBounds("b", 0, 1, mRect);
		return mRect.width();
	}
	
	public int getBasicHeight() {
		mPaint.getTextBounds("b", 0, 1, mRect);
		return mRect.height();
	}
	
	// 按换行符把文本拆成多行
	private void calcText() {
		mList.clear();
		int lastIndex = 0;
		int i = 0;
		// Example: "ab\ncd" gives "ab","cd", and "ab\n" gives "ab" and an empty line.
		for (; i != mString.length(); i++) {
			if (mString.charAt(i) == '\n') {
				mList.addLast(mString.substring(lastIndex, i));
				lastIndex = i + 1;
			} 
		}
		// The last segment is always added, so text with no newline yields one line and "" yields
		// one empty line.
		mList.addLast(mString.substring(lastIndex, i));
	}

	public void setText(String string) {
		// A null string makes calcText throw NullPointerException.
		mString = string;
		calcText();
	}
	
	public void setAlign(Paint.Align align) {
		mPaint.setTextAlign(align);
	}

	public void translate(float x, float y) {
		mX += x;
		mY += y;
	}

	public void setCoordinate(float x, float y) {
		mX = x;
		mY = y;
	}

	public void setVisible() {
		mVisible = true;
	}

	public void setInvisible() {
		mVisible = false;
	}

	public void draw(Canvas canvas) {
		
		if(mVisible){
			canvas.save();
			// Rotation and scale pivot on (mX, mY), so the text turns and grows about its anchor.
			canvas.rotate(mRotate, mX, mY);
			canvas.scale(mScaleX, mScaleY, mX, mY);
			Iterator<String> i = mList.iterator();
			int j = 0;
			while (i.hasNext()) {
				// Line j sits at mY + h/2 + h*j*spacing, with integer h/2: for h = 20 and spacing
				// 1.5, lines fall at mY+10, mY+40 and mY+70.
				canvas.drawText(i.next(), mX, mY + getBasicHeight()/2 + getBasicHeight() * j * mSpaceScale, mPaint);
				j++;
			}
			canvas.restore();
		}
	}

	public void setSpaceScale(float spaceScale) {
		mSpaceScale = spaceScale;
	}

}
