/*
 * Runs one level of a game on top of BasicGame. The constructor records chapter and level and
 * closes external music. initGame then adds the background sprite, the World and four buttons.
 * Each gameUpdate checks global Constants flags before handing over to super. Button clicks go
 * through mElfOnClickListener, which spends the counters in MainActivity.ma.gameData.newMinSlash
 * to change the darts in WORLD.dartList under WORLD's locks, or opens the pause pane when a
 * counter is empty. GameBackground redraws the level picture around WORLD.mFigure's path and
 * prints those counters, while the IS_* flags tell doOnBack which open pane to close first.
 */
package com.cylavo.fireBall_plus;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import com.cylavo.dartNinja.graphics.Polygon4Slash;
import com.cylavo.dartNinja.physics.Dart;
import com.cylavo.dartNinja.physics.World;
import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfImageView;
import com.cylavo.talroVel.ElfOnClickListener;
import com.cylavo.talroVel.ElfType;
import com.cylavo.util.Constants;
import com.cylavo.util.TipsPoint;
import com.calvemex.kuaidaoqiemu3.R;

import java.util.Iterator;
import java.util.LinkedList;

public class Game extends BasicGame implements GameConstants,MessageWhat{	
	/**
	 * Counts gameUpdate calls; the shown code only uses it to tell the first update apart.
	 */
	private int mGameFrame = 0;
    /**
     * Starts as an empty rect; initGame replaces it with the bounds of the pause button.
     */
    private RectF suspendButton = new RectF(0,0,0,0);
    
	public World WORLD;
	public DarkBackground mBG;
	
	public boolean IRON_ACTIVE = true;
	public int ForInfo = 0;
	
	/**
	 * The ids handled here are the ones initGame gives its buttons: 1 pause, 2, 3 and 4 the item
	 * buttons.
	 */
	ElfOnClickListener mElfOnClickListener = new ElfOnClickListener(){
		@Override
		public void onClick(int id) {
			switch (id) {
			case 1: //暂停
				getSoundManage().playSound(R.raw.click);
				gameSuspendPane();
				break;
			case 2: //减速并定身
				// Indices 3, 4 and 5 of newMinSlash are the counters for buttons 2, 3 and 4, the
				// same three values GameBackground prints. An empty counter shows a tip in the
				// pause pane instead of acting.
				if(MainActivity.ma.gameData.newMinSlash.get(3) > 0){
					getSoundManage().playSound(com.calvemex.kuaidaoqiemu3.R.raw.slowtime);
					// Marks every dart currently in the list, so darts added after the click are
					// not affected.
					synchronized (WORLD.lock5) {
						Iterator<Dart> diter = WORLD.dartList.iterator();
				        while (diter.hasNext()) {
				        	Dart iDart = diter.next();
				            iDart.slowBuff = true;
				            iDart.stopBuff_0 = true;
				        }
					}
					// The counter is read again and written back only after the effect has been
					// applied.
					MainActivity.ma.gameData.newMinSlash.set(3, 
							MainActivity.ma.gameData.newMinSlash.get(3) - 1);
				}
				else{
					TipsPoint.TIP_ID = 7;
					gameSuspendPane();
				}
				break;
			case 3: //爆炸
				if(MainActivity.ma.gameData.newMinSlash.get(4) > 0){
					getSoundManage().playSound(com.calvemex.kuaidaoqiemu3.R.raw.explode);
					synchronized (WORLD.lock4) {
						// With one dart or none nothing is removed, but the counter below is still
						// decremented.
						if(WORLD.dartList.size() > 1){
							int length = WORLD.dartList.size();
							// Math.random() is in [0,1), so the index stays in 0..length-1; for
							// example length 3 and 0.7 give (int)2.1 = 2.
							int deletePointion = (int)(length * Math.random());
							Dart dartTemp = WORLD.dartList.get(deletePointion);
							WORLD.dartList.remove(deletePointion);
							
			        		// The smoke is placed at the removed dart's getMx/getMy position
			        		// before the dart is flagged as gone.
			        		ExplodeSmoke newES = new ExplodeSmoke(Game.this, dartTemp.getMx(), dartTemp.getMy());
			        		WORLD.add(newES);
							dartTemp.dartExist = false;
			        		WORLD.explodeShake = true;
						}
					}
					MainActivity.ma.gameData.newMinSlash.set(4, 
							MainActivity.ma.gameData.newMinSlash.get(4) - 1);
				}
				else{
					TipsPoint.TIP_ID = 8;
					gameSuspendPane();
				}
				break;
			case 4: //时缓
				if(MainActivity.ma.gameData.newMinSlash.get(5) > 0){
					getSoundManage().playSound(com.calvemex.kuaidaoqiemu3.R.raw.slowtime);
					// Same loop as button 2 but only slowBuff is set, so darts are slowed without
					// stopBuff_0.
					synchronized (WORLD.lock5) {
						Iterator<Dart> diter = WORLD.dartList.iterator();
				        while (diter.hasNext()) {
				        	Dart iDart = diter.next();
				            iDart.slowBuff = true;
				        }
					}
					MainActivity.ma.gameData.newMinSlash.set(5, 
							MainActivity.ma.gameData.newMinSlash.get(5) - 1);
				}
				else{
					TipsPoint.TIP_ID = 9;
					gameSuspendPane();
				}
				break;
			}
		}
	};
	
