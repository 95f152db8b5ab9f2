/*
 * Plays a short spark animation at a fixed point: six bitmap frames, two blank frames, then the
 * spark marks itself invalid. A CoverShape added to the world at construction redraws the level's
 * background bitmap inside the spark's rectangle, minus the figure's polygon, and stays valid
 * until the spark's counter reaches 8. getDrawPolygon clips that rectangle at a horizontal line
 * one tenth of the screen height down. The first time the spark reaches above that line it
 * increments Game.ForInfo, and the spark's final frame decrements it again.
 */
package com.cylavo.fireBall_plus;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Region;

import com.cylavo.dartNinja.graphics.Polygon4Slash;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.calvemex.kuaidaoqiemu3.R;

import java.util.LinkedList;

public class Spark extends Sprite
{
	private Game mGame;
	/**
	 * Centre of the spark; the drawn rectangle reaches half the spark_1 size each way.
	 */
	private float mX, mY;
	private float mWidth, mHeight;
	/**
	 * Frame counter from 0 to 8, advanced once per draw; CoverShape watches it.
	 */
	private int count;
	private boolean check = false ;//是否已计入ForInfo
	
	public Spark(Game game, float x , float y)
	{
		super(game, ElfType.FROEGROUND);
		mGame = game;
		
		mX = x;
		mY = y;
		
		// The first frame's size places every frame and the cover rectangle.
		mWidth = BitmapRes.load(mGame, R.drawable.spark_1).getWidth();
		mHeight = BitmapRes.load(mGame, R.drawable.spark_1).getHeight();
		
		count = 0;
		
		// The cover lives in the world, at the background layer, with its validity tied to count.
		Spark.CoverShape cs = new CoverShape(game);
		mGame.WORLD.add(cs);
	}
	
	//得到绘图多边形
	public Polygon4Slash getDrawPolygon()
	{
		Polygon4Slash slash;
		
		//spark顶部低于分界线
		if (mY - mHeight/2 > GAME_HEIGHT * 80 / 800.0f)
		{
			// The top lies below the line at GAME_HEIGHT * 80 / 800, a tenth of the height (80
			// when the height is 800), so the whole rectangle is used.
			LinkedList<PointF> ps = new LinkedList<PointF>();
			ps.add(new PointF(mX - mWidth/2, mY - mHeight/2));
			ps.add(new PointF(mX + mWidth/2, mY - mHeight/2));
			ps.add(new PointF(mX + mWidth/2, mY + mHeight/2));
			ps.add(new PointF(mX - mWidth/2, mY + mHeight/2));
			LinkedList<Integer> psInt = new LinkedList<Integer>();
			psInt.add(0);
			psInt.add(0);
			psInt.add(0);
			psInt.add(0);
			slash = new Polygon4Slash(ps, psInt);
		}
		//spark跨越分界线
		else if (mY + mHeight / 2 > GAME_HEIGHT * 80 / 800.0f)
		{
			// check makes each spark add at most one to ForInfo, however many frames it stays
			// above the line.
			if (check == false)
			{
				mGame.ForInfo++;
				check = true;
			}
			LinkedList<PointF> ps = new LinkedList<PointF>();
			// The top edge is moved down to the line, so only the part below it is returned.
			ps.add(new PointF(mX - mWidth/2, GAME_HEIGHT * 80 / 800.0f));
			ps.add(new PointF(mX + mWidth/2, GAME_HEIGHT * 80 / 800.0f));
			ps.add(new PointF(mX + mWidth/2, mY + mHeight/2));
			ps.add(new PointF(mX - mWidth/2, mY + mHeight/2));
			LinkedList<Integer> psInt = new LinkedList<Integer>();
			psInt.add(0);
			psInt.add(0);
			psInt.add(0);
			psInt.add(0);
			slash = new Polygon4Slash(ps, psInt);
		}
		//spark完全高于分界线,绘制图形为空
		else
		{
			if (check == false)
			{
				mGame.ForInfo++;
				check = true;
			}
			// Four points at the origin form an empty polygon, so clipping to it leaves nothing to
			// draw.
			LinkedList<PointF> ps = new LinkedList<PointF>();
			ps.add(new PointF(0, 0));
			ps.add(new PointF(0, 0));
			ps.add(new PointF(0, 0));
			ps.add(new PointF(0, 0));
			LinkedList<Integer> psInt = new LinkedList<Integer>();
			psInt.add(0);
			psInt.add(0);
			psInt.add(0);
			psInt.add(0);
			slash = new Polygon4Slash(ps, psInt);
		}
			
		return slash;
	}
	
	//遮挡形状类
	class CoverShape extends Sprite
	{
		private Game mGame ;
		
		public CoverShape(Game game)
		{
			super(game, ElfType.BACKGROUND);
			mGame = game;
		}
		
		public boolean isValid() {
			// count becomes 8 on the spark's final draw, which ends the cover too.
			return Spark.this.count != 8;
		};
		
		@Override
		public void draw(Canvas canvas)
		{
			canvas.save();
			
			// Clipping to the spark, then subtracting the figure, shows the background only where
			// the spark is and the figure is not.
			canvas.clipPath(Spark.this.getDrawPolygon().getPath());
			canvas.clipPath(mGame.WORLD.mFigure.mPolygonF.getPath(), Region.Op.DIFFERENCE);
			
			// LEVEL / 10 selects the background: levels 0-9 use bg_0111, and so on up to 60-69; at
			// 70 and above nothing is drawn.
			if (mGame.LEVEL/10 == 0)
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.bg_0111), 
						0, 0, 
						mPaint);
			else if (mGame.LEVEL/10 == 1)
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.bg_1121_2), 
						0, 0, 
						mPaint);
			else if (mGame.LEVEL/10 == 2)
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.bg_2131), 
						0, 0, 
						mPaint);
			else if (mGame.LEVEL/10 == 3)
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.bg_3141), 
						0, 0, 
						mPaint);
			else if (mGame.LEVEL/10 == 4)
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.bg_4150), 
						0, 0, 
						mPaint);
			else if (mGame.LEVEL/10 == 5)
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.bg_5160), 
						0, 0, 
						mPaint);
			else if (mGame.LEVEL/10 == 6)
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.bg_6170), 
						0, 0, 
						mPaint);
			
			canvas.restore();
		}
		
	}
	
	@Override
	public void draw(Canvas canvas)
	{						
		// Called only to update ForInfo; the polygon is discarded.
		getDrawPolygon();
		
		// Cases 0-5 draw six bitmaps centred on (mX, mY), case 6 draws nothing, and case 7 ends
		// the spark.
		switch(count)
		{
			case 0 :
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.spark_1), mX - mWidth/2, mY - mHeight/2, mPaint);
				count++;
				break;
			case 1 :
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.spark_2), mX - mWidth/2, mY - mHeight/2, mPaint);
				count++;
				break;
			case 2 :
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.spark_3), mX - mWidth/2, mY - mHeight/2, mPaint);
				count++;
				break;
			case 3 :
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.spark_7), mX - mWidth/2, mY - mHeight/2, mPaint);
				count++;
				break;
			case 4 :
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.spark_8), mX - mWidth/2, mY - mHeight/2, mPaint);
				count++;
				break;
			case 5 :
				canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.spark_11), mX - mWidth/2, mY - mHeight/2, mPaint);
				count++;
				break;
			case 6 :
				count++;
				break;
			case 7 :
				count++;
				// Removes this spark's ForInfo contribution if it made one; count is now 8, so the
				// cover becomes invalid as well.
				setValid(false);
				if (check == true)
					mGame.ForInfo--;
				break;
			default :
				break;
		}
	}
}
