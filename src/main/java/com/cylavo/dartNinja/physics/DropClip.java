/*
 * Animates a piece cut off the level map. Each calc step advances a frame counter that drives a
 * parabolic vertical offset, a one-degree-per-frame rotation and, after frame 8, a fading alpha.
 * draw shows the level map only inside the moved piece. With cut-line data, an inner CoverShape on
 * the background layer reads the same counter, offsets and countdown, and expires with the piece.
 */
package com.cylavo.dartNinja.physics;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Region;

import com.cylavo.dartNinja.graphics.Polygon4Slash;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.cylavo.fireBall_plus.Game;
import com.cylavo.fireBall_plus.LevelInfo;
import com.cylavo.fireBall_plus.Sprite;
import com.cylavo.graphics.LineF;
import com.calvemex.kuaidaoqiemu3.R;

public class DropClip extends Sprite{
	public static final int DROP_MAPAREA = 1;
	public static final int DROP_PROGRESSAREA = 2;
	
	
	private int mType = DROP_MAPAREA;
	
	private float mOffsetY1;
	private float mOffsetY2;
	
	private float mRotate;
	
	private int mFrameCount = 0;
	
	private int mAphla = 255;
	
	private Polygon4Slash mPolygonF;
	
	private final static float INIT_VELOCITY1 = -14f;
	private final static float INIT_VELOCITY2 = -12f;
	
	
	/** 透明度降到0以下（掉落淡出结束）后设此值 */
	boolean end = false;
	/** end 之后的倒计时，降到负数时本对象失效 */
	int countEnd = 1;
	
	float posiY = 0;
	float posiYY = 0;
	float rotate1 = 0;
	float rotate2 = 0;
	
	private LineF cutLine;
	private float rate;
	
	float xx;
	float yy;
	private Game mGame;
	private World mWorld;
	private double lineT;
	public DropClip(Game game,World world, Polygon4Slash polygon, int type, LineF line,LineF cutLineInfo) {
		super(game,world,ElfType.LAYER_2);
		mGame = game;
		mWorld = world;
		mType = type;
		mPolygonF = polygon;
		mFrameCount = 0;
		cutLine = line;
		// rate is 900 over the squared cut-line length, so sqrt(rate) scales the p1-to-p2 vector
		// to 30 pixels: for p1 (0,0) and p2 (60,80), rate is 0.09 and the offset is (18,24).
		rate = 900/((cutLine.p1.x-cutLine.p2.x)*(cutLine.p1.x-cutLine.p2.x)+(cutLine.p1.y-cutLine.p2.y)*(cutLine.p1.y-cutLine.p2.y));
		lineT = Math.sqrt((cutLineInfo.p1.x-cutLineInfo.p2.x)*(cutLineInfo.p1.x-cutLineInfo.p2.x)+(cutLineInfo.p1.y-cutLineInfo.p2.y)*(cutLineInfo.p1.y-cutLineInfo.p2.y));
		xx = mPolygonF.getGravityCenter().x;
		yy = mPolygonF.getGravityCenter().y;
		CoverShape cs = new CoverShape(game);
		world.add(cs);
	}

	public DropClip(Game game,World world, Polygon4Slash polygon, int type) {
		super(game,world,ElfType.LAYER_2);
		mGame = game;
		mType = type;
		mPolygonF = polygon;
		mFrameCount = 0;
		xx = mPolygonF.getGravityCenter().x;
		yy = mPolygonF.getGravityCenter().y;
	}


	@Override
	public void calc() {
		// Vertical path is -14n + 1.6n². It rises first and drops below its start after n=9, e.g.
		// -30 at n=5 and +20 at n=10.
		mOffsetY1 = INIT_VELOCITY1 * mFrameCount + mFrameCount * (1.6f) * mFrameCount;
		mOffsetY2 = INIT_VELOCITY2 * mFrameCount + mFrameCount * (1.6f) * mFrameCount;
		mRotate = mFrameCount;
		
		// The fade speeds up each frame. Map pieces go below zero at frame 16 (255 to 228, 198,
		// ..., 3, -45) and progress pieces at frame 14.
		if(mFrameCount >8){
		if(mType == DROP_MAPAREA){
			mAphla -= mFrameCount * 3;	
		}else if(mType == DROP_PROGRESSAREA){
			mAphla -= mFrameCount * 4;	
		}
		}
		// draw sets end. Two more calls then take countEnd from 1 to -1, which makes isValid false
		// for this piece and its CoverShape.
		if(end){
			countEnd--;
		}
		mFrameCount ++;
	}

	@Override
	public boolean isValid() {
	
		return countEnd>=0;
	}

