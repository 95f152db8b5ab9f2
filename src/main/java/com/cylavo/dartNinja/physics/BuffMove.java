/*
 * Animates a buff icon flying from the point where it was picked up to a fixed slot near the top
 * of the screen, shrinking as it goes, then holding there or sliding away. Each constructor turns
 * the distance to its target into a unit direction, a frame count and a per-frame scale step, and
 * draw() uses up that count one frame at a time. Construction raises mGame.checkDrop and
 * mInfo.checkBuff, and the frame after landing lowers them, so both stay raised while an icon is
 * in flight. Each icon also adds a CoverShape to the world, which repaints the level background
 * over the landed slot except where the figure's polygon lies.
 */
package com.cylavo.dartNinja.physics;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Region;

import com.cylavo.dartNinja.graphics.Polygon4Slash;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.cylavo.fireBall_plus.Game;
import com.cylavo.fireBall_plus.LevelInfo;
import com.cylavo.fireBall_plus.Sprite;
import com.calvemex.kuaidaoqiemu3.R;

import java.util.LinkedList;

public class BuffMove extends Sprite {
	/**
	 * Frames of life left for a slow buff. The first constructor sets 60 for that type; other
	 * types keep 1, because only slow-buff code counts it down.
	 */
	private int slowBuffFrame = 1;
	/**
	 * Slot positions are scaled by LevelInfo.gamePercent like every other coordinate here;
	 * extraShift spaces successive extra-life slots leftward.
	 */
	private float slowX = 30*LevelInfo.gamePercent;
	private float slowY = 100*LevelInfo.gamePercent;
	private float extraX = 450*LevelInfo.gamePercent;
	private float extraY = 100*LevelInfo.gamePercent;
	private float extraShift = 50*LevelInfo.gamePercent;
	
	public boolean useExtraLife = false;
	/**
	 * Frames flown so far; mCount*shift*speed is the distance travelled from (x,y).
	 */
	private float mCount=0;
	
	private Game mGame;
	private int mType;
	static final int slowBuff = 1;
	static final int extraBuff = 2;
	static final int cutIronBuff = 3;
	private float x,y,speed;
	private float xShift,yShift;
	/**
	 * Flight frames left. After landing it keeps going negative, and the pass that finds it at -1
	 * lowers the counters once.
	 */
	private int count;
	private float scaleShift;
	/**
	 * Runs 5..0 for the grow phase, then goes negative through the slide-out.
	 */
	private int disCount;
	private float disShift;
	private float targetX,targetY;
	private float mWidth,mHeight;
	private int buffIndex;
	private float cutIronX = 450*LevelInfo.gamePercent;
	private float cutIronY = 150*LevelInfo.gamePercent;
	
	public BuffMove(Game game,int type,float positionx,float positiony) {
		super(game,ElfType.FROEGROUND);
		this.mGame = game;
		this.mType = type;
		this.x = positionx;
		this.y = positiony;
		this.speed = 12;
		// Size comes from the slowbuff bitmap for every type this constructor builds, cut-iron
		// included.
		this.mWidth = BitmapRes.load(mGame,R.drawable.slowbuff).getWidth();
		this.mHeight = BitmapRes.load(mGame,R.drawable.slowbuff).getHeight();
		if(type==slowBuff){
			targetX = slowX;
			targetY = slowY;
			slowBuffFrame = 60;
		}
		else if(type==cutIronBuff){
			targetX = cutIronX;
			targetY = cutIronY;
		}
		// Unit direction toward the target. With gamePercent 1, a slow buff from (330,500) to
		// (30,100) covers 500 px, so xShift=-0.6, yShift=-0.8 and count=500/12=41.
		xShift = (targetX - x)/(float)Math.sqrt((targetX-x)*(targetX-x)+(targetY-y)*(targetY-y));
		yShift = (targetY - y)/(float)Math.sqrt((targetX-x)*(targetX-x)+(targetY-y)*(targetY-y));
		count = (int)((float)Math.sqrt((targetX-x)*(targetX-x)+(targetY-y)*(targetY-y))/speed);
		// The scale starts at 0.4+0.6=1.0 and loses 0.6/count per frame, reaching 0.4 once the
		// icon lands.
		scaleShift = 0.6f/count;
		disCount = 5;
		disShift = 0.6f/5;
		mGame.checkDrop++;
		mGame.WORLD.mInfo.checkBuff++;
		CoverShape cs = new CoverShape(game);
		game.WORLD.add(cs);
	}
	public BuffMove(Game game,int type,int index,float positionx,float positiony) {
		super(game,ElfType.FROEGROUND);
		this.mGame = game;
		this.mType = type;
		this.buffIndex = index;
		this.x = positionx;
		this.y = positiony;
		this.mWidth = BitmapRes.load(mGame,R.drawable.extralifebuff).getWidth();
		this.mHeight = BitmapRes.load(mGame,R.drawable.extralifebuff).getHeight();
		this.speed = 18;
		// Slot 1 sits at extraX and each higher index moves 50 (scaled) left, so index 3 lands at
		// 350.
		targetX = extraX-(buffIndex-1)*extraShift;
		targetY = extraY;
		xShift = (targetX - x)/(float)Math.sqrt((targetX-x)*(targetX-x)+(targetY-y)*(targetY-y));
		yShift = (targetY - y)/(float)Math.sqrt((targetX-x)*(targetX-x)+(targetY-y)*(targetY-y));
		count = (int)((float)Math.sqrt((targetX-x)*(targetX-x)+(targetY-y)*(targetY-y))/speed);
		scaleShift = 0.6f/count;
		disCount = 5;
		disShift = 0.6f/5;
		mGame.WORLD.extraBufflist.add(this);
		mGame.checkSuspend = true;
		mGame.checkDrop++;
		mGame.WORLD.mInfo.checkBuff++;
		CoverShape cs = new CoverShape(game);
		game.WORLD.add(cs);
	}
	
