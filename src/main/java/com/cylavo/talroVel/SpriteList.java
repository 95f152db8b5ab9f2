/*
 * A composite sprite that keeps child sprites in ascending ordinal order and passes draw,
 * feedback, calc and destroy on to them. add only queues a sprite in a pending list under a lock.
 * adds merges that list into the live list, so new sprites take part only after adds runs. Walks
 * over the live list take no lock, and calc destroys and drops children that turn invalid. Its own
 * ordinal comes from its IOrdinal type.
 */
package com.cylavo.talroVel;

import android.graphics.Canvas;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public class SpriteList implements ISprite{
	
	private LinkedList<ISprite> mList = new LinkedList<ISprite>();
	/**
	 * Sprites from add wait here, kept sorted, until adds merges them.
	 */
	private LinkedList<ISprite> mAddList = new LinkedList<ISprite>();
	private Object mLock = new Object();
	private boolean isValid = true;


	private IOrdinal type;
	
	public SpriteList(IOrdinal type) {
		this.type = type;
	}


	public void add(ISprite sprite) {
		synchronized (mLock) {
			ListIterator<ISprite> i = mAddList.listIterator();
			while(i.hasNext()){
				ISprite se = i.next();
				//用小的名次前面放
				if(se.ordinal() > sprite.ordinal()){
					i.previous();
					i.add(sprite);
					return;
				}
			}

			i.add(sprite);
		}
	}
	

	public void draw(Canvas canvas) {
		Iterator<ISprite> i = mList.iterator();
		while(i.hasNext()){
			ISprite se= i.next();
			se.draw(canvas);
		}
		
	}
	
	/**
	 *	该方法不允许当做如下错误使用：<br>
	 *	//game loop<br>
	 *	game.update();<br>
	 *	game.feedback();<br>
	 *<br><br>
	 * 	应该放到一个别的循环中，否则会产生故障，可能现在不会产生问题，但不保证以后都不会(非正常逻辑更不好说)<br>
	 * 	//game loop<br>
	 * 	//here is calc()-method's loop<br>
	 *	game.update();<br>
	 */
	public void feedback() {
		Iterator<ISprite> i = mList.iterator();
		while(i.hasNext()){
			ISprite se= i.next();
			se.feedback();
		}
	}

	public void calc() {
		Iterator<ISprite> i = mList.iterator();
		while(i.hasNext()){
			ISprite se= i.next();
			se.calc();
			if(!se.isValid()){
				se.destroy();
				// Removing through the iterator lets the walk continue; the child is destroyed
				// first.
				i.remove();
			}
		}
	}
	

	public void adds() {
		synchronized (mLock) {
			Iterator<ISprite> i = mAddList.iterator();
			while (i.hasNext()) {
				ISprite se = i.next();
				ListIterator<ISprite> j = mList.listIterator();
				while(j.hasNext()){
					ISprite e = j.next();
					// Strict greater-than puts equal ordinals after existing ones, e.g. live 1,5
					// plus pending 5 give 1,5,5(new).
					if(e.ordinal() > se.ordinal()){
						j.previous();
						j.add(se);
						se = null;
						break;
					}
				}
				// Still non-null means no larger ordinal was found, and j sits at the end, so the
				// sprite is appended.
				if(se != null){
					j.add(se);
				}
				
			}
			
			// Cleared after merging, so each queued sprite is merged once.
			mAddList.clear();
		}
	}
	
	public final LinkedList<ISprite> getList() {
		// Returns the live list itself, so changes to it change this sprite list.
		return mList;
	}
	
	public final LinkedList<ISprite> getList(IOrdinal createType) {
		LinkedList<ISprite> list = new LinkedList<ISprite>();
		Iterator<ISprite> i = mList.iterator();
		while(i.hasNext()) {
			ISprite s = i.next();
			// Matches by ordinal value only, so distinct IOrdinal objects with the same number
			// both match.
			if (s.ordinal() == createType.ordinal()) {
				list.addLast(s);
			}
		}
		return list;
	}
	
	/**
	 * Leaves the list and the validity flag unchanged.
	 */
	public void destroy() {
		Iterator<ISprite> i = mList.iterator();
		while(i.hasNext()) {
			i.next().destroy();
		}
	}

	public void setValid(boolean b) {
		isValid = b;
	}

	@Override
	public boolean isValid() {
		return isValid;
	}

	@Override
	public int ordinal() {
		return type.ordinal();
	}


	public IOrdinal getType() {
		return type;
	}
}
