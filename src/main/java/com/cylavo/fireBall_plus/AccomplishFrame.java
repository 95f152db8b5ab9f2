/*
 * Shows a vertically scrollable achievements screen and, when built, grades the player's saved
 * statistics into achievement flags and a rank. The constructor adds the sprites and runs
 * checkInfo once, which writes entries 1 to 9 of gameData.gameInfo; AccomplishContent reads them
 * on every draw. Touch drags move the shared aOffset, which the rank line, every divider and every
 * row add to their y positions. On release, calc eases aOffset back into its allowed range, so
 * list layout and scroll limits must change together.
 */
package com.cylavo.fireBall_plus;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.cylavo.dartNinja.interfaces.Accomplish;
import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.cylavo.talroVel.Frame;
import com.cylavo.talroVel.IOnTouch;
import com.calvemex.kuaidaoqiemu3.R;

public class AccomplishFrame extends Frame implements GameConstants, IOnTouch
{
	/**
	 * Multiplier from aOffset to screen pixels; the scroll limits divide by it, so with its value
	 * 1 offset and pixels are equal.
	 */
	private int moveSpeed = 1;
	/**
	 * Last and current touch positions in logical coordinates, giving the per-move drag delta;
	 * both are set to -1 on release.
	 */
	PointF mPrePoint = new PointF();
	PointF mCurPoint = new PointF();
	
	/**
	 * Scale applied before the achievement rows are drawn; every row coordinate is divided by it
	 * so it lands in unscaled pixels, e.g. 120/0.5 = 240 lands back at x 120.
	 */
	private float picturePercent = 0.5f;
	static final float length = 480.0f;
	/**
	 * Vertical scroll offset added to list y positions; 0 is the top and the lowest allowed value
	 * is (GAME_HEIGHT-1030-100)/moveSpeed, which keeps the last divider at 1030 plus a 100 margin
	 * on screen.
	 */
	private float aOffset;
	boolean resetOffset;
	/**
	 * Direction of the current spring-back step in calc: 0 none, 1 moving up toward 0, 2 moving
	 * down toward the lower limit.
	 */
	int derection;
	
	private Accomplish mAccomplish;
	/**
	 * Builds a frame five screens tall, registers for touch, adds the dividers and content, resets
	 * scroll state, then grades the saved stats, so the flags and rank shown are those at
	 * construction time.
	 */
	public AccomplishFrame(Accomplish game) 
	{
		super(game, ElfType.MEDIUM_SHOT, 0, 0, GAME_WIDTH, GAME_HEIGHT*5);
		mAccomplish = game;
		mAccomplish.checkInOnTouch(this, ElfType.AREA);
		LineGrid mLG = new LineGrid(game);
		add(mLG);
		AccomplishContent mAC = new AccomplishContent(game);
		add(mAC);
		
	    aOffset = 0;
	    resetOffset = false;
	    derection = 0;
	    // checkInfo only adds to playerLevel, so it must start at 0 before the call.
	    playerLevel = 0;
	    
		checkInfo();
	}
	
	private int playerLevel;
	
