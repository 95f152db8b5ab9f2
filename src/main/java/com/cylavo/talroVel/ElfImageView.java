/*
 * A bitmap sprite used as a two-image button. It shows the unpressed resource at start, switches
 * to the pressed one on ACTION_DOWN inside, and switches back on release inside, which fires the
 * click listener, or when the touch leaves. The hit test is the sprite's own isIn on frame-mapped
 * logical coordinates. Unlike ElfButton, onTouchEvent has no visibility check. draw copies the
 * frame's alpha into the paint every frame.
 */
package com.cylavo.talroVel;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.concurrent.atomic.AtomicBoolean;

public class ElfImageView extends BitmapSprite implements IOnTouch {

	protected int mId;
	private AtomicBoolean isPressed = new AtomicBoolean();
	private ElfOnClickListener mElfOnClickListener = new ElfOnClickListener() {
		@Override
		public void onClick(int id) {
			// nothing to do
		}
	};
	protected int mUnpressedBitmapResid;
	protected int mPressedBitmapResid;

	public ElfImageView(BasicGame game, Frame pictureFrame, IOrdinal type, IOrdinal touchType, int unpressedBitmapResid, int pressedBitmapResid) {
		super(game, pictureFrame, type);
		mPressedBitmapResid = pressedBitmapResid;
		mUnpressedBitmapResid = unpressedBitmapResid;
		setBitmap(mUnpressedBitmapResid);
		// Registration happens after the initial bitmap is set, so the first draw or touch already
		// has an image.
		mGame.checkInOnTouch(this, touchType);
	}

	public ElfImageView(BasicGame game, IOrdinal type, IOrdinal touchType, int unpressedBitmapResid, int pressedBitmapResid) {
		super(game, type);
		mPressedBitmapResid = pressedBitmapResid;
		mUnpressedBitmapResid = unpressedBitmapResid;
		setBitmap(mUnpressedBitmapResid);
		mGame.checkInOnTouch(this, touchType);
	}

	public void setId(int id) {
		mId = id;
	}

	public int getId() {
		return mId;
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// Consumption matches ElfButton: events inside are consumed, and events outside are not
		// and cancel any press.
		boolean isEventConsumed = true;
		float screenX = motionEvent.getX();
		float screenY = motionEvent.getY();

		if (!isPressed.get()) {
			if (isIn(mFrame.screenToLogicX(screenX, screenY), mFrame.screenToLogicY(screenX, screenY))) {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					isPressed.set(true);
					setBitmap(mPressedBitmapResid);
				}
			}else{
				isEventConsumed = false;
			}
		}else{
			if (isIn(mFrame.screenToLogicX(screenX, screenY), mFrame.screenToLogicY(screenX, screenY))) {
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					isPressed.set(false);
					setBitmap(mUnpressedBitmapResid);
					// The bitmap is restored before the listener runs, so a listener that calls
					// switchBitmaps has the final say on the shown image.
					mElfOnClickListener.onClick(mId);
				}
			}else{
				isPressed.set(false);
				setBitmap(mUnpressedBitmapResid);
				isEventConsumed = false;
			}
		}
		return isEventConsumed;
	}

	public void setElfOnClickListener(ElfOnClickListener elfOnClickListener) {
		mElfOnClickListener = elfOnClickListener;
	}

	@Override
	public void destroy() {
		mGame.checkOutOnTouch(this);
	}

	/**
	 * Swaps the two resource ids and shows the new unpressed one, giving a toggle. Example: ids
	 * A/B become B/A and B is displayed.
	 */
	public void switchBitmaps(){
		int temp = mPressedBitmapResid;
		mPressedBitmapResid = mUnpressedBitmapResid;
		mUnpressedBitmapResid = temp;
		super.setBitmap(mUnpressedBitmapResid);
	}
	
	public void setElfOnClickListener(int id, ElfOnClickListener elfOnClickListener){
		setId(id);
		setElfOnClickListener(elfOnClickListener);
	}
	
	public void draw(Canvas c){
		// Refreshed on each draw so fades applied to the frame reach this sprite's paint.
		mPaint.setAlpha(mFrame.getAlpha());
		super.draw(c);
	}
}
