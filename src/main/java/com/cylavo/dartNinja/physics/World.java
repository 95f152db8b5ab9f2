/*
 * Runs one level of a zero-gravity Box2D world. The constructor adds the Info and Figure sprites,
 * places darts from LevelInfo.LEVELS[mLevel] and builds static walls along the level polygon. calc
 * runs once per frame. It counts frames and sets success when the remaining area ratio reaches the
 * level threshold. It handles failure once by stopping darts, dropping pieces of the cut line and
 * saving stats, then later restarts the level or shows a scored result pane. rebulidWall builds
 * new walls before it destroys the previous ones, and the inner sprites animate falling line
 * pieces and the cut flash.
 */
package com.cylavo.dartNinja.physics;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.cylavo.dartNinja.graphics.Polygon4Slash;
import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.cylavo.talroVel.box2d.ElfBody;
import com.cylavo.talroVel.box2d.ElfWorld;
import com.cylavo.fireBall_plus.FailBallRefresh;
import com.cylavo.fireBall_plus.Figure;
import com.cylavo.fireBall_plus.Game;
import com.cylavo.fireBall_plus.GameConstants;
import com.cylavo.fireBall_plus.Info;
import com.cylavo.fireBall_plus.LevelInfo;
import com.cylavo.fireBall_plus.MainActivity;
import com.cylavo.fireBall_plus.MessageWhat;
import com.cylavo.fireBall_plus.Sprite;
import com.cylavo.graphics.LineF;
import com.cylavo.graphics.PolygonF;
import com.cylavo.util.Constants;
import com.cylavo.util.TipsPoint;
import com.calvemex.kuaidaoqiemu3.R;

import java.util.Iterator;
import java.util.LinkedList;

public class World extends ElfWorld implements GameConstants, MessageWhat {

	/**
	 * The start and end points, together with rotateAngle, are read by DropLine and DropLineLeft
	 * to place and spin pieces along the cut line.
	 */
	public float startPointX;
	public float startPointY;
	public float endPointX;
	public float endPointY;
	public float rotateAngle;
	public boolean changeMap = false;
	public LineF cutLineInWorld = new LineF(null, null);

	public LinkedList<Dart> dartList = new LinkedList<Dart>();
	private LinkedList<ElfBody> wallList = new LinkedList<ElfBody>();
	/**
	 * preWallList holds the walls now in the world, and wallList only stages new walls during
	 * rebulidWall.
	 */
	private LinkedList<ElfBody> preWallList = new LinkedList<ElfBody>();

	public LinkedList<Buff> buffList = new LinkedList<Buff>();
	public LinkedList<BuffMove> extraBufflist = new LinkedList<BuffMove>();

	public Object lock1 = new Object();
	public Object lock2 = new Object();
	public Object lock3 = new Object();
	public Object lock4 = new Object();
	public Object lock5 = new Object();
	public Object kickLock = new Object();
	
	int failTimeFrameCount = 0;
	int succTimeFrameCount = 0;
	/**
	 * checkTest turns false after the fail branch of calc has run, which stops that branch from
	 * repeating and starts failTimeFrameCount.
	 */
	boolean checkTest = true;

	private int extraLife;

	public Figure mFigure;

	public Info mInfo;

	private int mChapter, mLevel;

	private Game mGame;

	/**
	 * The ratio leftArea / totalArea drives the success check, the area part of the score and the
	 * x range of the kick polygon.
	 */
	public float totalArea;
	public float leftArea;
	public float kickArea;
	private int mScore;
	private int mSlash;
	public int timeFrame;
	private int slashCount;
	public float cutLineLength;

	private float areaLeft;

	private boolean succGameSign = false;
	
	

	public World(Game mg, int chapter, int level) {
		super(mg, ElfType.MEDIUM_SHOT, 0, 0, GAME_WIDTH, GAME_HEIGHT);
		getPhysicsWorld().setGravity(new Vector2(0.0f, 0.0f));
		extraLife = 0;
		mChapter = chapter;
		mLevel = level;
		mGame = mg;
		timeFrame = 0;
		slashCount = 0;

		mInfo = new Info(mGame);
		add(mInfo);

		mFigure = new Figure(mGame, this, mChapter, mLevel);
		add(mFigure);

		initGame();
	}