    /**
     * checkSuspend and checkDrop select the extra clipped pass in GameBackground.draw; checkB
     * counts its draws and is reset by RefreshScreen and RefreshScreenDrop.
     */
    public boolean checkSuspend = false;
    public int checkB = 0;
    public int checkDrop = 0;
    //当前的章节
    public int CHAPTER;
    //当前的关卡数
    public int LEVEL;
	//GameActivity
	public MainActivity GAME_ACTIVITY;
	//暂停界面
	public boolean IS_GSP_EXISTED;
	public boolean IS_SP_EXISTED;
	/**
	 * The *_CHECK flags start false and are raised by doOnBack when back is pressed over an open
	 * pane.
	 */
	public boolean IS_GSP_CHECK;
	public boolean IS_SP_CHECK;
	//游戏界面
	public boolean IS_IN_GAME;
	//评分界面
	public boolean IS_RATE_PANE_EXISTED;
	
	/**
	 * Covers the screen below its top tenth, from y = GAME_HEIGHT*80/800 down to the bottom; set
	 * in the constructor.
	 */
	private RectF newR;
	private boolean checkRate = true;
	public Game(MainActivity activity,int chapter,int level){
		super(activity, GAME_WIDTH, GAME_HEIGHT);
		CHAPTER = chapter;
		LEVEL = level;
		GAME_ACTIVITY = activity;
        IS_GSP_EXISTED = false;
        IS_SP_EXISTED = false;
        IS_GSP_CHECK = false;
        IS_SP_CHECK = false;
        IS_IN_GAME = true;
        IS_RATE_PANE_EXISTED = false;
        // External music stays closed for the level; doOnBack reopens it before handing back to
        // super.
        this.getSoundManage().closeMusicExterior();
    	sendEmptyMessage(ADVIEW_VISIBLE);
    	newR = new RectF(0,GAME_HEIGHT*80/800,GAME_WIDTH,GAME_HEIGHT);
	}
	@Override
	public void gameUpdate(){
		// skipP is consumed on the first update that sees it. It opens the pane with tip 10 and
		// stores the next level number in touchFirstSelect.
		if(Constants.skipP){
			TipsPoint.TIP_ID = 10;
			Constants.touchFirstSelect = LEVEL + 1;
			gameSuspendPane();
			Constants.skipP = false;
		}
		
		// Runs only once, before mGameFrame is first incremented.
		if(mGameFrame == 0)
			BitmapRes.recycle();
        mGameFrame++;
        if(Constants.getIn){
        	Constants.getIn = false;
			gameSuspendPane();
        }
        // The block above always leaves getIn false, so this check runs on every update. When it
        // sets getIn again, the pane opens on the next update. For example, failTime 3 with
        // getIn_ever3 false gives tip 4, and setting getIn_ever3 stops it from repeating.
        if(!Constants.getIn){
			if(!Constants.getIn_ever3 && MainActivity.ma.gameData.failTime == 3){
				TipsPoint.TIP_ID = 4;
				Constants.getIn = true;
				Constants.getIn_ever3 = true;
			}
			else if(!Constants.getIn_ever5 && MainActivity.ma.gameData.failTime == 5){
				TipsPoint.TIP_ID = 1;
				Constants.getIn = true;
				Constants.getIn_ever5 = true;
			}
		}
        // The base update runs on every frame, including frames that open a pane.
        super.gameUpdate();
	}
	@Override
	public void initGame() {
        // GameBackground.draw reads WORLD.mFigure, and WORLD is only created on the next line, so
        // drawing must not start before initGame has finished.
        addToBackground(new GameBackground(this));
        WORLD = new World(this, CHAPTER, LEVEL);
        add(WORLD);
        final ElfImageView BUTTON_zhanting = new ElfImageView(this, ElfType.MEDIUM_SHOT, ElfType.BUTTON, 
        		com.calvemex.kuaidaoqiemu3.R.drawable.zhanting, com.calvemex.kuaidaoqiemu3.R.drawable.zhanting);
        BUTTON_zhanting.setCentre(GAME_WIDTH*0.4f/4.8f, GAME_HEIGHT*6.9f/8.0f);
        
        // The rect is built from the same centre passed to setCentre plus half the bitmap size.
        // getWidth()/2 is integer division, so a width of 81 gives 40.
        float left = GAME_WIDTH*0.4f/4.8f-BitmapRes.load(this, com.calvemex.kuaidaoqiemu3.R.drawable.zhanting).getWidth()/2;
        float top = GAME_HEIGHT*6.9f/8.0f-BitmapRes.load(this, com.calvemex.kuaidaoqiemu3.R.drawable.zhanting).getHeight()/2;
        float right = GAME_WIDTH*0.4f/4.8f+BitmapRes.load(this, com.calvemex.kuaidaoqiemu3.R.drawable.zhanting).getWidth()/2;
        float bottom = GAME_HEIGHT*6.9f/8.0f+BitmapRes.load(this, com.calvemex.kuaidaoqiemu3.R.drawable.zhanting).getHeight()/2;
        suspendButton = new RectF(left,top,right,bottom);
        // The id decides which case of mElfOnClickListener.onClick handles the click.
        BUTTON_zhanting.setId(1);
        BUTTON_zhanting.setElfOnClickListener(mElfOnClickListener);
        
        final ElfImageView BUTTON_bao = new ElfImageView(this, ElfType.MEDIUM_SHOT, ElfType.BUTTON, 
        		com.calvemex.kuaidaoqiemu3.R.drawable.item_00, com.calvemex.kuaidaoqiemu3.R.drawable.item_01);
        // The three item buttons share one row at 12.2/12.8 of the height and are spaced 1.7/7.2
        // of the width apart.
        BUTTON_bao.setCentre(GAME_WIDTH*1.9f/7.2f, GAME_HEIGHT*12.2f/12.8f);
        BUTTON_bao.setId(2);
        BUTTON_bao.setElfOnClickListener(mElfOnClickListener);
        
        final ElfImageView BUTTON_digong = new ElfImageView(this, ElfType.MEDIUM_SHOT, ElfType.BUTTON, 
        		com.calvemex.kuaidaoqiemu3.R.drawable.item_10, com.calvemex.kuaidaoqiemu3.R.drawable.item_11);
        BUTTON_digong.setCentre(GAME_WIDTH*3.6f/7.2f, GAME_HEIGHT*12.2f/12.8f);
        BUTTON_digong.setId(3);
        BUTTON_digong.setElfOnClickListener(mElfOnClickListener);
        
        final ElfImageView BUTTON_shishua = new ElfImageView(this, ElfType.MEDIUM_SHOT, ElfType.BUTTON, 
        		com.calvemex.kuaidaoqiemu3.R.drawable.item_20, com.calvemex.kuaidaoqiemu3.R.drawable.item_21);
        BUTTON_shishua.setCentre(GAME_WIDTH*5.3f/7.2f, GAME_HEIGHT*12.2f/12.8f);
        BUTTON_shishua.setId(4);
        BUTTON_shishua.setElfOnClickListener(mElfOnClickListener);
        
        addToBackground(BUTTON_zhanting);
        addToBackground(BUTTON_bao);
        addToBackground(BUTTON_digong);
        addToBackground(BUTTON_shishua);
	}

