/*
 * Gesture listener with helpers that classify a fling from its start event e1 and end event e2.
 * Each direction needs more than 120 units of travel along its axis and a speed above 200 on that
 * axis, and a null event returns false. Direction comes only from the displacement, since the
 * velocity's sign is ignored. Example: e1.x=400, e2.x=250, velocityX=-900 makes isFlingLeft true
 * (150>120, 900>200).
 */
package com.cylavo.talroVel;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class ElfGestureDetector extends GestureDetector.SimpleOnGestureListener {
	
	/**
	 * Strict thresholds: exactly 120 travel or 200 speed is not enough.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	public boolean isFlingLeft(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
		if(e1==null || e2==null) return false;
        if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && 
                Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
        	return true;
        }
        return false;
	}
	
	public boolean isFlingRight(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		if(e1==null || e2==null) return false;
		if(e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE &&
                Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY){
			return true;
		}
		return false;
	}
	
	public boolean isFlingUp(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		if(e1==null || e2==null) return false;
		if(e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE &&
                Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY){
			return true;
		}
		return false;
	}
	
	public boolean isFlingDown(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		if(e1==null || e2==null) return false;
		if(e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE &&
                Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY){
			return true;
		}
		return false;
	}
	
}