	/**
	 * Dart i takes its position from dartList.get(i) and its type from dartType.get(i), so
	 * dartType needs at least as many entries as dartList.
	 */
	private void initGame() {
		for (int i = 0; i < LevelInfo.LEVELS[mLevel].dartList.size(); i++) {
			Dart mDart = new Dart(mGame, this, LevelInfo.LEVELS[mLevel].dartList.get(i).x, LevelInfo.LEVELS[mLevel].dartList.get(i).y, LevelInfo.LEVELS[mLevel].dartType.get(i));
			add(mDart);
		}
		
		rebulidWall(LevelInfo.LEVELS[mLevel].mapData);
	}

	public int getTimeFrame() {
		return timeFrame;
	}

	public int getSlashCount() {
		return slashCount;
	}

	public void addSlashCount() {
		slashCount++;
	}

	public void addLife() {
		extraLife++;
	}

	public int getExtraLife() {

		return extraLife;
	}

	/**
	 * Returns true only when a spare life was spent: the figure is reset and the most recently
	 * added BuffMove is taken from extraBufflist and flagged. With no lives left it changes
	 * nothing and returns false.
	 */
	public boolean subLife() {

		boolean temp = true;
		if (extraLife > 0) {

			mFigure.initPoint();
			mFigure.initStatus();
			extraLife--;

			if (extraBufflist.size() > 0) {
				BuffMove buff = extraBufflist.getLast();
				extraBufflist.remove(buff);
				buff.useExtraLife = true;
			}

		} else {
			temp = false;
		}

		return temp;

	}
	
	public void saveFailInfo() {
		MainActivity.ma.gameData.totalSlashCount += slashCount;
		// Frames are turned into milliseconds with FRAME_LAST_MS, then into seconds.
		MainActivity.ma.gameData.totalTime += timeFrame * BasicGame.FRAME_LAST_MS / 1000;
	}

	public void destoryWall() {
		if (preWallList.size() > 0) {
			Iterator<ElfBody> iter = preWallList.iterator();
			while (iter.hasNext()) {
				ElfBody temp = iter.next();
				temp.destroy();
			}
		}
		// The list removes all of its own entries, so it is left empty once every body in it has
		// been destroyed.
		preWallList.removeAll(preWallList);
	}