	/**
	 * Adds points per reached threshold and sets that gameInfo flag to 1; thresholds of one stat
	 * are nested, so a higher one counts only if the lower passed, e.g. 2500 slashes set flags 1
	 * and 2 and add 5+10. Flags are only set here, never cleared.
	 */
	private void checkInfo()
	{
		if (mAccomplish.mainActivity.gameData.totalSlashCount > 100)
		{
			playerLevel += 5;
			mAccomplish.mainActivity.gameData.gameInfo.set(1, 1);
			
			if (mAccomplish.mainActivity.gameData.totalSlashCount > 2000)
			{
				playerLevel += 10;
				mAccomplish.mainActivity.gameData.gameInfo.set(2, 1);
			
				if (mAccomplish.mainActivity.gameData.totalSlashCount > 30000)
				{
					mAccomplish.mainActivity.gameData.gameInfo.set(3, 1);
					playerLevel += 25;
				}
			}
		}
		if (mAccomplish.mainActivity.gameData.totalTime > 3600)
		{
			playerLevel += 15;
			mAccomplish.mainActivity.gameData.gameInfo.set(4, 1);
			
			if (mAccomplish.mainActivity.gameData.totalTime > 86400)
			{
				playerLevel += 30;
				mAccomplish.mainActivity.gameData.gameInfo.set(5, 1);
			}
		}
		if (mAccomplish.mainActivity.gameData.highScore.get(0) >= 20000)
		{
			playerLevel += 25;
			mAccomplish.mainActivity.gameData.gameInfo.set(6, 1);
		}
		if (mAccomplish.mainActivity.gameData.totalHighScore >= 450000)
		{
			playerLevel += 30;
			mAccomplish.mainActivity.gameData.gameInfo.set(7, 1);
			if (mAccomplish.mainActivity.gameData.totalHighScore >= 600000)
			{
				playerLevel += 60;
				mAccomplish.mainActivity.gameData.gameInfo.set(8, 1);
			}
		}
		// Maps points to a rank value in entry 9; each test takes the band not caught before it:
		// 5-9 → 1, 30-59 → 2, 60-119 → 3, 120-179 → 4, 180-279 → 5, 280-399 → 6. Example: 2500
		// slashes and 4000 time give 30 points; 30/5 is 6, 30/30 is 1, so value 2. Other totals
		// leave entry 9 as it was.
		if (playerLevel/5 == 1) mAccomplish.mainActivity.gameData.gameInfo.set(9, 1);
		else if (playerLevel/30 == 1) mAccomplish.mainActivity.gameData.gameInfo.set(9, 2);
		else if (playerLevel/60 == 1) mAccomplish.mainActivity.gameData.gameInfo.set(9, 3);
		else if (playerLevel/90 == 1) mAccomplish.mainActivity.gameData.gameInfo.set(9, 4);
		else if (playerLevel/140 == 1) mAccomplish.mainActivity.gameData.gameInfo.set(9, 5);
		else if (playerLevel/200 == 1) mAccomplish.mainActivity.gameData.gameInfo.set(9, 6);
		
		mAccomplish.mainActivity.doOnQuit();
	}
	
