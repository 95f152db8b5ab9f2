/*
 * A tappable pickup that starts at the midpoint of a cut line, follows a parabola while turning,
 * and applies one of four effects when tapped within its radius. The constructor picks the type
 * from the game level, registers the pickup for touch and adds a CoverShape to the world. calc
 * moves it each frame. draw and CoverShape.draw both work from two transform snapshots chosen by
 * frame parity. isValid undoes the registration and the counter once the pickup stops existing.
 */
package com.cylavo.dartNinja.physics;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.cylavo.dartNinja.graphics.Polygon4Slash;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.cylavo.talroVel.IOnTouch;
import com.cylavo.fireBall_plus.ExplodeSmoke;
import com.cylavo.fireBall_plus.Game;
import com.cylavo.fireBall_plus.GameConstants;
import com.cylavo.fireBall_plus.Sprite;
import com.cylavo.graphics.LineF;
import com.calvemex.kuaidaoqiemu3.R;

import java.util.Iterator;
import java.util.LinkedList;

public class Buff extends Sprite implements GameConstants,IOnTouch{
	private Game mGame;
	private World mWorld;
	/**
	 * Every type's hit radius is 50 logic units, and isIn compares it against the truncated
	 * distance.
	 */
	static final int recoverRadius = 50;
	static final int slowRadius = 50;
	static final int deleteRadius = 50;
	static final int cutIronRadius=50;
	static final private float INIT_VELOCITY = -12;
	private boolean exist = true;
	private int buffRadius;
	private 
	int buffType;
	private float mOffsetY;
	private int mFrameCount = 0;
	/**
	 * Current scale factor. It stays 1 until dispBuff is set, after which calc shrinks it.
	 */
	private float sx =1;
	private float sy =1;
	private float mRotate;	
	private LineF cutLine;
	private LineF directionLine;
	private boolean dispBuff=false;
	/**
	 * Two snapshots of scale, offset, rotation and pivot. draw refreshes and uses set 1 on odd
	 * frame counts and set 2 on even ones, and CoverShape reads the same set so its clip follows
	 * the drawn image.
	 */
	private float sx1 =1;
	private float sy1 =1;
	private float sx2 =1;
	private float sy2 =1;
	private float xSpeed1;
	private float ySpeed1;
	private float mRotate1;
	private float cutLineX1;
	private float cutLineY1;
	private float xSpeed2;
	private float ySpeed2;
	private float mRotate2;
	private float cutLineX2;
	private float cutLineY2;
	private RectF rectf=new RectF();
	private float mWidth;
	private float mHeight;
	/**
	 * A fixed displacement of length sqrt(700), about 26.5, along directionLine. It is added once
	 * to the cut midpoint from the second frame on; it does not accumulate per frame.
	 */
	private float xSpeed;
	private float ySpeed;
	private float rate;
	/**
	 * Used only after dispBuff is set: sx = 1.2 - ssx gives 1.2, 0.8, 0.4, then about 0.
	 */
	float ssx=0;
	float ssy=0;
	/**
	 * Logical centre used for hit testing and as the start point of the BuffMove effects.
	 */
	private float positionX;
	private float positionY;