	/**
	 * Draws the level picture, then repaints it with the figure path cut out, then overlays the
	 * three item counters.
	 */
	class GameBackground extends Sprite{
		public GameBackground(BasicGame game) {
			super(game, ElfType.BACKGROUND);
		}
		@Override
		public void draw(Canvas canvas) {
			canvas.save();
			// LEVEL/10 uses integer division: LEVEL 0–9 picks bg_0111, 10–19 picks bg_1121_2, and
			// so on up to 60–69. For example, LEVEL 23 gives 2. LEVEL 70 or higher matches no
			// branch and draws no picture.
			if(LEVEL/10 == 0){
				canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_0111),0,0,mPaint);
			}
			else if(LEVEL/10 == 1){
				canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_1121_2),0,0,mPaint);
			}
			else if(LEVEL/10 == 2){
				canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_2131),0,0,mPaint);
			}
			else if(LEVEL/10 == 3){
				canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_3141),0,0,mPaint);
			}
			else if(LEVEL/10 == 4){
				canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_4150),0,0,mPaint);
			}
			else if(LEVEL/10 == 5){
				canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_5160),0,0,mPaint);
			}
			else if(LEVEL/10 == 6){
				canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_6170),0,0,mPaint);
			}
			canvas.restore();
				
				// Both branches increment checkB and repaint the picture with the figure's path
				// removed, since Region.Op.DIFFERENCE keeps only pixels outside that path.
				if(checkB < 2){
					checkB++;
					canvas.save();
					canvas.clipPath(WORLD.mFigure.mPolygonF.getPath(),Region.Op.DIFFERENCE);
					if(LEVEL/10 == 0){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_0111),0,0,mPaint);
					}
					else if(LEVEL/10 == 1){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_1121_2),0,0,mPaint);
					}
					else if(LEVEL/10 == 2){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_2131),0,0,mPaint);
					}
					else if(LEVEL/10 == 3){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_3141),0,0,mPaint);
					}
					else if(LEVEL/10 == 4){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_4150),0,0,mPaint);
					}
					else if(LEVEL/10 == 5){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_5160),0,0,mPaint);
					}
					else if(LEVEL/10 == 6){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_6170),0,0,mPaint);
					}
					canvas.restore();
				}
				else{
					checkB++;
					canvas.save();
					canvas.clipPath(WORLD.mFigure.mPolygonF.getPath(),Region.Op.DIFFERENCE);
					if(LEVEL/10 == 0){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_0111),0,0,mPaint);
					}
					else if(LEVEL/10 == 1){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_1121_2),0,0,mPaint);
					}
					else if(LEVEL/10 == 2){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_2131),0,0,mPaint);
					}
					else if(LEVEL/10 == 3){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_3141),0,0,mPaint);
					}
					else if(LEVEL/10 == 4){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_4150),0,0,mPaint);
					}
					else if(LEVEL/10 == 5){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_5160),0,0,mPaint);
					}
					else if(LEVEL/10 == 6){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_6170),0,0,mPaint);
					}
					canvas.restore();
				} 
		        
		    	// While checkSuspend is set, or else while checkDrop is positive, one more copy is
		    	// drawn inside newR and outside the figure path.
		    	if(checkSuspend){
		    		canvas.save();
		    		canvas.clipRect(newR);
		    		canvas.clipPath(WORLD.mFigure.mPolygonF.getPath(),Region.Op.DIFFERENCE);
					if(LEVEL/10 == 0){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_0111),0,0,mPaint);
					}
					else if(LEVEL/10 == 1){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_1121_2),0,0,mPaint);
					}
					else if(LEVEL/10 == 2){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_2131),0,0,mPaint);
					}
					else if(LEVEL/10 == 3){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_3141),0,0,mPaint);
					}
					else if(LEVEL/10 == 4){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_4150),0,0,mPaint);
					}
					else if(LEVEL/10 == 5){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_5160),0,0,mPaint);
					}
					else if(LEVEL/10 == 6){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_6170),0,0,mPaint);
					}
					canvas.restore();
		    	}
		    	else if(checkDrop > 0){
		    		canvas.save();
		    		canvas.clipRect(newR);
		    		canvas.clipPath(WORLD.mFigure.mPolygonF.getPath(),Region.Op.DIFFERENCE);
					if(LEVEL/10 == 0){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_0111),0,0,mPaint);
					}
					else if(LEVEL/10 == 1){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_1121_2),0,0,mPaint);
					}
					else if(LEVEL/10 == 2){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_2131),0,0,mPaint);
					}
					else if(LEVEL/10 == 3){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_3141),0,0,mPaint);
					}
					else if(LEVEL/10 == 4){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_4150),0,0,mPaint);
					}
					else if(LEVEL/10 == 5){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_5160),0,0,mPaint);
					}
					else if(LEVEL/10 == 6){
						canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_6170),0,0,mPaint);
					}
					canvas.restore();
		    	}
		    	//bao caozuo
		    	mPaint.setColor(Color.WHITE);
	            // The text size is a fixed 20, not scaled with GAME_WIDTH or GAME_HEIGHT.
	            mPaint.setTextSize(20);
	            // Each counter sits just right of its button's centre: 1.24/3.6 ≈ 0.344 of the
	            // width against the button at 1.9/7.2 ≈ 0.264.
	            canvas.drawText(""+String.valueOf(MainActivity.ma.gameData.newMinSlash.get(3)
	            		), GAME_WIDTH * 1.24f/3.6f,GAME_HEIGHT* 63F/64,mPaint);
	              
	            //diong
	            canvas.drawText(""+String.valueOf(MainActivity.ma.gameData.newMinSlash.get(4)
	            		), GAME_WIDTH * 2.11f/3.6f,GAME_HEIGHT* 63F/64,mPaint);
	            
	            //shishua
	            canvas.drawText(""+String.valueOf(MainActivity.ma.gameData.newMinSlash.get(5)
	            		), GAME_WIDTH * 2.94f/3.6f,GAME_HEIGHT* 63F/64,mPaint);
		}
	}
	
	/**
	 * Like gameSuspendPane, this adds a new DarkBackground on each call, and mBG keeps only the
	 * latest one.
	 */
	public void gameCompletePane(){
		mBG = new DarkBackground(this);
		addToForeground(mBG);
		LevelComplete GCP = new LevelComplete(this);
		add(GCP);
	}
	
	/**
	 * Also used as the fallback for an empty item counter, with TipsPoint.TIP_ID already chosen by
	 * the caller.
	 */
	public void gameSuspendPane(){
		mBG = new DarkBackground(this);
		addToForeground(mBG);
		GameSuspendPane GSP = new GameSuspendPane(this);
		add(GSP);
	}
	
	//按矩形向外扩15个单位生成多边形
	public Polygon4Slash getDrawPolygon(RectF rect){
		LinkedList<PointF> ps = new LinkedList<PointF>();
		// The margin is scaled from a 480×800 layout. With GAME_WIDTH 960 the corners move 30
		// units sideways, and with GAME_HEIGHT 800 they move 15 vertically.
		ps.add(new PointF(rect.left-GAME_WIDTH*15/480f, rect.top-GAME_HEIGHT*15/800f));
		ps.add(new PointF(rect.right+GAME_WIDTH*15/480f, rect.top-GAME_HEIGHT*15/800f));
		ps.add(new PointF(rect.right+GAME_WIDTH*15/480f, rect.bottom+GAME_HEIGHT*15/800f));
		ps.add(new PointF(rect.left-GAME_WIDTH*15/480f, rect.bottom+GAME_HEIGHT*15/800f));
		
		LinkedList<Integer> psInt = new LinkedList<Integer>();
		psInt.add(0);
		psInt.add(0);
		psInt.add(0);
		psInt.add(0);
		return new Polygon4Slash(ps,psInt);
	}
	
	//按矩形向外扩line个单位生成多边形
	public Polygon4Slash getDropPolygon(RectF rect,int line){
		LinkedList<PointF> ps = new LinkedList<PointF>();
		// Corners are listed clockwise from top-left. A line of 0 gives the rect's own corners,
		// and 15 gives the same polygon as getDrawPolygon.
		ps.add(new PointF(rect.left-GAME_WIDTH*line/480f, rect.top-GAME_HEIGHT*line/800f));
		ps.add(new PointF(rect.right+GAME_WIDTH*line/480f, rect.top-GAME_HEIGHT*line/800f));
		ps.add(new PointF(rect.right+GAME_WIDTH*line/480f, rect.bottom+GAME_HEIGHT*line/800f));
		ps.add(new PointF(rect.left-GAME_WIDTH*line/480f, rect.bottom+GAME_HEIGHT*line/800f));
		
		LinkedList<Integer> psInt = new LinkedList<Integer>();
		psInt.add(0);
		psInt.add(0);
		psInt.add(0);
		psInt.add(0);
		return new Polygon4Slash(ps,psInt);
	}
	
	/**
	 * Only resets the draw counter in GameBackground.draw; RefreshScreenDrop does exactly the
	 * same.
	 */
	public void RefreshScreen(){
	    checkB = 0;
	}
	public void RefreshScreenDrop(){
	    checkB = 0;
	}
	@Override
	protected void doOnBack() {
        //先处理已打开的界面,游戏中则打开暂停界面,否则交给super处理.
		if (IS_GSP_EXISTED) {
			IS_GSP_CHECK = true;
			return;
		}
		else if(IS_SP_EXISTED){
			IS_SP_CHECK = true;
			// closed like its No button, so the next pause shows the pane, not this tip again
			TipsPoint.TIP_ID = -1;
			return;
		}
		else if(IS_RATE_PANE_EXISTED){
			// The rate pane is dismissed by clearing its flag directly, with no check flag.
			IS_RATE_PANE_EXISTED = false;
			return;
		}
		else if(IS_IN_GAME){
			gameSuspendPane();
			return;
		}
        else {
        	// Reopens the music closed in the constructor, since super.doOnBack ends this screen's
        	// back handling.
        	getSoundManage().openMusicExterior();
            super.doOnBack();
        }
    }
}