	/**
	 * While resetOffset is set, moves aOffset 54 units per frame toward the allowed range; e.g.
	 * from 100 it goes to 46, then -8, which is clamped to 0 and ends the spring-back.
	 */
	public void calc()
	{
		// after release, scroll the list back into its allowed range
		if(resetOffset)
		{
			derection = 0;
			if(aOffset > 0)
			{
				aOffset = aOffset - 3*18;
				derection = 1;
			}
			else if(aOffset*moveSpeed+1030+100 < GAME_HEIGHT)
			{
				aOffset = aOffset + 3*18;
				derection = 2;
			}
			// Clamp only on overshoot in the direction just moved, so the offset lands exactly on
			// the limit. If aOffset is already in range neither branch runs and resetOffset stays
			// set, checking again next frame.
			if(aOffset < 0 && derection == 1)
			{
				aOffset = 0;
				resetOffset = false;
			}
			else if(aOffset > (GAME_HEIGHT-1030-100)/moveSpeed &&
						derection == 2)
			{
				aOffset = (GAME_HEIGHT-1030-100)/moveSpeed;
				resetOffset = false;
			}
		}
		super.calc();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// A new touch does not clear resetOffset, so a running spring-back in calc still acts
		// during the drag.
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			mPrePoint.x = screenToLogicX(event.getX(), event.getY());
			mPrePoint.y = screenToLogicY(event.getX(), event.getY());
		} 
		else if (event.getAction() == MotionEvent.ACTION_MOVE) 
		{
			mCurPoint.x = screenToLogicX(event.getX(), event.getY());
			mCurPoint.y = screenToLogicY(event.getX(), event.getY());
			
			// Within 40 units past either limit any drag applies; beyond that only drags back
			// toward the range apply, so overscroll stays near 40 plus one move's delta.
			if(aOffset<=40 && aOffset>=(GAME_HEIGHT-1030-100)/moveSpeed-40)
			{
				aOffset += mCurPoint.y - mPrePoint.y;
			}
			else if(aOffset < (GAME_HEIGHT-1030-100)/moveSpeed-40 &&
					mCurPoint.y - mPrePoint.y > 0 )
			{
				aOffset += mCurPoint.y - mPrePoint.y;
			}
			else if(aOffset > 40 && mCurPoint.y - mPrePoint.y < 0 )
			{
				aOffset += mCurPoint.y - mPrePoint.y;
			}
			mPrePoint.x = mCurPoint.x;
			mPrePoint.y = mCurPoint.y;
		} 
		else if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			// Starts the spring-back in calc and marks both points as unset.
			resetOffset = true;
			mCurPoint.x = -1;
			mCurPoint.y = -1;
			mPrePoint.x = -1;
			mPrePoint.y = -1;
		}
		
		return false;
	}
	
	/**
	 * Draws nothing itself; its constructor adds the dividers to the enclosing frame.
	 */
	class LineGrid extends Sprite
	{
		public LineGrid(BasicGame game) 
		{
			super(game, ElfType.MEDIUM_SHOT);
			
			// Nine dividers at y 150 to 1030 in steps of 110, matching the 110 spacing of the
			// achievement rows, whose icons start at 155.
			DivideLine divider = new DivideLine(game, 0, 30*5);
			AccomplishFrame.this.add(divider);
			DivideLine divider1 = new DivideLine(game, 0, 52*5);
			AccomplishFrame.this.add(divider1);
			DivideLine divider2 = new DivideLine(game, 0, 74*5);
			AccomplishFrame.this.add(divider2);
			DivideLine divider3 = new DivideLine(game, 0, 96*5);
			AccomplishFrame.this.add(divider3);
			DivideLine divider4 = new DivideLine(game, 0, 118*5);
			AccomplishFrame.this.add(divider4);
			DivideLine divider5 = new DivideLine(game, 0, 140*5);
			AccomplishFrame.this.add(divider5);
			DivideLine divider6 = new DivideLine(game, 0, 162*5);
			AccomplishFrame.this.add(divider6);
			DivideLine divider7 = new DivideLine(game, 0, 184*5);
			AccomplishFrame.this.add(divider7);
			DivideLine divider8 = new DivideLine(game, 0, 206*5);
			AccomplishFrame.this.add(divider8);
		}
		
		public void draw(Canvas canvas) 
		{
		}
	}
	
	/**
	 * One separator image drawn turned 90 degrees at its y plus the scroll offset.
	 */
	class DivideLine extends Sprite
	{
		private float percent;
		private float mX;
		private float mY;
		
		public DivideLine(BasicGame game, float x, float y) 
		{
			super(game, ElfType.MEDIUM_SHOT);
			
			mX = x;
			mY = y;
			
			percent = 0.78175896f;
		}
		
		public void draw(Canvas canvas) 
		{	
			canvas.save();
			int offset = 120;
			// Clipping comes before the rotate, so the cut-off below the 120 px header stays a
			// horizontal band on screen.
			canvas.clipRect(new Rect(0,offset,GAME_WIDTH,GAME_HEIGHT));
			canvas.rotate(90, mX+GAME_WIDTH/2, mY+ aOffset*moveSpeed);
			canvas.scale(percent, percent);
			// Dividing by percent undoes the scale; the image turns about the rotate pivot (mX +
			// GAME_WIDTH/2, mY + aOffset*moveSpeed).
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.light),(mX+GAME_WIDTH/2)/percent-17, 
					(mY+aOffset*moveSpeed-240)/percent,mPaint );
			canvas.restore();
		}
	}
	
	class AccomplishContent extends Sprite
	{
		public AccomplishContent(BasicGame game) 
		{
			super(game, ElfType.MEDIUM_SHOT);
		}
		
		/**
		 * Draws the fixed title, the scrolling rank line, then eight rows, each choosing the award
		 * or awardu image and an earned or progress text from its gameInfo flag.
		 */
		public void draw(Canvas canvas) 
		{
			canvas.save();
			mPaint.setTextSize(48);
			canvas.drawText("Achievements", 60, 60, mPaint);
			mPaint.setTextSize(25);
			// Drawn before the clip, so the rank line can scroll over the header. The label uses
			// the paint's current colour, after the first frame the black set below; an entry 9
			// outside 0 to 6 draws no rank line.
			if(mAccomplish.mainActivity.gameData.gameInfo.get(9) == 0)
			{
				canvas.drawText("Rank 1:", 85, moveSpeed*aOffset + 110, mPaint);
				mPaint.setColor(Color.WHITE);
				canvas.drawText("New Ninja", 195, moveSpeed*aOffset + 110, mPaint);
			}
			else if(mAccomplish.mainActivity.gameData.gameInfo.get(9) == 1)
			{
				canvas.drawText("Rank 2:", 85, moveSpeed*aOffset + 110, mPaint);
				mPaint.setColor(0xFF9E0101);
				canvas.drawText("Primary Ninja", 195, moveSpeed*aOffset + 110, mPaint);
			}
			else if(mAccomplish.mainActivity.gameData.gameInfo.get(9) == 2)
			{
				canvas.drawText("Rank 3:", 85, moveSpeed*aOffset + 110, mPaint);
				mPaint.setColor(0xFF9E0101);
				canvas.drawText("Missing Ninja", 195, moveSpeed*aOffset + 110, mPaint);
			}
			else if(mAccomplish.mainActivity.gameData.gameInfo.get(9) == 3)
			{
				canvas.drawText("Rank 4:", 85, moveSpeed*aOffset + 110, mPaint);
				mPaint.setColor(0xFF9E0101);
				canvas.drawText("Lighting Ninja", 195, moveSpeed*aOffset + 110, mPaint);
			}
			else if(mAccomplish.mainActivity.gameData.gameInfo.get(9) == 4)
			{
				canvas.drawText("Rank 5:", 85, moveSpeed*aOffset + 110, mPaint);
				mPaint.setColor(0xFF9E0101);
				canvas.drawText("Sky Ninja", 195, moveSpeed*aOffset + 110, mPaint);
			}
			else if(mAccomplish.mainActivity.gameData.gameInfo.get(9) == 5)
			{
				canvas.drawText("Rank 6:", 85, moveSpeed*aOffset + 110, mPaint);
				mPaint.setColor(0xFF9E0101);
				canvas.drawText("Ninja King", 195, moveSpeed*aOffset + 110, mPaint);
			}
			else if(mAccomplish.mainActivity.gameData.gameInfo.get(9) == 6)
			{
				canvas.drawText("Rank 7:", 85, moveSpeed*aOffset + 110, mPaint);
				mPaint.setColor(0xFF9E0101);
				canvas.drawText("God of Dart Ninja", 195, moveSpeed*aOffset + 110, mPaint);
			}
			
			// From here drawing is clipped below y 120, keeping the title area free of rows.
			int offset = 120;
			canvas.clipRect(new Rect(0,offset,GAME_WIDTH,GAME_HEIGHT));
			mPaint.setColor(Color.BLACK);
			
			// At scale 0.5, text size 52 shows as 26 px.
			canvas.scale(picturePercent, picturePercent);
			mPaint.setTextSize(52);
			// Row k (0 to 7) puts its icon at y 155 + 110k and single-line text 55 below, both
			// plus the scroll offset.
			if(mAccomplish.mainActivity.gameData.gameInfo.get(1) == 1)
			{
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.award),
						10/picturePercent, (155+aOffset*moveSpeed)/picturePercent, mPaint);
				canvas.drawText("Finish 100 slashs!", 120/picturePercent, (210+aOffset*moveSpeed)/picturePercent, mPaint);
			}
			else
			{
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.awardu),
						10/picturePercent, (155+aOffset*moveSpeed)/picturePercent, mPaint);
				// The raw count equals the percent for a goal of 100.
				canvas.drawText("Make 100 slashs (" + mAccomplish.mainActivity.gameData.totalSlashCount + "%)",
						120/picturePercent, (210+aOffset*moveSpeed)/picturePercent, mPaint);
			}
				
		
			if(mAccomplish.mainActivity.gameData.gameInfo.get(2) == 1)
			{
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.award),
						10/picturePercent, (265+aOffset*moveSpeed)/picturePercent, mPaint);
				canvas.drawText("Finish 2000 slashs!", 120/picturePercent, (320+aOffset*moveSpeed)/picturePercent, mPaint);
			}
			else
			{
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.awardu),
						10/picturePercent, (265+aOffset*moveSpeed)/picturePercent, mPaint);
				// Dividing by goal/100 gives the percent: 500 slashes / 20 = 25.
				canvas.drawText("Make 2000 slashs (" + mAccomplish.mainActivity.gameData.totalSlashCount/20 + "%)",
						120/picturePercent, (320+aOffset*moveSpeed)/picturePercent, mPaint);
			}
			
		
			if(mAccomplish.mainActivity.gameData.gameInfo.get(3) == 1)
			{
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.award),
						10/picturePercent, (375+aOffset*moveSpeed)/picturePercent, mPaint);
				canvas.drawText("Finish 30000 slashs!", 120/picturePercent, (430+aOffset*moveSpeed)/picturePercent, mPaint);
			}
			else
			{
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.awardu),
						10/picturePercent, (375+aOffset*moveSpeed)/picturePercent, mPaint);
				canvas.drawText("Make 30000 slashs (" + mAccomplish.mainActivity.gameData.totalSlashCount/300 + "%)",
						120/picturePercent, (430+aOffset*moveSpeed)/picturePercent, mPaint);
			}
			
		
			if(mAccomplish.mainActivity.gameData.gameInfo.get(4) == 1)
			{
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.award),
						10/picturePercent, (485+aOffset*moveSpeed)/picturePercent, mPaint);
				canvas.drawText("Game time reach 1 hour!",120/picturePercent,  (540+aOffset*moveSpeed)/picturePercent, mPaint);
			}
			else
			{
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.awardu),
						10/picturePercent, (485+aOffset*moveSpeed)/picturePercent, mPaint);
				// Treats totalTime as seconds, as the 3600 threshold implies: 1800 / 36 = 50.
				canvas.drawText("1 hour in game (" + mAccomplish.mainActivity.gameData.totalTime/36 + "%)",
						120/picturePercent,  (540+aOffset*moveSpeed)/picturePercent, mPaint);
			}
			
		
			if(mAccomplish.mainActivity.gameData.gameInfo.get(5) == 1)
			{
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.award),
						10/picturePercent, (595+aOffset*moveSpeed)/picturePercent, mPaint);
				canvas.drawText("Game time reach 24 hours!", 120/picturePercent, (650+aOffset*moveSpeed)/picturePercent, mPaint);
			}
			else
			{
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.awardu),
						10/picturePercent, (595+aOffset*moveSpeed)/picturePercent, mPaint);
				canvas.drawText("24 hours in game (" + mAccomplish.mainActivity.gameData.totalTime/864 + "%)",
						120/picturePercent, (650+aOffset*moveSpeed)/picturePercent, mPaint);
			}
			
		
			if(mAccomplish.mainActivity.gameData.gameInfo.get(6) == 1)
			{
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.award),
						10/picturePercent, (705+aOffset*moveSpeed)/picturePercent, mPaint);
				canvas.drawText("Reach 20,000 score in", 120/picturePercent, (740+aOffset*moveSpeed)/picturePercent, mPaint);
				canvas.drawText("     level 1!", 120/picturePercent, (780+aOffset*moveSpeed)/picturePercent, mPaint);
			}
			else
			{
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.awardu),
						10/picturePercent, (705+aOffset*moveSpeed)/picturePercent, mPaint);
				canvas.drawText("Get 20,000 score in", 120/picturePercent, (740+aOffset*moveSpeed)/picturePercent, mPaint);
				canvas.drawText("       level 1", 120/picturePercent, (780+aOffset*moveSpeed)/picturePercent, mPaint);
			}
			
		
			if(mAccomplish.mainActivity.gameData.gameInfo.get(7) == 1)
			{
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.award),
						10/picturePercent, (815+aOffset*moveSpeed)/picturePercent, mPaint);
				canvas.drawText("Total score reach", 120/picturePercent, (850+aOffset*moveSpeed)/picturePercent, mPaint);
				canvas.drawText("    450,000!", 120/picturePercent, (890+aOffset*moveSpeed)/picturePercent, mPaint);
			}
			else
			{
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.awardu),
						10/picturePercent, (815+aOffset*moveSpeed)/picturePercent, mPaint);
				canvas.drawText("Total score reach", 120/picturePercent, (850+aOffset*moveSpeed)/picturePercent, mPaint);
				// Same goal/100 division: 225,000 / 4500 = 50.
				canvas.drawText("  450,000 (" + mAccomplish.mainActivity.gameData.totalHighScore/4500 + "%)",
						120/picturePercent, (890+aOffset*moveSpeed)/picturePercent, mPaint);
			}
			
		
			if(mAccomplish.mainActivity.gameData.gameInfo.get(8) == 1)
			{
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.award),
						10/picturePercent, (925+aOffset*moveSpeed)/picturePercent, mPaint);
				canvas.drawText("WOW, total score reach", 120/picturePercent, (960+aOffset*moveSpeed)/picturePercent, mPaint);
				canvas.drawText("    600,000!!!", 120/picturePercent, (1000+aOffset*moveSpeed)/picturePercent, mPaint);
			}
			else
			{
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.awardu),
						10/picturePercent, (925+aOffset*moveSpeed)/picturePercent, mPaint);
				canvas.drawText("Total score reach", 120/picturePercent, (960+aOffset*moveSpeed)/picturePercent, mPaint);
				canvas.drawText("  600,000 (" + mAccomplish.mainActivity.gameData.totalHighScore/6000 + "%)",
						120/picturePercent, (1000+aOffset*moveSpeed)/picturePercent, mPaint);
			}

			
			canvas.restore();
		}
	}
}
