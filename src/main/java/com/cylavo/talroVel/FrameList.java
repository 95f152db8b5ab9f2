/*
 * Keeps frames sorted by their type's ordinal and runs their draw, feedback and calc steps each
 * tick. add only queues a frame under the lock, so it can be called from other threads. calc first
 * merges the queue into the sorted list and calls each frame's adds. Unless fake-paused, it then
 * runs calc on every frame and destroys and removes each invalid one. feedback is skipped while
 * fake-paused, but draw still walks the list.
 */
package com.cylavo.talroVel;

import android.graphics.Canvas;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * 帧列表。<br/>
 * 注意：<br/>
 * 可执行add修改Frame等。
 * 
 */
public class FrameList {

	/** 帧列表 */
	private LinkedList<Frame> mList = new LinkedList<Frame>();
	/** 增加列表 */
	private LinkedList<Frame> mAddList = new LinkedList<Frame>();
	/** 多线程锁 */
	private Object mLock = new Object();
	private boolean mFakePause;
	private IOrdinal type = null;
	
	protected void addStraight(Frame pictureFrame) {
		mList.add(pictureFrame);
	}
	
	/**
	 * 增加帧到列表中。
	 * 
	 * @param pictureFrame
	 */
	public void add(Frame pictureFrame) {
		synchronized (mLock) {
			mAddList.add(pictureFrame);
		}
	}

	/**
	 * 绘画
	 * 
	 * @param canvas
	 */
	public void draw(Canvas canvas) {
		for (Frame item : mList) {
			item.draw(canvas);
		}
	}

	/**
	 * 反馈
	 */
	public void feedback() {
		if (mFakePause) {
			return;
		}
		for (Frame item : mList) {
			item.feedback();
		}
	}
	
	/**
	 * 计算。包括销毁。
	 */
	public void calc() {
		// The queue is merged even while fake-paused, so frames added during a pause are already
		// in place when play resumes.
		adds();
		if (mFakePause) {
			return;
		}
		Iterator<Frame> it = mList.iterator();
		while (it.hasNext()) {
			Frame item = it.next();
			item.calc();
			if (!item.isValid()) {
				item.destroy();
				it.remove();
			}

		}
	}
	
	/**
	 * 增加复数帧
	 */
	private void adds() {
		synchronized (mLock) {
			LinkedList<Frame> addList = mAddList;
			for(Frame pAdd : addList) {
				ListIterator<Frame> it = mList.listIterator();
				while(it.hasNext()) {
					Frame p = it.next();
					// Inserts before the first frame with a strictly greater ordinal, so frames
					// with equal ordinals keep the order they were added in. For example, adding
					// an ordinal-3 frame to ordinals 1, 3, 5 places it after the existing 3.
					if(p.ordinal() > pAdd.ordinal()) {
						it.previous();
						it.add(pAdd);
						pAdd = null;
						break;
					}
				}
				if(pAdd != null) {
					it.add(pAdd);
				}
			}
			addList.clear();
		}
		for(Frame p : mList) {
			p.adds();
		}
	}

	/**
	 * 获取列表
	 * 
	 * @return
	 */
	public final LinkedList<Frame> getList() {
		return mList;
	}
	
	/**
	 * 获取特定的类型的列表。<br/>
	 * 注意：此列表独立于mList。无法在此列表修改mList的帧。
	 * 
	 * @param iOrdinal
	 * @return
	 */
	public final LinkedList<Frame> getList(IOrdinal iOrdinal) {
		LinkedList<Frame> list = new LinkedList<Frame>();
		for(Frame s : mList) {
			if(s.ordinal() == iOrdinal.ordinal()) {
				list.addLast(s);
			}
		}
		return list;
	}

	public void destroy() {
	}

	public boolean isValid() {
		synchronized (mLock) {
			// Stays valid while it holds any frame, including frames still waiting in the queue.
			return !mList.isEmpty() || !mAddList.isEmpty();
		}
	}
	
	public int ordinal() {
		return type.ordinal();
	}
	
	public IOrdinal getType() {
		return type;
	}
	
	public void fakePause() {
		mFakePause = true;
	}
	
	public void fakeResume() {
		mFakePause = false;
	}
}
