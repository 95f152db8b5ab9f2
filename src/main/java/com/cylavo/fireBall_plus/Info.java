/*
 * Draws the in-game info bar across the top tenth of the screen, showing the level's goal area
 * percentage and the current remaining-area percentage. The constructor builds the bar's clip
 * rectangle and reads the goal once. calc() updates the displayed remaining ratio from the game
 * world and arms a short repaint countdown when it changes. draw() checks the game's state flags
 * in a fixed priority order. Every branch except the last repaints the level's background slice
 * under the bar before drawing the text; the last branch draws the text alone.
 */
package com.cylavo.fireBall_plus;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import com.cylavo.dartNinja.graphics.Polygon4Slash;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.calvemex.kuaidaoqiemu3.R;

import java.util.LinkedList;

public class Info extends Sprite implements GameConstants{

	/**
	 * Rectangle covering the bar; each draw clips the canvas to its path so the full-screen
	 * background bitmap only paints the bar area.
	 */
	private Polygon4Slash totalPoygon;
	private Game mGame;
	/**
	 * Public so other game code can set it; any value above zero selects a background-repainting
	 * branch in draw(), which never changes it.
	 */
	public int checkBuff = 0;
	/**
	 * Frames left in which draw() repaints the bar background after a change. calc() sets it to 2,
	 * and the checkMove branch of draw() lowers it by one each time it runs.
	 */
	int checkMove=0;
	/**
	 * Starts at 1.0 (100%). calc() overwrites it whenever the world's leftArea/totalArea ratio
	 * differs from it.
	 */
	float leftPercent = 1.0f;
	/**
	 * Level goal as a fraction; it is only read in the constructor, so a later change of
	 * mGame.LEVEL does not update it.
	 */
	private float goalPercent;
	
	public Info(Game game) {
		super(game, ElfType.MEDIUM_SHOT);
		mGame = game;

		// clip area: the info bar along the top of the screen
		LinkedList<PointF> ps = new LinkedList<PointF>();
		ps.add(new PointF(0, 0));
		// 480f/480f is 1, so the bar spans the full GAME_WIDTH, and 80f/800f makes it one tenth of
		// GAME_HEIGHT tall. With an 800-high screen it covers y from 0 to 80.
		ps.add(new PointF(GAME_WIDTH * 480f / 480f, 0));
		ps.add(new PointF(GAME_WIDTH * 480f / 480f, GAME_HEIGHT * 80f / 800f));
		ps.add(new PointF(0, GAME_HEIGHT * 80f / 800f));
		
		LinkedList<Integer> psInt = new LinkedList<Integer>();
		// One zero per vertex, in the same order as the four points added to ps.
		psInt.add(0);
		psInt.add(0);
		psInt.add(0);
		psInt.add(0);
		totalPoygon = new Polygon4Slash(ps, psInt);
		
		// Indexes LEVELS directly by mGame.LEVEL, so LEVEL must be a valid index into that array
		// when this object is built.
		goalPercent = LevelInfo.LEVELS[mGame.LEVEL].levelCompletePercent;
	}