	/**
	 * Each polygon edge becomes one thin static box with half-length equal to half the edge length
	 * and half-thickness 5, centred on the edge midpoint and rotated to the edge angle.
	 */
	public void rebulidWall(PolygonF mPolygonF) {

		BodyDef mBodyDefat = new BodyDef();
		mBodyDefat.type = BodyDef.BodyType.StaticBody;

		double sine;
		PointF firstP = new PointF();
		PointF lastP = new PointF();

		LinkedList<PointF> tempPointList = mPolygonF.getPointInfo();

		Iterator<PointF> iter = tempPointList.iterator();
		if (iter.hasNext()) {
			PointF tempPoint1 = iter.next();

			firstP.x = tempPoint1.x;
			firstP.y = tempPoint1.y;
			while (iter.hasNext()) {
				PointF tempPoint2 = iter.next();

					float xP = Math.abs(tempPoint1.x - tempPoint2.x);
					float yP = Math.abs(tempPoint1.y - tempPoint2.y);

					double LineL = Math.sqrt(xP * xP + yP * yP);
					double angle;
					// An edge with zero length, from two consecutive equal points, gets no body,
					// so yP / LineL never divides by zero.
					if (LineL != 0) {

						// When x and y grow together the angle is asin(|dy|/L), otherwise π minus
						// that. Example: (0,0)->(3,4) gives L=5, sine 0.8 and about 0.927 rad, and
						// (0,4)->(3,0) gives about 2.214 rad.
						if ((tempPoint1.x <= tempPoint2.x && tempPoint1.y <= tempPoint2.y)
								|| (tempPoint2.x <= tempPoint1.x && tempPoint2.y <= tempPoint1.y)) {

							sine = yP / LineL;
							// Rounding can push the ratio just above 1, and Math.asin returns NaN
							// for that, so the value is clamped.
							if (sine > 1)
								sine = 1;
							angle = Math.asin(sine);
						} else {
							sine = yP / LineL;
							if (sine > 1)
								sine = 1;
							angle = -Math.asin(sine) + Math.PI;
						}

						ElfBody mElfBodyat = new ElfBody(mGame, this, ElfType.FROEGROUND, mBodyDefat);

						mElfBodyat.addBox(WALL_FIXTURE_DEF, (float) LineL / 2, 5, (tempPoint1.x + tempPoint2.x) / 2,
								(tempPoint1.y + tempPoint2.y) / 2, (float) angle);

						removeBody(mElfBodyat);
						wallList.add(mElfBodyat);
					}

				// On the last point, lastP is recorded for the closing edge. Otherwise tempPoint1
				// moves forward so that each pass handles the next pair of consecutive points.
				if (!iter.hasNext()) {
					lastP.x = tempPoint2.x;
					lastP.y = tempPoint2.y;
					break;
				}
				tempPoint1 = tempPoint2;
			}

			// closing edge from the last point back to the first
			if (firstP != lastP) {
					float xP = Math.abs(firstP.x - lastP.x);
					float yP = Math.abs(firstP.y - lastP.y);

					double LineL = Math.sqrt(xP * xP + yP * yP);
					float angle;
					if (LineL != 0) {

						if ((firstP.x <= lastP.x && firstP.y <= lastP.y) || (lastP.x <= firstP.x && lastP.y <= firstP.y)) {

							sine = yP / LineL;
							if (sine > 1)
								sine = 1;
							angle = (float) Math.asin(sine);
						} else {
							sine = yP / LineL;
							if (sine > 1)
								sine = 1;
							angle = (float) (-Math.asin(sine) + Math.PI);
						}

						ElfBody mElfBodyat = new ElfBody(mGame, this, ElfType.FROEGROUND, mBodyDefat);

						// The closing box is one unit longer at each end than the edge itself.
						mElfBodyat.addBox(WALL_FIXTURE_DEF, (float) LineL / 2 + 1, 5, (firstP.x + lastP.x) / 2,
								(firstP.y + lastP.y) / 2, angle);

						removeBody(mElfBodyat);
						wallList.add(mElfBodyat);
				}
			}
			
			// The old walls are destroyed only after the new ones exist, and the new ones then
			// move to preWallList so that the next rebuild removes them. An empty point list skips
			// all of this and leaves the walls as they are.
			destoryWall();

			int i = 0;
			// i stays 0, so the head of the list is moved each time until every new wall has been
			// transferred in order.
			while (wallList.size() > 0) {
				preWallList.add(wallList.get(i));
				wallList.remove(i);
			}
		}

	}
	


	/**
	 * Returns the segment from the foot of the perpendicular on line1 to point, using line1 as
	 * a1·x + b1·y + c1 = 0 with a1 ≥ 0. Example: line (0,0)-(2,0) and point (1,3) give a1=0,
	 * b1=-2, c1=0, c2=2 and the foot (1,0).
	 */
	public LineF getDirectionVector(LineF line1, PointF point) {
		LineF line2 = null;

		// The reference check catches only the case where both ends are the same PointF object,
		// and it returns a fixed diagonal.
		if (line1.p1 == line1.p2) {

			line2 = new LineF(new PointF(0, 0), new PointF(1, 1));

		} else {

			float a1 = line1.p2.y - line1.p1.y;
			int sign1 = 1;

			if (a1 < 0) {
				a1 = -a1;
				sign1 = -1;
			}

			float b1 = sign1 * (line1.p1.x - line1.p2.x);
			float c1 = sign1 * (line1.p1.y * line1.p2.x - line1.p1.x * line1.p2.y);
			float c2 = point.y * a1 - point.x * b1;

			// foot of the perpendicular from point onto line1
			float x = (-c2 * b1 - a1 * c1) / (a1 * a1 + b1 * b1);
			float y = (c2 * a1 - c1 * b1) / (a1 * a1 + b1 * b1);

			line2 = new LineF(new PointF(x, y), point);
		}

		return line2;
	}