	/**
	 * Background-layer sprite sharing the outer icon's fields; it ends when the slow buff expires
	 * or the slide-out leaves the screen.
	 */
	class CoverShape extends Sprite{
		private Game mGame;
		public CoverShape(Game game) {
			super(game, ElfType.BACKGROUND);
			this.mGame = game;
		}
		@Override
		public void draw(Canvas canvas) {
			// Once the slow buff reaches 0 this steps it to -1, and the frame after that removes
			// the cover.
			if(slowBuffFrame==0)
				slowBuffFrame--;
			else if(slowBuffFrame==-1)
				setValid(false);
			// Same off-screen test as the slide-out in draw(), so the cover goes when its icon
			// does.
			if(targetX-50-(disCount+1)*15-mWidth/2>GAME_WIDTH)
				setValid(false);
			// Nothing is covered while the icon is still flying or while checkSuspend is set.
			if(count>0 || mGame.checkSuspend)
				return ;
			
			// Redraw the background over the buff's target slot, except where the figure covers it
			canvas.save();
			canvas.clipPath(getDrawPolygon().getPath());
			canvas.clipPath(mGame.WORLD.mFigure.mPolygonF.getPath(),Region.Op.DIFFERENCE);
			// Tens digit of the level picks the background: level 23 gives 2 and bg_2131. Levels
			// from 70 up match no branch and draw nothing.
			if(mGame.LEVEL/10==0 ){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_0111), 0, 0, mPaint);
			}else if(mGame.LEVEL/10==1){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_1121_2), 0, 0, mPaint);
			}else if(mGame.LEVEL/10==2){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_2131), 0, 0, mPaint);
			}else if(mGame.LEVEL/10==3){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_3141), 0, 0, mPaint);
			}else if(mGame.LEVEL/10==4){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_4150), 0, 0, mPaint);
			}else if(mGame.LEVEL/10==5){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_5160), 0, 0, mPaint);
			}else if(mGame.LEVEL/10==6){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_6170), 0, 0, mPaint);
			}
			canvas.restore();
		}
	}
	
	/**
	 * Rectangle of the landed icon: 0.4 of the bitmap size, centred on the target.
	 */
	public Polygon4Slash getDrawPolygon(){
		LinkedList<PointF> ps = new LinkedList<PointF>();
		ps.add(new PointF(targetX - (mWidth*0.4f)/2, targetY - (mHeight*0.4f)/2));
		ps.add(new PointF(targetX + (mWidth*0.4f)/2, targetY - (mHeight*0.4f)/2));
		ps.add(new PointF(targetX + (mWidth*0.4f)/2, targetY + (mHeight*0.4f)/2));
		ps.add(new PointF(targetX - (mWidth*0.4f)/2, targetY + (mHeight*0.4f)/2));
		LinkedList<Integer> psInt = new  LinkedList<Integer>();
		psInt.add(0);
		psInt.add(0);
		psInt.add(0);
		psInt.add(0);
		return new Polygon4Slash(ps,psInt);
	}
	
	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		if(mType==slowBuff){
			if(slowBuffFrame>0){
				mPaint.setAlpha(75+slowBuffFrame*3);
				if(count>0){
					// The canvas is scaled by s, so the position is divided by s to land on the
					// unscaled point. Subtracting half the size in scaled space keeps the bitmap
					// centred.
					canvas.scale(0.4f+scaleShift*count,0.4f+scaleShift*count);
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.slowbuff), (x+mCount*xShift*speed)/(0.4f+scaleShift*count)-mWidth/2, (y+mCount*yShift*speed)/(0.4f+scaleShift*count)-mHeight/2, mPaint);
					count--;
					mCount++;
				}else if(count==-1){
					mGame.checkDrop--;
					mGame.WORLD.mInfo.checkBuff--;
					canvas.scale(0.4f,0.4f);
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.slowbuff), targetX/0.4f-mWidth/2, targetY/0.4f-mHeight/2, mPaint);
					count--;
				}else if(count<=0){
					canvas.scale(0.4f,0.4f);
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.slowbuff), targetX/0.4f-mWidth/2, targetY/0.4f-mHeight/2, mPaint);
					count--;
				}
			}
			else if(slowBuffFrame==0){
				setValid(false);
			}
			slowBuffFrame--;
		}else if(mType==extraBuff){
			if(count>0 && !useExtraLife){
				canvas.scale(0.4f+scaleShift*count,0.4f+scaleShift*count);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.extralifebuff), (x+mCount*xShift*speed)/(0.4f+scaleShift*count)-mWidth/2, (y+mCount*yShift*speed)/(0.4f+scaleShift*count)-mHeight/2, mPaint);
				count--;
				mCount++;
			}else if(!useExtraLife && count==-1){
				mGame.checkDrop--;
				mGame.WORLD.mInfo.checkBuff--;
				canvas.scale(0.4f,0.4f);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.extralifebuff), targetX/0.4f-mWidth/2, targetY/0.4f-mHeight/2, mPaint);
				count--;
			}else if(!useExtraLife && count<=0){
				count--;
				canvas.scale(0.4f,0.4f);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.extralifebuff), targetX/0.4f-mWidth/2, targetY/0.4f-mHeight/2, mPaint);
			}else if(disCount>=0 && useExtraLife){
				canvas.scale(0.4f+(5-disCount)*disShift,0.4f+(5-disCount)*disShift);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.extralifebuff), (targetX-(5-disCount)*10)/(0.4f+(5-disCount)*disShift)-mWidth/2, (targetY+(5-disCount)*10)/(0.4f+(5-disCount)*disShift)-mHeight/2, mPaint);
				// Raised once, on the first grow frame; the slide-out lowers them once.
				if(disCount==5){
					mGame.checkDrop++;
					mGame.WORLD.mInfo.checkBuff++;
				}
				disCount--;
			}else if(useExtraLife && disCount==-1){
				mGame.getSoundManage().playSound(R.raw.extralife);//播放获得生命的音效
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.extralifebuff), targetX-50-(disCount+1)*15-mWidth/2, targetY+50-mHeight/2, mPaint);
				if(targetX-50-(disCount+1)*15-mWidth/2>GAME_WIDTH){
					setValid(false);
					mGame.checkDrop--;
					mGame.WORLD.mInfo.checkBuff--;
				}
				disCount--;
			}else if(useExtraLife && disCount<-1){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.extralifebuff), targetX-50-(disCount+1)*15-mWidth/2, targetY+50-mHeight/2, mPaint);
				if(targetX-50-(disCount+1)*15-mWidth/2>GAME_WIDTH){
					setValid(false);
					mGame.checkDrop--;
					mGame.WORLD.mInfo.checkBuff--;
				}
				disCount--;
			}
		}else if(mType==cutIronBuff){
			// Cut-iron runs the same phases as extra life, but mGame.IRON_ACTIVE triggers the exit
			// instead of useExtraLife.
			if(count>0 && !mGame.IRON_ACTIVE){
				canvas.scale(0.4f+scaleShift*count,0.4f+scaleShift*count);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.tiebuff), (x+mCount*xShift*speed)/(0.4f+scaleShift*count)-mWidth/2, (y+mCount*yShift*speed)/(0.4f+scaleShift*count)-mHeight/2, mPaint);
				count--;
				mCount++;
			}else if(!mGame.IRON_ACTIVE && count==-1){
				mGame.checkDrop--;
				mGame.WORLD.mInfo.checkBuff--;
				canvas.scale(0.4f,0.4f);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.tiebuff), targetX/0.4f-mWidth/2, targetY/0.4f-mHeight/2, mPaint);
				count--;
			}else if(!mGame.IRON_ACTIVE && count<=0){
				count--;
				canvas.scale(0.4f,0.4f);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.tiebuff), targetX/0.4f-mWidth/2, targetY/0.4f-mHeight/2, mPaint);
			}else if(disCount>=0 && mGame.IRON_ACTIVE){
				canvas.scale(0.4f+(5-disCount)*disShift,0.4f+(5-disCount)*disShift);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.tiebuff), (targetX-(5-disCount)*10)/(0.4f+(5-disCount)*disShift)-mWidth/2, (targetY+(5-disCount)*10)/(0.4f+(5-disCount)*disShift)-mHeight/2, mPaint);
				if(disCount==5){
					mGame.checkDrop++;
					mGame.WORLD.mInfo.checkBuff++;
				}
				disCount--;
			}else if(mGame.IRON_ACTIVE && disCount==-1){
				mGame.getSoundManage().playSound(R.raw.extralife);
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.tiebuff), targetX-50-(disCount+1)*15-mWidth/2, targetY+50-mHeight/2, mPaint);
				if(targetX-50-(disCount+1)*15-mWidth/2>GAME_WIDTH){
					setValid(false);
					mGame.checkDrop--;
					mGame.WORLD.mInfo.checkBuff--;
				}
				disCount--;
			}else if(mGame.IRON_ACTIVE && disCount<-1){
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.tiebuff), targetX-50-(disCount+1)*15-mWidth/2, targetY+50-mHeight/2, mPaint);
				if(targetX-50-(disCount+1)*15-mWidth/2>GAME_WIDTH){
					setValid(false);
					mGame.checkDrop--;
					mGame.WORLD.mInfo.checkBuff--;
				}
				disCount--;
			}
		}
		canvas.restore();
	}

}
