/*
 * Counts elapsed play time: each calc adds the game's last frame duration in milliseconds and
 * carries one second out of the millisecond part; draw paints nothing and clear resets both
 * counters.
 */
package com.cylavo.talroVel;

import android.graphics.Canvas;

public class ElfTime extends ASprite {
	
	/** 秒 */
	private int mSecond = 0;
	/** 毫秒 */
	private int mMillisecond = 0;

	public ElfTime(BasicGame game) {
		super(game, TimeType.TIME_COUNT);
	}
	
	public ElfTime(BasicGame game, Frame pictureFrame) {
		super(game, pictureFrame, TimeType.TIME_COUNT);
	}

	@Override
	public void draw(Canvas canvas) {
	}

	@Override
	public void calc() {
		mMillisecond += mGame.getFrameLastMs();
		// For example, 950 ms plus an 80 ms frame gives 1030, which becomes 30 ms and one more
		// second.
		if (mMillisecond >= 1000) {
			mMillisecond -= 1000;
			mSecond++;
		}
	}
	
	public void clear() {
		mSecond = 0;
		mMillisecond = 0;
	}
	public int getSecond() {
		return mSecond;
	}
	
	public int getMillisecond() {
		return mMillisecond;
	}

}
