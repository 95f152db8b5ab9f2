/*
 * Keeps touch handlers sorted by ascending ordinal and offers each touch event to them in that
 * order until one returns true. Registration, removal and dispatch all hold one lock, so they
 * never interleave; handlers run while it is held.
 */
package com.cylavo.talroVel;

import android.view.MotionEvent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public class OnTouchList{
	private Object _lock = new Object();
	private LinkedList<Union> mTouchList = new LinkedList<Union>();
	
	public void checkInOnTouch(IOnTouch iOnTouch, IOrdinal iOrdinal){
		
		synchronized (_lock) {		
			ListIterator<Union> i = mTouchList.listIterator();
			while(i.hasNext()){
				Union u = i.next();
				// Strict greater-than puts a new handler after existing ones with an equal
				// ordinal, e.g. ordinals 1,3 plus a new 3 give 1,3,3(new); ordinals are read only
				// here, so later changes are not re-sorted.
				if(u.iOrdinal.ordinal() > iOrdinal.ordinal()){
					i.previous();
					i.add(new Union(iOnTouch, iOrdinal));
					return;
				}
			}
			i.add(new Union(iOnTouch, iOrdinal));
			return;
		}
		
	}
	
	public boolean checkOutOnTouch(IOnTouch iOnTouch){
		
		synchronized (_lock) {
			Iterator<Union> i = mTouchList.iterator();
			while (i.hasNext()) {
				// Matches by reference and removes only the first matching entry.
				if (i.next().iOnTouch == iOnTouch) {
					i.remove();
					return true;
				} 
			}
			return false;
			
		}
	}
	
	public boolean onTouchEvent(MotionEvent event){
		
		synchronized (_lock) {
			Iterator<Union> i = mTouchList.iterator();
			while(i.hasNext()){
				if(i.next().iOnTouch.onTouchEvent(event)){
					return true;
				}
			}
			return false;
			
		}
	}
	
	
	private class Union{
		IOnTouch iOnTouch;
		IOrdinal iOrdinal;
		
		public Union(IOnTouch iOnTouch, IOrdinal iOrdinal) {
			this.iOnTouch = iOnTouch;
			this.iOrdinal = iOrdinal;
		}
		
	}
}
