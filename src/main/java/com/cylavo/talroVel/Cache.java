/*
 * Queues Command objects and replays them later. writeToCache appends a command, and flush hands
 * each one to BasicGame.explicate in insertion order and then empties the queue.
 */
package com.cylavo.talroVel;

import java.util.Iterator;
import java.util.LinkedList;

public class Cache { //命令仓库：每当执行一个动作，不要立刻执行它，而是写入命令仓库，
	//等待flush统一清仓按序执行
	private LinkedList<Command> mList; 
	private BasicGame mGame;
	
	public Cache(BasicGame game) {
		mList = new LinkedList<Command>();
		mGame = game;
	}
	
	/**
	 * Both methods lock this cache, so a write from another thread waits until the whole flush has
	 * finished and cannot be dropped by clear().
	 */
	protected synchronized void flush() {
		Iterator<Command> it = mList.iterator();
		while (it.hasNext())
			mGame.explicate(it.next());
		mList.clear();
	}
	
	public synchronized void writeToCache(Command command) {
		mList.addLast(command);
	}
	
}
