/*
 * Shows a HelpInfo page over a HelpBackground whose bitmap depends on a level count. Both
 * constructors add their sprites at construction, so initGame adds nothing. A bind sends
 * ADVIEW_VISIBLE, and backing out sends ADVIEW_INVISIBLE before the base back handling runs.
 */
package com.cylavo.dartNinja.interfaces;

import android.graphics.Canvas;

import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.cylavo.fireBall_plus.GameConstants;
import com.cylavo.fireBall_plus.HelpInfo;
import com.cylavo.fireBall_plus.MainActivity;
import com.cylavo.fireBall_plus.MessageWhat;
import com.cylavo.fireBall_plus.Sprite;
import com.calvemex.kuaidaoqiemu3.R;

public class HelpPane extends BasicGame implements GameConstants, MessageWhat 
{
	public HelpPane(MainActivity activity) 
	{
		super(activity, GAME_WIDTH, GAME_HEIGHT);
		
		HelpBackground helpbBG = new HelpBackground(this);
		addToBackground(helpbBG);
		
		// Uses gameInfo[0] as the main help. The background keeps LEVEL at -1.
		HelpInfo helpInfo = new HelpInfo(this, activity.gameData.gameInfo.get(0), HelpInfo.mainHelp);
		add(helpInfo);
	}
	
	public HelpPane(MainActivity activity, int count) 
	{
		super(activity, GAME_WIDTH, GAME_HEIGHT);
		HelpBackground helpbBG = new HelpBackground(this, count);
		addToBackground(helpbBG);
		// Uses the given count as an in-game help, and the background follows the same count.
		HelpInfo helpInfo = new HelpInfo(this, count, HelpInfo.gameHelp);
		add(helpInfo);
	}
		
	@Override
	public void initGame() 
	{
	}
	
	@Override
	protected void doOnEveryBindOnGameView() {
		sendEmptyMessage(ADVIEW_VISIBLE);
	}
	
	public void doOnBack()
	{
		sendEmptyMessage(ADVIEW_INVISIBLE);
		super.doOnBack();
	}
	
	class HelpBackground extends Sprite
	{
		/**
		 * Stays -1 when the one-argument constructor is used, which selects the bg_1121 backdrop.
		 */
		private int LEVEL = -1;
		
		public HelpBackground(BasicGame game) {super(game, ElfType.BACKGROUND);}
		public HelpBackground(BasicGame game, int count) 
		{
			super(game, ElfType.BACKGROUND);
			LEVEL = count;
		}
		
		public void draw(Canvas canvas) 
		{
			// Integer division groups counts by tens: 23 / 10 is 2, which draws bg_2131. Java
			// truncates toward zero, so -2 to -9 also give 0 and draw bg_0111. Counts of 70 and
			// up, or -10 and below, match no branch and draw no backdrop.
			if(LEVEL == -1)
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_1121), 0, 0, mPaint);
			else if(LEVEL / 10 == 0)
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_0111), 0, 0, mPaint);
			else if(LEVEL / 10 == 1)
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_1121_2), 0, 0, mPaint);
			else if(LEVEL / 10 == 2)
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_2131), 0, 0, mPaint);
			else if(LEVEL / 10 == 3)
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_3141), 0, 0, mPaint);
			else if(LEVEL / 10 == 4)
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_4150), 0, 0, mPaint);
			else if(LEVEL / 10 == 5)
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_5160), 0, 0, mPaint);
			else if(LEVEL / 10 == 6)
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_6170), 0, 0, mPaint);
		}
	}
}