	/**
	 * Builds a strip along the top of the screen. The area fractions map onto x from 20 to 460 on
	 * a 480-wide layout and it is 100 of 800 high. Example: total 100, left 50, kick 10 at width
	 * 480 gives x from 240 to 284.
	 */
	public Polygon4Slash getKickPolygon() {
		LinkedList<PointF> mKickPoint = new LinkedList<PointF>();
		
		mKickPoint.add(new PointF((440 * leftArea / totalArea + 20) * GAME_WIDTH / 480f, 0));
		mKickPoint.add(new PointF((440 * (leftArea + kickArea) / totalArea + 20) * GAME_WIDTH / 480f, 0));
		mKickPoint.add(new PointF((440 * (leftArea + kickArea) / totalArea + 20) * GAME_WIDTH / 480f,
				100f * GAME_HEIGHT / 800f));
		mKickPoint.add(new PointF((440 * leftArea / totalArea + 20) * GAME_WIDTH / 480f,
				100f * GAME_HEIGHT / 800f));
		
		LinkedList<Integer> edgeTypes = new LinkedList<Integer>();
		edgeTypes.add(0);
		edgeTypes.add(0);
		edgeTypes.add(0);
		edgeTypes.add(0);

		return new Polygon4Slash(mKickPoint, edgeTypes);
	}

	public void calc() {

		timeFrame++;
		
		

		// Both sides are truncated to whole percent before comparing, so a ratio of 0.159 (15)
		// meets a 0.15 threshold (15).
		if ((int) (leftArea / totalArea * 100) <= (int) (LevelInfo.LEVELS[mLevel].levelCompletePercent * 100)) {
			mFigure.succGame = true;
		}

		if (mFigure.failGame && checkTest) {

			MainActivity.ma.gameData.failTime++;
			mGame.sendEmptyMessage(ADVIEW_VISIBLE);
			mGame.checkSuspend = true;
			mGame.checkOutOnTouch(mFigure);
			mGame.getSoundManage().playSound(R.raw.gamefail);
			
			synchronized (lock1) {
				Iterator<Dart> iter = dartList.iterator();
				while (iter.hasNext()) {
					Dart temp = iter.next();
					temp.setStop = true;
					temp.dispareCount = 10000;
				}
			}

			// The cut line splits into 22-unit pieces plus a remainder. Example: length 100 gives
			// 4 DropLine pieces and a DropLineLeft of 12.
			int wholeLinePiece = (int) (cutLineLength / 22);

			int leftPart = (int) (cutLineLength % 22);

			for (int i = 0; i < wholeLinePiece; i++) {
				DropLine DL = new DropLine(mGame, i, leftPart);
				add(DL);
			}

			if (leftPart > 0) {
				DropLineLeft DLF = new DropLineLeft(mGame, wholeLinePiece, leftPart);
				add(DLF);
			}

			saveFailInfo();
			
			checkTest = false;

		} else if (!mFigure.failGame && mFigure.succGame) {
			if (!succGameSign) {

				mGame.checkSuspend = true;
				mGame.getSoundManage().playSound(R.raw.gamesucc);
				// Darts vanish one after another at counts 25, 32, 39 and so on, while in the fail
				// branch they are all set to 10000.
				int i = 25;
				Iterator<Dart> iter = dartList.iterator();
				while (iter.hasNext()) {
					Dart temp = iter.next();
					temp.setStop = true;
					temp.dispareCount = i;
					i = i + 7;
				}
				succGameSign = true;
				mGame.checkOutOnTouch(mFigure);
			}
		}

		if (!checkTest) {
			failTimeFrameCount++;

			// FailBallRefresh is added exactly once, 15 frames after failure.
			if (failTimeFrameCount == 15) {
				FailBallRefresh fr = new FailBallRefresh(mGame);
				add(fr);
			}

			// RESTART is sent on every frame once past 35.
			if (failTimeFrameCount > 35) {
				mGame.sendEmptyMessage(RESTART);
			}
		}

		if (succGameSign) {
			succTimeFrameCount++;
			// Once past 60 success frames, the score is computed and a pane is chosen on each
			// later frame. The time argument is in milliseconds.
			if (succTimeFrameCount > 60) {

				mSlash = mGame.WORLD.getSlashCount();
				areaLeft = leftArea / totalArea;
				mScore = calScore(getTimeFrame() * BasicGame.FRAME_LAST_MS, mSlash);
				// Every tenth level (LEVEL 9, 19, ...) shows the tally pane, a score below 8000
				// shows the suspend pane with tip 2, and any other score shows the complete pane.
				if(mGame.LEVEL > 0 && (mGame.LEVEL+1)%10 == 0){//十关统计
					Constants.OpenTenNew = true;
					TipsPoint.TIP_ID = 5;
					mGame.gameSuspendPane();
				}else if(mScore < 8000){//小于8000分
					mGame.gameSuspendPane();
					TipsPoint.TIP_ID = 2;
				}else{//正常成功面板
					mGame.gameCompletePane();
				}
			}
		}

		super.calc();
	}