	@Override
	public void draw(Canvas canvas) { 
		if (mType == DROP_MAPAREA) {
			if(mAphla>=0){
			mPaint.setAlpha(mAphla);
			canvas.save();
			
			// Odd and even frames write separate position and angle slots. CoverShape picks a slot
			// by the same parity, so it reads the pair drawn for the current frame.
			if(mFrameCount%2==1){
				posiY = (float) ((cutLine.p2.y-cutLine.p1.y)*Math.sqrt(rate))+mOffsetY1;
				rotate1 = mRotate;
			}else{
				posiYY = (float) ((cutLine.p2.y-cutLine.p1.y)*Math.sqrt(rate))+mOffsetY1;
				rotate2 = mRotate;
			}
			if(mFrameCount%2==1){
				canvas.translate((float) ((cutLine.p2.x-cutLine.p1.x)*Math.sqrt(rate)),
						posiY);
				canvas.rotate(rotate1, xx,yy);
			}else{
				canvas.translate((float) ((cutLine.p2.x-cutLine.p1.x)*Math.sqrt(rate)),
						posiYY);
				canvas.rotate(rotate2, xx,yy);
			}
			// Clipping after the transform keeps the full map bitmap visible only inside the
			// moved, rotated piece.
			canvas.clipPath(mPolygonF.getPath());
			canvas.drawBitmap(BitmapRes.load(mGame,LevelInfo.LEVELS[mGame.LEVEL].mapShape), 0, 0, mPaint);
			canvas.restore();
		}else{end=true;}
		}else if(mAphla<0){end=true;}
}
	/**
	 * Because this is an inner class, countEnd, mFrameCount, the position slots and cutLine belong
	 * to the enclosing piece.
	 */
	class CoverShape extends Sprite {
		private Game mGame;

		public CoverShape(Game game) {
			super(game, ElfType.BACKGROUND);
			mGame = game;
		}

		@Override
		public boolean isValid() {
			return countEnd>=0;
		}

		@Override
		public void draw(Canvas canvas) {
			// For the first six frames the whole level background is repainted. LEVEL/10 picks one
			// of seven bitmaps, and levels of 70 and above paint nothing.
			if((mFrameCount<6)){
				canvas.save();
				{
					
					if(mGame.LEVEL/10==0){
						canvas.drawBitmap(BitmapRes.load(mGame,R.drawable.bg_0111), 0, 0, mPaint);
					}else if(mGame.LEVEL/10==1){
						canvas.drawBitmap(BitmapRes.load(mGame,R.drawable.bg_1121_2), 0, 0, mPaint);
					}else if(mGame.LEVEL/10==2){
						canvas.drawBitmap(BitmapRes.load(mGame,R.drawable.bg_2131), 0, 0, mPaint);
					}else if(mGame.LEVEL/10==3){
						canvas.drawBitmap(BitmapRes.load(mGame,R.drawable.bg_3141), 0, 0, mPaint);
					}else if(mGame.LEVEL/10==4){
						canvas.drawBitmap(BitmapRes.load(mGame,R.drawable.bg_4150), 0, 0, mPaint);
					}else if(mGame.LEVEL/10==5){
						canvas.drawBitmap(BitmapRes.load(mGame,R.drawable.bg_5160), 0, 0, mPaint);
					}else if(mGame.LEVEL/10==6){
						canvas.drawBitmap(BitmapRes.load(mGame,R.drawable.bg_6170), 0, 0, mPaint);
					}
					
				}
				canvas.restore();
			}
			if(mFrameCount>2){
				canvas.save();
				{
					mPaint.setAlpha(255);
					Path tempP = new Path(mPolygonF.getPath());
					Matrix tempM = new Matrix();
					// postRotate followed by postTranslate maps points the same way as draw's
					// translate-then-rotate, so this clip matches where the piece was drawn.
					if(mFrameCount%2==1){
						tempM.postRotate(rotate1, xx,yy);
						tempM.postTranslate((float) ((cutLine.p2.x-cutLine.p1.x)*Math.sqrt(rate)),
								posiY);
					}else{
						tempM.postRotate(rotate2, xx,yy);
						tempM.postTranslate(
								(float) ((cutLine.p2.x-cutLine.p1.x)*Math.sqrt(rate)),
								posiYY
								);
					}
					tempP.transform(tempM);
					canvas.clipPath(tempP);
					// Subtracting the world's figure polygon keeps the background from painting
					// over the figure.
					canvas.clipPath(mWorld.mFigure.mPolygonF.getPath(),Region.Op.DIFFERENCE);     
					
					if(mGame.LEVEL/10==0){
						canvas.drawBitmap(BitmapRes.load(mGame,R.drawable.bg_0111), 0, 0, mPaint);
					}else if(mGame.LEVEL/10==1){
						canvas.drawBitmap(BitmapRes.load(mGame,R.drawable.bg_1121_2), 0, 0, mPaint);
					}else if(mGame.LEVEL/10==2){
						canvas.drawBitmap(BitmapRes.load(mGame,R.drawable.bg_2131), 0, 0, mPaint);
					}else if(mGame.LEVEL/10==3){
						canvas.drawBitmap(BitmapRes.load(mGame,R.drawable.bg_3141), 0, 0, mPaint);
					}else if(mGame.LEVEL/10==4){
						canvas.drawBitmap(BitmapRes.load(mGame,R.drawable.bg_4150), 0, 0, mPaint);
					}else if(mGame.LEVEL/10==5){
						canvas.drawBitmap(BitmapRes.load(mGame,R.drawable.bg_5160), 0, 0, mPaint);
					}else if(mGame.LEVEL/10==6){
						canvas.drawBitmap(BitmapRes.load(mGame,R.drawable.bg_6170), 0, 0, mPaint);
					}
				}
				canvas.restore();
			}
			
		}

	}
}
