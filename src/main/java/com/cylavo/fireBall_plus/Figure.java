/*
 * Runs a level's playable polygon: it draws the level picture clipped to the current polygon,
 * follows a finger swipe across it, and slices it. A touch-down records whether the start is
 * inside. Moves find where the swipe crosses an edge inward, and each later inside move tests the
 * line from that entry point against the darts, costing a life on a hit. Leaving the polygon or
 * lifting the finger calls slash2Pieces and queues determineSlash on the game's update handler.
 * That method keeps the single piece that holds darts, drops the others and rebuilds the wall,
 * sharing area totals, locks and the dart list with World.
 */
package com.cylavo.fireBall_plus;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.cylavo.dartNinja.graphics.Line4Slash;
import com.cylavo.dartNinja.graphics.Polygon4Slash;
import com.cylavo.dartNinja.physics.Buff;
import com.cylavo.dartNinja.physics.Dart;
import com.cylavo.dartNinja.physics.DropClip;
import com.cylavo.dartNinja.physics.World;
import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.cylavo.talroVel.IOnTouch;
import com.cylavo.graphics.LineF;
import com.cylavo.graphics.PolygonF;
import com.calvemex.kuaidaoqiemu3.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public class Figure extends Sprite implements IOnTouch,GameConstants
{
	public PolygonF drawPolygon;
	public Polygon4Slash mPolygonF;
	
	Path mPath;
	/**
	 * Pieces from the latest slash2Pieces call; null until the first slash, and read later by
	 * determineSlash when the queued Runnable runs.
	 */
	private LinkedList<Polygon4Slash> resPolys;
	/**
	 * Edges of type 1 copied from the level polygon in init; while IRON_ACTIVE, each inside move
	 * must stay at least 10*dartPercent from every one of them.
	 */
	private LinkedList<LineF> ironLine = new LinkedList<LineF>();
	/**
	 * Pieces cut away by the last successful slash, rebuilt under mWorld.kickLock so the world can
	 * read them consistently.
	 */
	public LinkedList<Polygon4Slash> kickOutPolygon = new LinkedList<Polygon4Slash>();
	/**
	 * Outline sprites added to the world for the current polygon; destoryTest marks them invalid
	 * when the polygon is replaced.
	 */
	private LinkedList<testWall> testList = new LinkedList<testWall>(); 
	AtomicBoolean slashInProgress = new AtomicBoolean();
	
	public Polygon4Slash clipPolygonF;
	private Game mGame;
	private World mWorld;
	/**
	 * True only while a swipe has entered through an edge it may cross and has not yet been
	 * stopped or finished.
	 */
	public boolean mIsEnterPoly = false;
	public boolean mIsPrevInPoly = true;
	public boolean failGame;  /*判断游戏是否失败*/
	public boolean succGame;  /*判断游戏是否成功*/
	
	/**
	 * Entry point on the polygon edge; (0,0) means unset, which draw tests through x != 0.
	 */
	public PointF mFirstPoint = new PointF(0f,0f);
	public PointF mSecPoint = new PointF(0f,0f);
	public PointF mPrevPoint = new PointF(0f,0f);
	public PointF mCurPoint = new PointF(0f,0f);
	private int mLEVEL;
	
	boolean continueGame = true;
	/*当前点是否在多边形内部*/
	boolean isCurInPoly = false;
	
	public Figure(Game game,World world,int CHAPTER,int LEVEL) 
	{		
		super(game,ElfType.LAYER_2);
		mGame = game;
		mWorld = world;
		mLEVEL = LEVEL;
		failGame = false;
		succGame = false;		
		init();		
		mGame.checkInOnTouch(this, ElfType.AREA);
	}

	private void init() 
	{	
		// The level index picks the starting polygon from LevelInfo, and its bounding rect gives
		// the clip polygon used for drawing.
		mPolygonF = LevelInfo.LEVELS[mLEVEL].mapData;
		clipPolygonF = mGame.getDrawPolygon(mPolygonF.rect);
		testWall ss = new testWall(mGame, mPolygonF, 6*LevelInfo.dartPercent);
		mWorld.add(ss);
		testList.add(ss);
		// totalArea stays fixed for the level and serves as the reference for the one-fifth buff
		// threshold in determineSlash; leftArea and kickArea change per slash.
		mWorld.totalArea = (float) mPolygonF.calculateArea();
		mWorld.leftArea = mWorld.totalArea;
		mWorld.kickArea = 0f;

		// Collects only edges whose type is 1, the same type that blocks entry in onTouchEvent
		// while IRON_ACTIVE.
		Polygon4Slash.Edge4SlashIterator lineIter = mPolygonF.getEdgeIterator();
		while(lineIter.hasNext())
		{
			Line4Slash temp = lineIter.next();	
			if(temp.type == 1)
			{	
				LineF tempLine = new LineF(temp.p1,temp.p2);
				ironLine.add(tempLine);
			}	
		}	
	}
	
	/*如果切割线碰到飞镖返回假，否则返回真*/
	private boolean checkLine(PointF pointA,PointF pointB)
	{
		// Returns false at the first dart that LineF.checkPoint places within its radius of the
		// segment, and stores that segment's angle, ends and length in World for its effect.
		LineF mLine = new LineF(pointA,pointB);
		boolean result = true;
		synchronized(mWorld.lock2) {
			Iterator<Dart> diter = mWorld.dartList.iterator();
			while(diter.hasNext())
			{
				Dart iDart = diter.next();
				PointF mCheckPoint = new PointF(iDart.getMx(),iDart.getMy());
				if(mLine.checkPoint(mCheckPoint, iDart.getRadius()) == true)
				{
					result = false;
					// The two ifs only raise the length to the larger axis span if float rounding
					// left the square root shorter.
					float lineLength =  (float) Math.sqrt((pointA.x - pointB.x)*(pointA.x - pointB.x) + (pointA.y - pointB.y)*(pointA.y - pointB.y)); 
					if(lineLength < Math.abs(pointA.x - pointB.x))
						lineLength = Math.abs(pointA.x - pointB.x);
					if(lineLength < Math.abs(pointA.y - pointB.y))
						lineLength = Math.abs(pointA.y - pointB.y);
					// Degrees from atan(dy/dx) minus 90, so a vertical strip bitmap lines up with
					// the segment: horizontal (dy=0) gives -90, and vertical gives dy/dx =
					// ±Infinity, atan ±90, result 0 or -180.
					mWorld.rotateAngle = (float) (((Math.atan((pointA.y - pointB.y) / (pointA.x-pointB.x)) / Math.PI)*180)-90);
					mWorld.endPointX = pointB.x;
					mWorld.endPointY = pointB.y;
					mWorld.startPointX = pointA.x;
					mWorld.startPointY = pointA.y;
					mWorld.cutLineLength = lineLength;
					break;
				}
				
			}
		}
			
		return result;
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		// Clipping to the polygon path means only the uncut part of the level picture shows;
		// save/restore undoes the clip and rotation.
		canvas.save();
		canvas.clipPath(mPolygonF.getPath());
		canvas.drawBitmap(BitmapRes.load(mGame, LevelInfo.LEVELS[mLEVEL].mapShape),0,0,mPaint);
		
		if(mIsEnterPoly == true && failGame == false)
		{
			// Both points must be set (nonzero x) before the live cut line is drawn.
			if(mFirstPoint.x != 0f && mCurPoint.x != 0f)
			{
				float lineLength =  (float) Math.sqrt((mFirstPoint.x - mCurPoint.x)*(mFirstPoint.x - mCurPoint.x) + (mFirstPoint.y - mCurPoint.y)*(mFirstPoint.y - mCurPoint.y)); 
				if(lineLength < Math.abs(mFirstPoint.x - mCurPoint.x))
					lineLength = Math.abs(mFirstPoint.x - mCurPoint.x);
				if(lineLength < Math.abs(mFirstPoint.y - mCurPoint.y))
					lineLength = Math.abs(mFirstPoint.y - mCurPoint.y);
				float rotateAngle = (float) (((Math.atan((mFirstPoint.y - mCurPoint.y) / (mFirstPoint.x-mCurPoint.x)) / Math.PI)*180)-90);
				canvas.rotate(rotateAngle, (mFirstPoint.x + mCurPoint.x)/2, (mFirstPoint.y + mCurPoint.y)/2);
				// The line bitmap is clipped to a 3-unit-wide strip as long as the segment, then
				// rotated about the midpoint: from (100,100) to (200,100) the strip spans x
				// 148.5–151.5, y 50–150, turned -90 degrees to lie flat.
				canvas.clipRect(new RectF((mFirstPoint.x + mCurPoint.x)/2-1.5f,(mFirstPoint.y + mCurPoint.y)/2-lineLength/2,(mFirstPoint.x + mCurPoint.x)/2+1.5f,(mFirstPoint.y + mCurPoint.y)/2+lineLength/2));
				if(mGame.IRON_ACTIVE)
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.line),(mFirstPoint.x + mCurPoint.x)/2-1.5f,(mFirstPoint.y + mCurPoint.y)/2-lineLength/2, mPaint);
				else
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.line_tie),(mFirstPoint.x + mCurPoint.x)/2-1.5f,(mFirstPoint.y + mCurPoint.y)/2-lineLength/2, mPaint);
					
			}
		}
		canvas.restore();
	}

	/**
	 * Runs from the update handler. A piece counts once if any dart lies inside it, and checkPoint
	 * ends as the index of the last such piece. Example: three pieces with darts only in index 2
	 * gives sum 1 and keeps piece 2; darts in pieces 0 and 2 give sum 2 and a failed slash.
	 */
	private void determineSlash(LineF cutLine,boolean checkIron)
	{
		int sum = 0;
		boolean lineColor = false;
		// When called with IRON_ACTIVE false it switches IRON_ACTIVE on and marks the cut light
		// for the other colour.
		if(!checkIron)
		{
			mGame.IRON_ACTIVE = true;
			lineColor = true;
		}
		// A slash that left a single piece changes nothing here.
		if(resPolys.size() > 1)
		{
			int checkPoint = 0;
			int tempInt = 0;
			Iterator<Polygon4Slash> iter = resPolys.iterator();
			while(iter.hasNext())
			{
				Polygon4Slash poly = iter.next();
				int check = 0;
				synchronized(mWorld.lock3) {
					Iterator<Dart> diter = mWorld.dartList.iterator();
					while(diter.hasNext())
					{					
						Dart iDart = diter.next();
						PointF temp = new PointF(iDart.getMx(),iDart.getMy());
						if(poly.pointInPolygon(temp) == true)
						{
							check = 1;
							checkPoint = tempInt;
							break;
						}
					}	
				}
				sum += check;
				tempInt++;
			}
			if(sum == 1)
			{
				// kickArea is reset and then rebuilt below from the pieces dropped by this slash
				// alone.
				mWorld.kickArea = 0f;
				mPolygonF = resPolys.get(checkPoint);
				clipPolygonF = mGame.getDrawPolygon(mPolygonF.rect);
		
				// Old outlines are invalidated before the new outline for the kept piece is added.
				destoryTest();
				
				testWall ss = new testWall(mGame, mPolygonF, 6*LevelInfo.dartPercent);
				mWorld.add(ss);
				testList.add(ss);
				mWorld.leftArea = (float) mPolygonF.calculateArea();
				mWorld.addSlashCount();
				if(cutLine != null)
				{
					mWorld.cutLineInWorld = cutLine;
					mWorld.changeMap = true;
				}
				synchronized(mWorld.kickLock) 
				{
					// Removing the list from itself empties it.
					kickOutPolygon.removeAll(kickOutPolygon);
					Iterator<Polygon4Slash> kickIter = resPolys.iterator();		
					while(kickIter.hasNext())
					{
						Polygon4Slash temp = kickIter.next();
						// Every piece except the kept one is dropped and its area added to
						// kickArea.
						if(temp.equals(mPolygonF) == false)
						{
							kickOutPolygon.add(temp);
							mWorld.kickArea = (float) (mWorld.kickArea + temp.calculateArea());
						}		
					}
			
					mWorld.changeMap = false;
					mWorld.rebulidWall(mPolygonF);
					
					//判断被踢掉多边形的立即结算
					Iterator<Polygon4Slash> diter = kickOutPolygon.iterator();
					while(diter.hasNext())
					{
						Polygon4Slash dropPoly = diter.next();
						// Direction from the cut line toward the dropped piece's centre of
						// gravity, used to push the DropClip and any Buff away from the cut.
						LineF tempDirection = mWorld.getDirectionVector(mWorld.cutLineInWorld, dropPoly.getGravityCenter());
						DropClip mDropClip = new DropClip(mGame,mWorld,dropPoly,1,tempDirection,cutLine);
						mWorld.add(mDropClip);
						World.CutLight newLine = mWorld.new CutLight(mGame,cutLine,lineColor);
						mWorld.add(newLine);
						//判定drop掉的这一块区域大于总面积的五分之一就给子弹buff
						if(dropPoly.calculateArea() > mWorld.totalArea/5 && mWorld.buffList.size() == 0 && mGame.LEVEL >= 15)
						{
							Buff mBuff = new Buff(mGame,mWorld,mWorld.cutLineInWorld,mWorld.getDirectionVector(mWorld.cutLineInWorld, dropPoly.getGravityCenter()));
							mWorld.add(mBuff);
							mWorld.buffList.add(mBuff);
						}
					}
				}
			}
			else
			{
				// No piece, or more than one piece, held darts, so the polygon stays and a
				// blinking line marks the failed cut.
				FailSlashLine line1 = new FailSlashLine(mGame,mFirstPoint,mSecPoint);
				mWorld.add(line1);
				mGame.getSoundManage().playSound(R.raw.wave);
			}
		}
	}
	/*当一次成功的滑动切割完成后，旧的多边形边界就不会被使用，就将所有的testWall都设成无效*/
	public void destoryTest()
	{
		if(testList.size()>0)
		{
			Iterator<testWall> iter = testList.iterator();
			while(iter.hasNext())
			{
				iter.next().valid = false;
			}
		}
		testList.removeAll(testList);
	}
	
	public void initStatus()
	{
		mIsEnterPoly = false;
		mIsPrevInPoly = false;
	}
	
	/**
	 * Allocates new points rather than zeroing, so a FailSlashLine holding the earlier objects
	 * keeps its ends; mCurPoint is left as is.
	 */
	public void initPoint()
	{
		mFirstPoint = new PointF(0f,0f);
		mSecPoint = new PointF(0f,0f);
		mPrevPoint = new PointF(0f,0f);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Screen coordinates go through mFrame into the logic space the polygon uses.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{	
			// 记录按下的点，并判断它是否在多边形内部
			mIsEnterPoly = false;
			initPoint();

			mPrevPoint.x = mFrame.screenToLogicX(event.getX(),event.getY());
			mPrevPoint.y = mFrame.screenToLogicY(event.getX(),event.getY());
			mIsPrevInPoly = mPolygonF.pointInPolygon(mPrevPoint);
		} 
		else if (event.getAction() == MotionEvent.ACTION_MOVE)	
		{
			/*
			 * mPrevPoint上一个点，mCurPoint当前点。
			 * 只要上一个点不在多边形内部搭配这个点在多边形内部,
			 * 找到这条线段的第一个交点,就是第一次滑动切割的起始点
			 * */
			mCurPoint.x = mFrame.screenToLogicX(event.getX(),event.getY());
			mCurPoint.y = mFrame.screenToLogicY(event.getX(),event.getY());
			
			isCurInPoly = mPolygonF.pointInPolygon(mCurPoint);
			// Outside-to-inside move: the extended swipe segment is tested against each edge, and
			// the first edge it meets gives the entry point.
			if(mIsPrevInPoly == false && isCurInPoly == true)
			{
				Line4Slash edge = new Line4Slash(new PointF(),new PointF(),0);
				PointF interPoint = null;
				/*能够满足条件的点就是滑动切割的起始点*/
				LineF swipeLine = new LineF(mPrevPoint,mCurPoint).getExtendedLine(0,0.1f);
				Polygon4Slash.Edge4SlashIterator temp = mPolygonF.getEdgeIterator();
				while(temp.hasNext())
				{
					edge = temp.next();
					interPoint = swipeLine.getIntersectPointWith(edge);
					if(interPoint != null)
						break;
				}
				// No edge hit means the swipe did not enter, even though the point is inside.
				if(interPoint == null)
				{
					mIsEnterPoly = false;
				}
				else if(edge.type == 1 && mGame.IRON_ACTIVE)
				{
					mIsEnterPoly = false;
					mGame.getSoundManage().playSound(R.raw.peng);
					Spark addES = new Spark(mGame,interPoint.x,interPoint.y);
					mWorld.add(addES);
				}
				else
				{
					mFirstPoint.x = interPoint.x;
					mFirstPoint.y = interPoint.y;
					mIsEnterPoly = true;
				}				
			}
			/*上一个点与这一个点都在多边形内部*/
			else if(mIsPrevInPoly == true && isCurInPoly == true && mIsEnterPoly == true)
			{
				// Each inside move re-tests the whole cut from mFirstPoint to the current point
				// against the darts.
				checkCutLine();
				// 当前点不满足与带钢圈边的距离检测时中断切割
				if(mGame.IRON_ACTIVE)
				{				
					// The loop does not stop at the first failure, so every edge that is too close
					// adds its own sound and spark.
					for(int i=0;i<ironLine.size();i++)
					{
						boolean checkB = ironLine.get(i).checkIronLineDis(mCurPoint,10*LevelInfo.dartPercent);
						if(!checkB)
						{
							mIsEnterPoly = false;
							mGame.getSoundManage().playSound(R.raw.peng);
							Spark addES = new Spark(mGame,mCurPoint.x,mCurPoint.y);
							mWorld.add(addES);
						}
					}
				}					
			}
			/*上一个点位于多边形内部,当前点处于多边形外部*/
			else if(mIsPrevInPoly == true && isCurInPoly == false && mIsEnterPoly == true )
			{
				// Cleared first so this exit fires the slash only once; later moves stay outside
				// the live-swipe branches.
				mIsEnterPoly = false;
				Line4Slash edge = new Line4Slash(new PointF(),new PointF(),0);
				PointF interPoint = null;
				LineF swipeLine = new LineF(mPrevPoint,mCurPoint);
				Polygon4Slash.Edge4SlashIterator temp = mPolygonF.getEdgeIterator();
				while(temp.hasNext())
				{
					edge = temp.next();
					interPoint = swipeLine.getIntersectPointWith(edge);
					if(interPoint != null)
						break;
				}	
				// If no exit crossing is found, mSecPoint keeps its earlier value.
				if(interPoint != null)
				{
					mSecPoint.x = interPoint.x;
					mSecPoint.y = interPoint.y;
				}
					
				/*判断此次滑动切割是否成功*/
				LineF cutLine = new LineF(mFirstPoint,mCurPoint).getExtendedLine(1, 0.1f);
				Object[] result;
				if(mGame.IRON_ACTIVE)				
				{
					result = mPolygonF.slash2Pieces(cutLine.p1, cutLine.p2,true);
				}
				else
				{
					result = mPolygonF.slash2Pieces(cutLine.p1, cutLine.p2, false);
				}
					
				// Status 0 is a plain result; status 1 comes with a CrossEdge whose crossPoint
				// gets a spark. Other values leave resPolys from an earlier slash. result[2] holds
				// the pieces list and the light line.
				if(Integer.parseInt(result[0].toString()) == 0)
				{
					resPolys = (LinkedList<Polygon4Slash>) ((Object [])result[2])[0];
				}
				else if(Integer.parseInt(result[0].toString()) == 1)
				{
					PolygonF.CrossEdge mCrossEdge = (PolygonF.CrossEdge) result[1];
					mGame.getSoundManage().playSound(R.raw.peng);
					Spark addES = new Spark(mGame,mCrossEdge.crossPoint.x,mCrossEdge.crossPoint.y);
					mWorld.add(addES);
					resPolys = (LinkedList<Polygon4Slash>) ((Object [])result[2])[0];
				}
				// Stored in a field because the Runnable reads lightLine when it runs, not when it
				// is queued.
				lightLine = (LineF) ((Object [])result[2])[1];
				mGame.checkInUpdateHandler(new Runnable() {
					@Override
					public void run() 
					{
						determineSlash(lightLine,mGame.IRON_ACTIVE);
					}
				});
			}
			// Updated on every move, whichever branch ran, so the next move compares against this
			// one.
			mIsPrevInPoly = isCurInPoly;
			mPrevPoint.x = mCurPoint.x;
			mPrevPoint.y = mCurPoint.y;
		
		} 
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// Release counts only if the swipe is still live and the last move was inside; the
			// release point ends the cut.
			if(isCurInPoly == true && mIsEnterPoly == true)
			{	
				mCurPoint.x = mFrame.screenToLogicX(event.getX(), event.getY());
				mCurPoint.y = mFrame.screenToLogicY(event.getX(), event.getY());
				mSecPoint.x = mCurPoint.x;
				mSecPoint.y = mCurPoint.y;
				final LineF cutLine = new LineF(mFirstPoint,mCurPoint).getExtendedLine(1, 0.1f);
				
				// Tries with the iron flag first; a status-1 result with iron inactive is sliced
				// again without it.
				Object[] result = mPolygonF.slash2Pieces(cutLine.p1, cutLine.p2,true);
				
				if(Integer.parseInt(result[0].toString()) == 0)
				{
					resPolys = (LinkedList<Polygon4Slash>) ((Object [])result[2])[0];
					if(resPolys.size() == 1)
					{
						// One piece means the cut did not divide the polygon, so only the wave
						// sound plays.
						mGame.getSoundManage().playSound(R.raw.wave);
					}
				}
				else if(Integer.parseInt(result[0].toString()) == 1)
				{
			
					if(mGame.IRON_ACTIVE)
					{
						PolygonF.CrossEdge mCrossEdge = (PolygonF.CrossEdge) result[1];
						mGame.getSoundManage().playSound(R.raw.peng);
						Spark addES = new Spark(mGame,mCrossEdge.crossPoint.x,mCrossEdge.crossPoint.y);
						mWorld.add(addES);
						resPolys = (LinkedList<Polygon4Slash>) ((Object [])result[2])[0];
					}	
					else
					{
						
						result = mPolygonF.slash2Pieces(cutLine.p1, cutLine.p2, false);
						resPolys = (LinkedList<Polygon4Slash>) ((Object [])result[2])[0];
						if(resPolys.size() == 1)
						{
							mGame.getSoundManage().playSound(R.raw.wave);
						}
						//非帯钢圈布不显示溅花
					}
				}
				// Queues the slash when the cut split the polygon or hit a crossing edge.
				if(resPolys.size() != 1 || Integer.parseInt(result[0].toString()) == 1)
				{
					lightLine = (LineF) ((Object [])result[2])[1];
					mGame.checkInUpdateHandler(new Runnable() {
						@Override
						public void run() 
						{
							determineSlash(lightLine,mGame.IRON_ACTIVE);
						}
					});
				}
				
				mIsEnterPoly = false;
				isCurInPoly = false;
			}	
		}
		// Always returns false.
		return false;
	}
	
	
	
	LineF lightLine = new LineF(null, null);
	
	
	public LinkedList<Polygon4Slash> getPolygonF()
	{
		return resPolys;
	}
	
	/**
	 * Synchronized on this Figure. A dart hit calls subLife, and when that returns false the game
	 * is marked failed and the swipe stops.
	 */
	private synchronized void checkCutLine()
	{
		/*此处的checkCutLine是用来连线进行检测是否扎到dart穿过上一个点和当点的直线进行的检测*/
		if(mIsPrevInPoly == true && isCurInPoly == true && mIsEnterPoly == true && failGame == false)
		{
			continueGame = checkLine(mFirstPoint,mCurPoint);
			if(continueGame == false)
			{
				if(mWorld.subLife() == false)
				{
					failGame = true;
					mIsEnterPoly = false;
				}
			}
		}
	}

	/**
	 * Blinks a cut line between two points after a slash that did not count.
	 */
	class FailSlashLine extends Sprite
	{
		private float frameCount;
		private float rotateAngle;
		private float rotatePointX; 
		private float rotatePointY;
		private float startPointX;
		private float startPointY;
		private Game mGame;
		private PointF startPoint;
		private PointF endPoint;
		
		public FailSlashLine(Game game,PointF point1,PointF point2)
		{
			super(game, ElfType.LAYER_2);
			mGame = game;
			startPoint = point1;
			endPoint = point2;
		}
		
		@Override
		public void draw(Canvas canvas)
		{
			// The count starts at 0 and rises each draw, so the line shows on draws 5 and 10 and
			// the sprite turns invalid on draw 11.
			frameCount++;
			if(frameCount%5 == 0)
			{
				canvas.save();
				float lineLength =  (float) Math.sqrt((startPoint.x - endPoint.x)*(startPoint.x - endPoint.x) + (startPoint.y - endPoint.y)*(startPoint.y - endPoint.y)); 
				if(lineLength < Math.abs(startPoint.x - endPoint.x))
					lineLength = Math.abs(startPoint.x - endPoint.x);
				if(lineLength < Math.abs(startPoint.y - endPoint.y))
					lineLength = Math.abs(startPoint.y - endPoint.y);
				rotateAngle = (float) (((Math.atan((startPoint.y - endPoint.y) / (startPoint.x-endPoint.x)) / Math.PI)*180)-90);
				rotatePointX = (startPoint.x + endPoint.x)/2;
				rotatePointY = (startPoint.y + endPoint.y)/2;
				
				startPointX = (startPoint.x + endPoint.x)/2-1.5f;
				startPointY = (startPoint.y + endPoint.y)/2-lineLength/2;
				canvas.rotate(rotateAngle, rotatePointX, rotatePointY);
				canvas.clipRect(new RectF((startPoint.x + endPoint.x)/2-1.5f,(startPoint.y + endPoint.y)/2-lineLength/2,(startPoint.x + endPoint.x)/2+1.5f,(startPoint.y + endPoint.y)/2+lineLength/2));			
				if(mGame.IRON_ACTIVE)
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.line),startPointX, startPointY, mPaint);
				else
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.line_tie),startPointX, startPointY, mPaint);
				canvas.restore();
			}
			if(frameCount > 10)
				this.setValid(false);
		}
	}
	/**
	 * Draws the current polygon's outline as a translucent black stroke of width 6*dartPercent
	 * until destoryTest sets valid false.
	 */
	class testWall extends Sprite
	{
		private PolygonF tempPo;
		private float mWidth;
		private boolean valid;
		public testWall(BasicGame game, PolygonF polygon,float width) 
		{
			super(game, ElfType.MEDIUM_SHOT);
			mWidth = width;
			valid = true;
			tempPo = polygon;
		}
		@Override
		public void draw(Canvas canvas) 
		{
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(mWidth);
			mPaint.setColor(0xFF000000);
			mPaint.setAlpha(96);
			canvas.drawPath(tempPo.getPath(), mPaint);
		}
		
		@Override
		public boolean isValid()
		{
			return valid;
		}
	
	}

}