	/**
	 * Adds three terms. Example: slash 4 gives 5000, time 10000 ms gives about 4999, and areaLeft
	 * 0.1 gives 6000, for a total of 15999. The area term reaches 0 when areaLeft is 0.3 or more.
	 */
	private int calScore(int time, int slash) {
		double scoreSlash = 10000 * Math.pow(2, -0.2 * (slash + 1));
		double scoreTime = 10000 * Math.pow(2, -0.0001 * (time + 2));
		double scoreArea = -30000 * areaLeft + 9000;
		if (scoreArea < 0)
			scoreArea = 0;
		return (int) (scoreSlash + scoreTime + scoreArea);
	}

	public boolean explodeShake = false;

	public void draw(Canvas canvas) {

		if (explodeShake) {
			// A shake shifts the frame centre for a single frame, then explodeShake clears itself.
			super.setFrameCentre(GAME_WIDTH / 2 + (GAME_WIDTH / 480) * 1, GAME_HEIGHT / 2 + (GAME_HEIGHT / 800) * 3);
			explodeShake = false;
			mGame.RefreshScreen();
		} else {
			super.setFrameCentre(GAME_WIDTH / 2, GAME_HEIGHT / 2);
		}

		super.draw(canvas);
	}

	/**
	 * A falling piece of the failed cut line, centred on its 22-unit slot and shifted by the
	 * remainder. Example: length 100 with left 12 puts piece 0 at distance 23, covering 12 to 34.
	 */
	class DropLine extends Sprite {

		private float rotateX;
		private float rotateY;
		private int lineIndex;
		private int frameCount;
		private float xP;
		private float yP;
		private int mAphla = 255;

		public DropLine(Game mg, int index, int left) {
			super(mg, ElfType.LAYER_2);

			lineIndex = index;
			frameCount = 0;

			rotateX = startPointX + ((endPointX - startPointX) / cutLineLength) * (22 * (lineIndex + 0.5f) + left);
			rotateY = startPointY + ((endPointY - startPointY) / cutLineLength) * (22 * (lineIndex + 0.5f) + left);

			xP = (float) (Math.random() * 10 - 5);
			yP = (float) (Math.random() * 20);
		}

		@Override
		public void draw(Canvas canvas) {

			// Each draw, the piece drops by frameCount²/2 and spins xP degrees per frame. From
			// frame 14 mAphla drops by frameCount, so it goes below 0 at frame 26 and isValid
			// turns false.
			frameCount++;
			if (frameCount > 13) {
				mAphla = mAphla - frameCount;
			}

			canvas.save();
			canvas.translate(xP, yP + frameCount * frameCount / 2);
			canvas.rotate(rotateAngle + frameCount * xP, rotateX, rotateY);
			canvas.clipRect(new RectF(rotateX - 1.5f, rotateY - 11f, rotateX + 1.5f, rotateY + 11f));
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.line), rotateX - 1.5f, rotateY - 11f, mPaint);