	// buff types: 500 slow, 501 extra life, 502 explode, 503 cut iron
	public Buff(Game mGame, World mWorld,LineF c,LineF d) {
		super(mGame, mWorld, ElfType.FROEGROUND);
		this.mGame = mGame;
		this.mWorld = mWorld;
		cutLine=c;
		directionLine=d;
		mPaint.setFilterBitmap(true);
		// Levels 15 to 24 give slow, 25 recover, 30 delete and 50 cut iron. In between,
		// (int)(SlOW_BUFF + k*random) picks one of the first k consecutive type values, with k
		// being 2, 3 or 4 as the level rises. Below level 15 nothing assigns buffType, so it keeps
		// its default of 0.
		if(mGame.LEVEL>=15&&mGame.LEVEL<25){
			buffType=SlOW_BUFF;
		}
		else if(mGame.LEVEL==25){
			buffType=RECOVER_BUFF;
		}
		else if(mGame.LEVEL>25&&mGame.LEVEL<30){
			buffType=(int) (SlOW_BUFF+2*Math.random());
		}
		else if(mGame.LEVEL==30){
			buffType=DELETE_BUFF;
		}
		else if(mGame.LEVEL>30&&mGame.LEVEL<50){
			buffType=(int) (SlOW_BUFF+3*Math.random());
		}
		else if(mGame.LEVEL==50){
			buffType=CUTIRON_BUFF;
		}
		else if(mGame.LEVEL>50){
			buffType=(int) (SlOW_BUFF+4*Math.random());
		}
		// All four images are placed and clipped using the explode image's size.
		mWidth = BitmapRes.load(mGame, R.drawable.explodebuff).getWidth();
		mHeight = BitmapRes.load(mGame, R.drawable.explodebuff).getHeight();
		if(buffType==SlOW_BUFF){
			buffRadius=slowRadius;
		}
		else if(buffType==DELETE_BUFF){
			buffRadius=deleteRadius;
		}
		else if(buffType==RECOVER_BUFF){
			buffRadius=recoverRadius;
		}
		else if(buffType==CUTIRON_BUFF){
			buffRadius=cutIronRadius;
		}
		// rate = 700/|d|^2 scales the direction vector d to length sqrt(700). For d = (3,4), rate
		// = 28 and the speeds come to about 15.9 and 21.2.
		rate=700/((directionLine.p1.x-directionLine.p2.x)*(directionLine.p1.x-directionLine.p2.x)+(directionLine.p1.y-directionLine.p2.y)*(directionLine.p1.y-directionLine.p2.y));
		xSpeed=(float) ((directionLine.p2.x-directionLine.p1.x)*Math.sqrt(rate));
		ySpeed=(float) ((directionLine.p2.y-directionLine.p1.y)*Math.sqrt(rate));
		// This registration is undone by calc once dispBuff is set, or by isValid.
		mGame.checkInOnTouch(this, ElfType.LAYER_BUTTON_1);
		// A rectangle of the image's size centred on the cut midpoint. sx and sy are still 1 here,
		// so the division leaves it unscaled.
		rectf = new RectF(
				((cutLine.p1.x+cutLine.p2.x)/2)/sx-(mWidth/2),
				((cutLine.p1.y+cutLine.p2.y)/2)/sy-(mHeight/2),
				((cutLine.p1.x+cutLine.p2.x)/2)/sx+(mWidth/2),
				((cutLine.p1.y+cutLine.p2.y)/2)/sy+(mHeight/2));
		CoverShape cs=new CoverShape(mGame);
		mWorld.add(cs);
		// Incremented once per pickup; isValid decrements it once the pickup is gone.
		mWorld.mInfo.checkBuff++;
		// Both snapshot sets start equal, so CoverShape has values before draw has run for either
		// parity.
		sx1 = sx;
		sy1 = sy;
		xSpeed1 = xSpeed/sx;
		ySpeed1 = (ySpeed+mOffsetY)/sy;
		mRotate1 = mRotate;
		cutLineX1=((cutLine.p1.x+cutLine.p2.x)/2)/sx;
		cutLineY1=((cutLine.p1.y+cutLine.p2.y)/2)/sy;
		sx2 = sx;
		sy2 = sy;
		xSpeed2 = xSpeed/sx;
		ySpeed2 = (ySpeed+mOffsetY)/sy;
		mRotate2 = mRotate;
		cutLineX2=((cutLine.p1.x+cutLine.p2.x)/2)/sx;
		cutLineY2=((cutLine.p1.y+cutLine.p2.y)/2)/sy;
	}

