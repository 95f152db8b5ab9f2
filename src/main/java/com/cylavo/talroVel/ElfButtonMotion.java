/*
 * Runs the same press-and-release state machine as ElfButton, but draws nothing and does not
 * register itself, so the caller must pass events to onTouchEvent. The rect and frame are held by
 * reference, so moving the caller's ElfRect moves the hit area. An event is consumed only when it
 * falls inside the rect. While the button is hidden, events are ignored but the pressed flag is
 * not cleared, and isPressed reports false instead.
 */
package com.cylavo.talroVel;

import android.view.MotionEvent;

import java.util.concurrent.atomic.AtomicBoolean;

/*
 * Combining Button state machine.
 * also see ElfButton.java.
 */
public class ElfButtonMotion implements IOnTouch {

	/**
	 * The caller's instance, not a copy; translate or setCentre on it changes where touches hit.
	 */
	private ElfRect mElfRect;
	private int mId;
	private AtomicBoolean mIsPressed = new AtomicBoolean();
	private ElfOnClickListener mElfOnClickListener = new ElfOnClickListener() {
		@Override
		public void onClick(int id) {
			// nothing to do
		}
	};
	private boolean mIsVisible = true;
	private Frame mPictureFrame = null;

	public ElfButtonMotion(final Frame frame, final ElfRect elfRect) {
		mPictureFrame = frame;
		mElfRect = elfRect;
	}

	public int getId() {
		return mId;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public void setElfOnClickListener(final ElfOnClickListener elfOnClickListener) {
		mElfOnClickListener = elfOnClickListener;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent motionEvent) {

		boolean isEventConsumed = false;
		if (!this.mIsVisible)
			return isEventConsumed;

		float screenX = motionEvent.getX();
		float screenY = motionEvent.getY();

		if (!mIsPressed.get()) {// not in pressed state
			if (mElfRect.isIn(mPictureFrame.screenToLogicX(screenX, screenY), mPictureFrame.screenToLogicY(screenX, screenY))) {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					mIsPressed.set(true);
				}
				isEventConsumed = true;
			}
		}else{// in pressed state
			
			if (mElfRect.isIn(mPictureFrame.screenToLogicX(screenX, screenY), mPictureFrame.screenToLogicY(screenX, screenY))) {
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					mIsPressed.set(false);
					mElfOnClickListener.onClick(mId);
				}
				isEventConsumed = true;
			}else{
				// Leaving the rect cancels the press, so a later ACTION_UP cannot fire a click.
				mIsPressed.set(false);
			}
		}
		return isEventConsumed;
	}

	public boolean isPressed() {
		// Masks a press that was still set when setInvisible was called.
		return mIsVisible && mIsPressed.get();
	}

	public void setVisible() {
		this.mIsVisible = true;
	}

	public void setInvisible() {
		this.mIsVisible = false;
	}

}