	@Override
	public void draw(Canvas canvas) {
		
		// Branches are tested in order and only the first match draws. While checkB is below 3
		// that branch always wins, so the checkMove countdown in the next branch is not consumed.
		if(mGame.checkB<3){
			canvas.save();
			canvas.clipPath(totalPoygon.getPath());
			// LEVEL/10 is integer division, so each block of ten levels shares one background. For
			// example, level 23 gives 2 and draws bg_2131. A result outside 0 to 6 draws no
			// bitmap, but the text is still drawn over whatever is already on the canvas.
			if(mGame.LEVEL/10 == 0){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_0111), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 1){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_1121_2), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 2){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_2131), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 3){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_3141), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 4){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_4150), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 5){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_5160), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 6){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_6170), 0, 0, mPaint);
			}
			mPaint.setColor(Color.WHITE);
			// Base size 32 scaled by LevelInfo.gamePercent, so text grows or shrinks with that
			// shared factor.
			mPaint.setTextSize(32.0f * LevelInfo.gamePercent);
			// The goal is truncated, not rounded. For example, goalPercent 0.755 gives 75.5, which
			// becomes 75 and shows as "75%  / ". The x ratio 0.041666664 equals 20/480 of the
			// width, and the y ratio 0.06375 equals 51/800 of the height, inside the 80/800 bar.
			canvas.drawText("目标面积   ：   " + ((int) (goalPercent * 100)) + "%  / ", GAME_WIDTH  * 0.041666664f, GAME_HEIGHT * 0.06375f, mPaint);
			mPaint.setColor(0xffee4521);
			// The remaining value sits at 370/480 of the width in the 0xffee4521 colour. For
			// example, leftPercent 0.6299 shows as 62%.
			canvas.drawText(((int) (leftPercent * 100)) + "%", GAME_WIDTH * 0.7708333f, GAME_HEIGHT  * 0.06375f, mPaint);
			canvas.restore();
		}else if(checkMove>0){
			// Counting down here means two draws follow each change detected by calc(), unless a
			// higher-priority branch takes those frames.
			checkMove--;
			canvas.save();
			canvas.clipPath(totalPoygon.getPath());
			if(mGame.LEVEL/10 == 0){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_0111), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 1){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_1121_2), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 2){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_2131), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 3){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_3141), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 4){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_4150), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 5){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_5160), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 6){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_6170), 0, 0, mPaint);
			}
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(32.0f * LevelInfo.gamePercent);
			canvas.drawText("目标面积   ：   " + ((int) (goalPercent * 100)) + "%  / ", GAME_WIDTH  * 0.041666664f, GAME_HEIGHT * 0.06375f, mPaint);
			mPaint.setColor(0xffee4521);
			canvas.drawText(((int) (leftPercent * 100)) + "%", GAME_WIDTH * 0.7708333f, GAME_HEIGHT  * 0.06375f, mPaint);
			canvas.restore();
		}else if(mGame.checkSuspend){
			canvas.save();
			canvas.clipPath(totalPoygon.getPath());
			if(mGame.LEVEL/10 == 0){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_0111), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 1){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_1121_2), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 2){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_2131), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 3){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_3141), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 4){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_4150), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 5){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_5160), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 6){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_6170), 0, 0, mPaint);
			}
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(32.0f * LevelInfo.gamePercent);
			canvas.drawText("目标面积   ：   " + ((int) (goalPercent * 100)) + "%  / ", GAME_WIDTH  * 0.041666664f, GAME_HEIGHT * 0.06375f, mPaint);
			mPaint.setColor(0xffee4521);
			canvas.drawText(((int) (leftPercent * 100)) + "%", GAME_WIDTH * 0.7708333f, GAME_HEIGHT  * 0.06375f, mPaint);
			canvas.restore();
			
			
		}else if(checkBuff > 0){
			canvas.save();
			canvas.clipPath(totalPoygon.getPath());
			if(mGame.LEVEL/10 == 0){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_0111), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 1){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_1121_2), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 2){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_2131), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 3){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_3141), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 4){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_4150), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 5){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_5160), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 6){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_6170), 0, 0, mPaint);
			}
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(32.0f * LevelInfo.gamePercent);
			canvas.drawText("目标面积   ：   " + ((int) (goalPercent * 100)) + "%  / ", GAME_WIDTH  * 0.041666664f, GAME_HEIGHT * 0.06375f, mPaint);
			mPaint.setColor(0xffee4521);
			canvas.drawText(((int) (leftPercent * 100)) + "%", GAME_WIDTH * 0.7708333f, GAME_HEIGHT  * 0.06375f, mPaint);
			canvas.restore();
			
			
			
			
		}else if(mGame.checkDrop>0){
			
			canvas.save();
			canvas.clipPath(totalPoygon.getPath());
			if(mGame.LEVEL/10 == 0){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_0111), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 1){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_1121_2), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 2){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_2131), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 3){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_3141), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 4){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_4150), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 5){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_5160), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 6){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_6170), 0, 0, mPaint);
			}
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(32.0f * LevelInfo.gamePercent);
			canvas.drawText("目标面积   ：   " + ((int) (goalPercent * 100)) + "%  / ", GAME_WIDTH  * 0.041666664f, GAME_HEIGHT * 0.06375f, mPaint);
			mPaint.setColor(0xffee4521);
			canvas.drawText(((int) (leftPercent * 100)) + "%", GAME_WIDTH * 0.7708333f, GAME_HEIGHT  * 0.06375f, mPaint);
			canvas.restore();
			
			
		}else if(mGame.ForInfo>0){
			
			canvas.save();
			canvas.clipPath(totalPoygon.getPath());
			if(mGame.LEVEL/10 == 0){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_0111), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 1){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_1121_2), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 2){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_2131), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 3){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_3141), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 4){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_4150), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 5){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_5160), 0, 0, mPaint);
			} else if(mGame.LEVEL/10 == 6){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_6170), 0, 0, mPaint);
			}
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(32.0f * LevelInfo.gamePercent);
			canvas.drawText("目标面积   ：   " + ((int) (goalPercent * 100)) + "%  / ", GAME_WIDTH  * 0.041666664f, GAME_HEIGHT * 0.06375f, mPaint);
			mPaint.setColor(0xffee4521);
			canvas.drawText(((int) (leftPercent * 100)) + "%", GAME_WIDTH * 0.7708333f, GAME_HEIGHT  * 0.06375f, mPaint);
			canvas.restore();
			
			
			
		}else if(checkMove==0){
			
			canvas.save();
			canvas.clipPath(totalPoygon.getPath());
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(32.0f * LevelInfo.gamePercent);
			canvas.drawText("目标面积   ：   " + ((int) (goalPercent * 100)) + "%  / ", GAME_WIDTH  * 0.041666664f, GAME_HEIGHT * 0.06375f, mPaint);
			mPaint.setColor(0xffee4521);
			canvas.drawText(((int) (leftPercent * 100)) + "%", GAME_WIDTH * 0.7708333f, GAME_HEIGHT  * 0.06375f, mPaint);
			canvas.restore();
			
			
		}
		
	}

	@Override
	public void calc() {
		super.calc();
		// Uses an exact != comparison on the ratio, so any change at all, however small, counts
		// and re-arms the repaint.
		if(leftPercent != mGame.WORLD.leftArea/mGame.WORLD.totalArea){
			leftPercent = mGame.WORLD.leftArea/mGame.WORLD.totalArea;
			// Two frames of background repaint follow each detected change.
			checkMove=2;
		}
	
	}
	

}