	/**
	 * The corners go top-left, top-right, bottom-right, bottom-left, and each is paired with a 0
	 * in the integer list.
	 */
	public Polygon4Slash getDrawPolygon(RectF rect) {
		LinkedList<PointF> ps = new LinkedList<PointF>();
		ps.add(new PointF(rect.left, rect.top));
		ps.add(new PointF(rect.right, rect.top));
		ps.add(new PointF(rect.right, rect.bottom));
		ps.add(new PointF(rect.left, rect.bottom));
		
		LinkedList<Integer> psInt = new LinkedList<Integer>();
		psInt.add(0);
		psInt.add(0);
		psInt.add(0);
		psInt.add(0);
		
		return new Polygon4Slash(ps, psInt);
	}
	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		if(mFrameCount%2==1){
			sx1 = sx;
			sy1 = sy;
			xSpeed1 = xSpeed/sx;
			ySpeed1 = (ySpeed+mOffsetY)/sy;
			mRotate1 = mRotate;
			cutLineX1=((cutLine.p1.x+cutLine.p2.x)/2)/sx;
			cutLineY1=((cutLine.p1.y+cutLine.p2.y)/2)/sy;
		}else{
			sx2 = sx;
			sy2 = sy;
			xSpeed2 = xSpeed/sx;
			ySpeed2 = (ySpeed+mOffsetY)/sy;
			mRotate2 = mRotate;
			cutLineX2=((cutLine.p1.x+cutLine.p2.x)/2)/sx;
			cutLineY2=((cutLine.p1.y+cutLine.p2.y)/2)/sy;
		}
		// Scaling by s, translating by t/s and drawing at m/s - w/2 puts the left edge at t + m -
		// s*w/2 with width s*w. The image therefore stays centred on the moving point as it
		// shrinks, and it rotates about that same centre.
		if(mFrameCount%2==1){
			if (sx1 > 0 && sy1 > 0) {
				canvas.scale(sx1, sy1);
			}
			canvas.translate(xSpeed1,ySpeed1);
			canvas.rotate(mRotate1, cutLineX1, cutLineY1);
			if(buffType==SlOW_BUFF){
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.slowbuff),
						cutLineX1-mWidth/2, 
						cutLineY1-mHeight/2,
						mPaint);
			}
			else if(buffType==DELETE_BUFF){
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.explodebuff),
						cutLineX1-mWidth/2, 
						cutLineY1-mHeight/2,
						mPaint);
			}
			else if(buffType==RECOVER_BUFF){
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.extralifebuff), 
						cutLineX1-mWidth/2, 
						cutLineY1-mHeight/2, 
						mPaint);
			}
			else if(buffType==CUTIRON_BUFF){
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.tiebuff), 
						cutLineX1-mWidth/2, 
						cutLineY1-mHeight/2, 
						mPaint);
			}
		}else{
			if (sx2 > 0 && sy2 > 0) {
				canvas.scale(sx2, sy2);
			}
			canvas.translate(xSpeed2,ySpeed2);
			canvas.rotate(mRotate2, cutLineX2, cutLineY2);
			if(buffType==SlOW_BUFF){
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.slowbuff),
						cutLineX2-mWidth/2, 
						cutLineY2-mHeight/2,
						mPaint);
			}
			else if(buffType==DELETE_BUFF){
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.explodebuff),
						cutLineX2-mWidth/2, 
						cutLineY2-mHeight/2,
						mPaint);
			}
			else if(buffType==RECOVER_BUFF){
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.extralifebuff), 
						cutLineX2-mWidth/2, 
						cutLineY2-mHeight/2, 
						mPaint);
			}
			else if(buffType==CUTIRON_BUFF){
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.tiebuff), 
						cutLineX2-mWidth/2, 
						cutLineY2-mHeight/2, 
						mPaint);
			}
		}
		canvas.restore();
	}

	@Override
	public void calc() {
		// The quadratic term uses integer division. f = 10 gives -120 + 25 = -95, the offset
		// bottoms out at -144 when f = 24, and it returns to 0 at f = 48.
		mOffsetY = INIT_VELOCITY*mFrameCount+mFrameCount* 1* mFrameCount/4;
		// The rotation advances one degree per frame.
		mRotate =  mFrameCount;
		// Frame 0 sits on the cut midpoint. Later frames add the fixed displacement plus the
		// parabolic offset, which matches where draw puts the image.
		if(mFrameCount==0){
			positionX = ((cutLine.p1.x+cutLine.p2.x)/2);
			positionY = ((cutLine.p1.y+cutLine.p2.y)/2);
		}
		else{
			positionX = xSpeed+((cutLine.p1.x+cutLine.p2.x)/2);
			positionY = ySpeed+mOffsetY+((cutLine.p1.y+cutLine.p2.y)/2);
		}
		mFrameCount ++;
		// This check runs before the shrink step, so a scale below 0.1 ends the pickup on the next
		// call. With ssx stepping by 0.4, sx goes 1.2, 0.8, 0.4, then about 0, and the fifth call
		// sets exist to false.
		if(mOffsetY> GAME_HEIGHT || sx <0.1f){
			exist = false;
		}
		if(dispBuff){
			mGame.checkOutOnTouch(this);
			sx=1.2f-ssx;
			sy=1.2f-ssy;
			ssx=ssx+0.4f;
			ssy=ssy+0.4f;

		}
	}
	@Override
	public boolean isValid() {
		// Undoes the constructor's counter increment and touch registration, and drops the pickup
		// from buffList. The cleanup runs on every call that finds exist false.
		if(!exist){
			mWorld.mInfo.checkBuff--;
			mGame.checkOutOnTouch(this);
			mWorld.buffList.remove(this);
		}
		return exist;
	}

	/**
	 * The distance is truncated before the comparison, so a tap 49.9 away hits a radius of 50
	 * while one 50.2 away misses.
	 */
	private boolean isIn(float x, float y) {
		float dist = (float) Math.sqrt((x - positionX) * (x - positionX)
				+ (y - positionY) * (y - positionY));
		return (int) dist < buffRadius;
	}
	class CoverShape extends Sprite{
		private Game mGame;


		public CoverShape(Game game) {
			super(game, ElfType.BACKGROUND);
			mGame=game;
		}

		/**
		 * Stays valid while the pickup exists. After that it expires only if the pickup went
		 * through the shrink path, so a pickup removed any other way leaves it in place.
		 */
		@Override
		public boolean isValid() {
			if(exist){
				return true;
			}
			else{
				if(dispBuff){
					return false;
				}
			}
			return true;
		}

		@Override
		public void draw(Canvas canvas) {
			// Nothing is drawn while the frame count is 0, 1 or 2.
			if(mFrameCount<=2){
				return;
			}
			canvas.save();
			Path tempP=new Path(getDrawPolygon(rectf).getPath());
			// postRotate, postTranslate and postScale apply rotation first, then translation, then
			// scale, the same order in which draw's canvas transforms act on the image.
			Matrix tempM=new Matrix();
			if(mFrameCount%2==1){
				tempM.postRotate(mRotate1,cutLineX1, cutLineY1);
				tempM.postTranslate(xSpeed1,ySpeed1);
				if (sx1 > 0 && sy1 > 0) {
					tempM.postScale(sx1, sy1);
				}

			}else{
				tempM.postRotate(mRotate2,cutLineX2,cutLineY2);
				tempM.postTranslate(xSpeed2,ySpeed2);
				if (sx2 > 0 && sy2 > 0) {
					tempM.postScale(sx2, sy2);
				}
			}
			tempP.transform(tempM);
			canvas.clipPath(tempP);
			// LEVEL/10 picks the background band: level 34 gives 3 and bg_3141. Level 70 and above
			// matches no branch, so only the clip is set.
			if((mGame.LEVEL/10)==0){
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.bg_0111),
						0,
						0,
						mPaint);
			}
			else if((mGame.LEVEL/10)==1){
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.bg_1121_2),
						0,
						0,
						mPaint);	
			}
			else if((mGame.LEVEL/10)==2){
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.bg_2131),
						0,
						0,
						mPaint);	
			}
			else if((mGame.LEVEL/10)==3){
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.bg_3141),
						0,
						0,
						mPaint);	
			}
			else if((mGame.LEVEL/10)==4){
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.bg_4150),
						0,
						0,
						mPaint);	
			}
			else if((mGame.LEVEL/10)==5){
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.bg_5160),
						0,
						0,
						mPaint);	
			}
			else if((mGame.LEVEL/10)==6){
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.bg_6170),
						0,
						0,
						mPaint);	
			}
			canvas.restore();
		}
	}
	private void slowDart() {
		synchronized (mWorld.lock5) {
			Iterator<Dart> diter = mWorld.dartList.iterator();
			while(diter.hasNext()){
				Dart d=diter.next();
				d.slowBuff = true;
			}	
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a press is handled, and its frame coordinates are mapped to logic coordinates
		// before the radius test. The method always returns false.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			float px = event.getX();
			float py = event.getY();
			float x=mFrame.frameToLogicX(px, py);
			float y=mFrame.frameToLogicY(px, py);
			if(isIn(x,y)){
				if(buffType==SlOW_BUFF){
					mGame.getSoundManage().playSound(R.raw.slowtime);
					// The slow, recover and cut-iron pickups set exist to false at once and spawn
					// a BuffMove from the current position as the visible effect.
					BuffMove buffMove=new BuffMove(mGame,BuffMove.slowBuff,positionX,positionY);
					mWorld.add(buffMove);
					slowDart();
					exist=false;	
				}
				else if(buffType==DELETE_BUFF){
					mGame.getSoundManage().playSound(R.raw.explode);
					synchronized (mWorld.lock4) {
						// With more than one dart, one is removed at a random index in [0, size).
						// For example, three darts and a random value of 0.7 remove index 2, and
						// smoke is spawned where that dart was.
						if(mWorld.dartList.size()>1){
							int length=mWorld.dartList.size();
							int deletePointion = (int) (length*Math.random());
							Dart dartTemp = mWorld.dartList.get(deletePointion);
							mWorld.dartList.remove(deletePointion);
							ExplodeSmoke newES = new ExplodeSmoke(mGame, 
									dartTemp.getMx(), 
									dartTemp.getMy());
							mWorld.add(newES);
							dartTemp.dartExist = false;
							mWorld.explodeShake=true;
						}
					}
					// Explode leaves exist alone. Setting dispBuff starts the shrink in calc,
					// which later ends the pickup and lets CoverShape expire. It is set even when
					// no dart was removed.
					dispBuff=true;
				}
				else if(buffType==RECOVER_BUFF){
					mWorld.addLife();
					mGame.getSoundManage().playSound(R.raw.pick);
					BuffMove buffMove=new BuffMove(mGame,BuffMove.extraBuff,mWorld.getExtraLife(),positionX,positionY);
					mWorld.add(buffMove);
					exist=false;	
				}
				else if(buffType==CUTIRON_BUFF){
					mGame.IRON_ACTIVE=false;
					mGame.getSoundManage().playSound(R.raw.pick);
					BuffMove buffMove=new BuffMove(mGame,BuffMove.cutIronBuff,positionX,positionY);
					mWorld.add(buffMove);
					exist=false;	
				}

			}

		}
		return false;
	}
}
