/*
 * Runs queued runnables on the frame loop after an optional delay in milliseconds. checkIn only
 * appends to a pending list under the lock. update moves pending entries into the active list,
 * then counts each delay down by the frame length and runs and drops entries whose delay has
 * reached zero or below.
 */
package com.cylavo.talroVel;

import java.util.Iterator;
import java.util.LinkedList;

public class UpdateHandler{
	private Object _lock = new Object();
	private LinkedList<Union> _updateList = new LinkedList<Union>();
	private LinkedList<Union> _updateAddList = new LinkedList<Union>();
	
	private BasicGame mGame;
	private class Union{
		Runnable runnable;
		int delay;
		public Union(Runnable r) {
			runnable = r;
			delay = 0;
		}
		public Union(Runnable r, int delay_ms) {
			runnable = r;
			delay = delay_ms;
		}
	}
	
	public UpdateHandler(BasicGame game) {
		mGame = game;
	}
	
	protected void checkIn(Runnable r)
	{
		Union u = new Union(r);
		synchronized (_lock) {
			_updateAddList.addLast(u);
		}
	}
	protected void checkIn(Runnable r, int delay)
	{
		Union u = new Union(r, delay);
		synchronized (_lock) {
			_updateAddList.addLast(u);
		}
	}
	protected void update()
	{
		synchronized (_lock) {
			for (Union u : _updateAddList) {
				_updateList.addLast(u);
			}
			_updateAddList.clear();
		}
		Iterator<Union> it = _updateList.iterator();
		while (it.hasNext()) {
			Union u = it.next();
			if(0 < u.delay)
			{
				// A delay of 40 with 16 ms frames goes to 24, 8 and then -8, so the runnable runs
				// on the fourth update.
				u.delay -= mGame.getFrameLastMs();
			}else
			{
				// Runs outside the lock, so a runnable that checks in another only reaches the
				// pending list.
				u.runnable.run();
				it.remove();
			}
		}
	}
}