			canvas.restore();
		}

		@Override
		public boolean isValid() {
			return mAphla >= 0 ? true : false;
		}
	}

	class DropLineLeft extends Sprite {

		private float rotateX;
		private float rotateY;
		private float mLeft;
		private int frameCount;
		private float xP;
		private float yP;
		private int mAphla = 255;

		public DropLineLeft(Game mg, int index, int left) {
			super(mg, ElfType.LAYER_2);

			mLeft = left;

			frameCount = 0;

			// The remainder piece covers the first `left` units of the line and is centred at
			// left/2.
			rotateX = startPointX + ((endPointX - startPointX) / cutLineLength) * (left / (float) 2);
			rotateY = startPointY + ((endPointY - startPointY) / cutLineLength) * (left / (float) 2);

			xP = (float) (Math.random() * 10 - 5);
			yP = (float) (Math.random() * 20);

		}

		@Override
		public void draw(Canvas canvas) {

			frameCount++;
			if (frameCount > 13) {
				mAphla = mAphla - frameCount;
			}

			canvas.save();

			canvas.translate(xP, yP + frameCount * frameCount / 2);
			canvas.rotate(rotateAngle + frameCount * xP, rotateX, rotateY);
			canvas.clipRect(new RectF(rotateX - 1.5f, rotateY - mLeft / 2, rotateX + 1.5f, rotateY + mLeft / 2));
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.line), rotateX - 1.5f, rotateY - mLeft / 2, mPaint);

			canvas.restore();
		}

		@Override
		public boolean isValid() {
			return mAphla >= 0 ? true : false;
		}
	}

	public class CutLight extends Sprite {

		private LineF mCutLine = new LineF(null, null);
		private Game mGame;
		private float rotateAngle, percent, frameCount;

		private boolean lineCor;

		public CutLight(Game mg, LineF mLineF, boolean lineColor) {
			super(mg, ElfType.LAYER_2);
			mGame = mg;
			frameCount = 0;
			mCutLine = mLineF;
			// The flash scales with cut length, reaching 1 at a length of about 512. Lengths above
			// about 77 give a percent over 0.15 and play the extra cut2 sound.
			percent = mCutLine.getLength() * 1.2f / (614f);
			lineCor = lineColor;

			if (percent > 0.15) {
				mGame.getSoundManage().playSound(R.raw.wave);
				mGame.getSoundManage().playSound(R.raw.cut2);

			} else {
				mGame.getSoundManage().playSound(R.raw.wave);
			}

		}

		@Override
		public void draw(Canvas canvas) {
			frameCount++;

			// The flash is drawn for three frames and then marks itself invalid.
			if (frameCount < 4) {

				// The angle of the line in degrees minus 90 turns the upright bitmap along the
				// cut.
				rotateAngle = (float) (Math.atan((mCutLine.p1.y - mCutLine.p2.y)
						/ (mCutLine.p1.x - mCutLine.p2.x))
						/ Math.PI * 180f) - 90;

				canvas.save();
				canvas.rotate(rotateAngle, (mCutLine.p1.x + mCutLine.p2.x) / 2, (mCutLine.p1.y + mCutLine.p2.y) / 2);
				canvas.scale(percent, percent);

				if (!lineCor) {
					// Positions are divided by percent because the scale is applied after the
					// rotate. After scaling, the bitmap top sits 0.6 × length above the midpoint,
					// and lineCor picks light_tie over light.
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.light), (mCutLine.p1.x + mCutLine.p2.x) / 2 / percent - 17,
							((mCutLine.p1.y + mCutLine.p2.y) / 2 - mCutLine.getLength() / 2 * 1.2f) / percent, mPaint);
				} else
					canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.light_tie), (mCutLine.p1.x + mCutLine.p2.x) / 2 / percent - 17,
							((mCutLine.p1.y + mCutLine.p2.y) / 2 - mCutLine.getLength() / 2 * 1.2f) / percent, mPaint);

				canvas.restore();

			} else
				setValid(false);
		}

	}

}
