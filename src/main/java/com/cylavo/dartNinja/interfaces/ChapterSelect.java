/*
 * Shows the chapter select screen and turns taps into messages for the activity. The constructor
 * first extends the saved progress lists once, guarded by gameInfo[15]. initGame then lays out a
 * background, three chapter buttons and a star-total overlay, and may show a TipsPoint tip and
 * pause. Chapter 2 counts as unlocked when passLevel[50] or newMinSlash[1] is 1, and this test is
 * repeated in initGame and in the click handler. A tap on a locked chapter 2 rebuilds this screen,
 * and the static reload flag carries the request for tip 6 into that rebuild.
 */
package com.cylavo.dartNinja.interfaces;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfImageView;
import com.cylavo.talroVel.ElfOnClickListener;
import com.cylavo.talroVel.ElfType;
import com.cylavo.fireBall_plus.GameConstants;
import com.cylavo.fireBall_plus.LevelInfo;
import com.cylavo.fireBall_plus.MainActivity;
import com.cylavo.fireBall_plus.MessageWhat;
import com.cylavo.fireBall_plus.Sprite;
import com.cylavo.util.TipsPoint;
import com.calvemex.kuaidaoqiemu3.R;

public class ChapterSelect extends BasicGame  implements GameConstants,MessageWhat
{
	/**
	 * Ids given to the buttons through setId and matched in mElfOnClickListener.
	 */
	static final int BACK_ID = 10;
	static final int LEVEL_1 = 11;
	static final int LEVEL_2 = 12;
	static final int LEVEL_3 = 13;
	private MainActivity mGameActivity;
	/**
	 * Star totals that Background and TextBg recompute on every draw, so they track starNum
	 * without any other update.
	 */
	private int easy_starNum = 0;
	private int hard_starNum = 0;
	/**
	 * Static copy of the activity, overwritten by each new ChapterSelect in its constructor.
	 */
	public static MainActivity ma;
	/**
	 * Static, so a value set by one instance's click handler is seen by the next instance's
	 * initGame, which then clears it.
	 */
	public static boolean reload = false;
	
	public ChapterSelect(MainActivity activity)
	{
		super(activity, GAME_WIDTH, GAME_HEIGHT);
		mGameActivity = activity;
		ma = mGameActivity;
			
		// One-time migration: a gameInfo[15] of 0 marks saved data without chapter-2 entries, and
		// the flag is set to 1 first. Each of the 20 loop passes appends one entry to
		// levelMinTime, levelMinSlash, gameInfo, highScore and starNum, so each grows by 20.
		if(mGameActivity.gameData.gameInfo.get(15) == 0)
		{
			mGameActivity.gameData.gameInfo.set(15, 1);
			for(int i=0;i<20;i++){
				mGameActivity.gameData.levelMinTime.add(9999);
				mGameActivity.gameData.levelMinSlash.add(9999);
				mGameActivity.gameData.gameInfo.add(0);
				mGameActivity.gameData.highScore.add(0);
				mGameActivity.gameData.starNum.add(0);
				if(i==0){
					// Only the first new passLevel entry can start as passed: it copies whether
					// index 49 was passed. add(50, 1) inserts at index 50, which is the same as
					// appending when the list holds exactly 50 items.
					if(mGameActivity.gameData.passLevel.get(49) == 1)
						mGameActivity.gameData.passLevel.add(50,1);
					else mGameActivity.gameData.passLevel.add(0);
				}else mGameActivity.gameData.passLevel.add(0);
			}
			mGameActivity.doOnQuit();
		}	
	}
	public void initGame()
	{
		addToBackground(new Background(this));
		
		ElfImageView _level1 = new ElfImageView(this,
				ElfType.MEDIUM_SHOT, ElfType.BUTTON,  com.calvemex.kuaidaoqiemu3.R.drawable.set1_a,
				com.calvemex.kuaidaoqiemu3.R.drawable.set1_b);
		// Centres are fractions of the game size. For a width of 480, 480 × 1.86 / 4.8 gives an x
		// of 186.
		_level1.setCentre(GAME_WIDTH * 1.86f / 4.8f, GAME_HEIGHT * 1.86f / 9.5f);
		_level1.setId(LEVEL_1);
		_level1.setElfOnClickListener(mElfOnClickListener);
		
		ElfImageView _level2;
		// A locked chapter 2 keeps the same id, position and listener and only swaps in the lock
		// image, so a tap still reaches the LEVEL_2 case, which repeats the unlock test.
		if(mGameActivity.gameData.passLevel.get(50)== 1 || mGameActivity.gameData.newMinSlash.get(1) == 1){
			_level2 = new ElfImageView(this,
			ElfType.MEDIUM_SHOT, ElfType.BUTTON,  com.calvemex.kuaidaoqiemu3.R.drawable.set2_a,
			com.calvemex.kuaidaoqiemu3.R.drawable.set2_b);
			_level2.setCentre(GAME_WIDTH * 3.01f / 4.8f, GAME_HEIGHT * 4.06f / 9.5f);
			_level2.setId(LEVEL_2);
			_level2.setElfOnClickListener(mElfOnClickListener);
		}else{
			_level2 = new ElfImageView(this,
			ElfType.MEDIUM_SHOT, ElfType.BUTTON,  com.calvemex.kuaidaoqiemu3.R.drawable.set_lock,
			com.calvemex.kuaidaoqiemu3.R.drawable.set_lock);
			_level2.setCentre(GAME_WIDTH * 3.01f / 4.8f, GAME_HEIGHT * 4.06f / 9.5f);
			_level2.setId(LEVEL_2);
			_level2.setElfOnClickListener(mElfOnClickListener);
		}
		// Chapter 3 uses one image for both states and gets no setId or listener call.
		ElfImageView _level3 = new ElfImageView(this,
			ElfType.MEDIUM_SHOT, ElfType.BUTTON,com.calvemex.kuaidaoqiemu3.R.drawable.set_unsee,com.calvemex.kuaidaoqiemu3.R.drawable.set_unsee);
			_level3.setCentre(GAME_WIDTH * 1.86f / 4.8f, GAME_HEIGHT * 6.26f / 9.5f);
		
		addToBackground(_level1);
		addToBackground(_level2);
		addToBackground(_level3);
		addToBackground(new TextBg(this));
		
		// newMinSlash[0] doubles as a first-visit flag. At 0 it shows tip 0, is set to 1, and the
		// screen is paused behind the tip.
		if(mGameActivity.gameData.newMinSlash.get(0) == 0)
		{
			TipsPoint.TIP_ID = 0;
			TipsPoint tp = new TipsPoint(this);
			add(tp);
			mGameActivity.gameData.newMinSlash.set(0, 1);
			pause();
		}
		// Checked after the first-visit tip. If both apply, two TipsPoint sprites are added and
		// TIP_ID ends at 6.
		if(reload)
		{
			TipsPoint.TIP_ID = 6;
			TipsPoint tp = new TipsPoint(this);
			add(tp);
			pause();
			reload = false;
		}
	}
		
	/**
	 * Sums starNum entries 0 to 49, the chapter-1 total that TextBg shows out of 250. That is 5
	 * per entry, as 100 over 20 entries is for chapter 2.
	 */
	private int getEasyStarNum()
	{
		int result = 0;
		for(int i=0;i<50;i++)
			result += mGameActivity.gameData.starNum.get(i);
		return result;
	}
	
	/**
	 * Sums the star counts of chapter 2's levels, entries 50 to 69.
	 */
	private int getHardStarNum()
	{
		int result = 0;
		for(int i=50;i<70;i++)
			result += mGameActivity.gameData.starNum.get(i);
		return result;
	}
	
	/**
	 * Wraps the three setup calls into one set(id, x, y, listener). The buttons in initGame are
	 * built as plain ElfImageView instead.
	 */
	class LevelButton extends ElfImageView
	{	
		public LevelButton(BasicGame game,int unpressedResid, int pressedResid) 
		{
			super(game, ElfType.MEDIUM_SHOT, ElfType.BUTTON, unpressedResid, pressedResid);
		}
		
		public void set(int id, float x, float y, ElfOnClickListener elfOnClickListener) 
		{
			setId(id);
			setCentre(x, y);
			setElfOnClickListener(elfOnClickListener);
		}
	}
	
	/**
	 * Each case that acts first requires TIP_ID below 0, so taps do nothing while a tip is
	 * showing.
	 */
	ElfOnClickListener mElfOnClickListener = new ElfOnClickListener()
	{
		public void onClick(int id)
		{
			switch (id)
			{	
				case LEVEL_1:
					if(TipsPoint.TIP_ID < 0)
					{
						// CHAPTER already holds the chosen chapter when GO_TO_LEVEL_SELECT is
						// sent.
						mGameActivity.CHAPTER = 1;
						
						getSoundManage().playSound(R.raw.click);
						getSoundManage().playSound(com.calvemex.kuaidaoqiemu3.R.raw.switchpane);
						sendEmptyMessage(GO_TO_LEVEL_SELECT);
					}
					break;
				case LEVEL_2:
					if(TipsPoint.TIP_ID < 0)
					{
						// Same unlock test as in initGame. A locked chapter 2 sends
						// GO_TO_CHAPTER_SELECT instead of opening its levels.
						if(mGameActivity.gameData.passLevel.get(50) == 1 || mGameActivity.gameData.newMinSlash.get(1) == 1){
							mGameActivity.CHAPTER = 2;
							
							getSoundManage().playSound(R.raw.click);
							getSoundManage().playSound(com.calvemex.kuaidaoqiemu3.R.raw.switchpane);
							sendEmptyMessage(GO_TO_LEVEL_SELECT);
						}
						else
						{
							// Set before GO_TO_CHAPTER_SELECT is sent, so the next initGame of this
							// screen shows tip 6.
							reload = true;
							getSoundManage().playSound(R.raw.click);
							sendEmptyMessage(GO_TO_CHAPTER_SELECT);
						}
					}
					break;
				case LEVEL_3:
					break;
				default:break;
			}
		}
	};
	
	class Background  extends Sprite
	{
		public Background(BasicGame game) {
			super(game, ElfType.MEDIUM_SHOT);
		}
		
		public void draw(Canvas canvas) 
		{
			// Clips to the game rectangle before the full-screen bitmap, so nothing beyond
			// GAME_WIDTH by GAME_HEIGHT is drawn.
			canvas.clipRect(new Rect(0, 0, GAME_WIDTH, GAME_HEIGHT));
			easy_starNum = getEasyStarNum();
			hard_starNum = getHardStarNum();
			canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.level_bg), 0, 0, mPaint);
		}
	}
	
	class TextBg  extends Sprite
	{
		public TextBg(BasicGame game) {
			super(game, ElfType.MEDIUM_SHOT);
		}
		
		public void draw(Canvas canvas) 
		{
			easy_starNum = getEasyStarNum(); 
			hard_starNum = getHardStarNum();
			// The first star icon is always drawn. The second icon and the x/100 text depend on
			// passLevel[50] alone, while the chapter-2 button also unlocks on newMinSlash[1].
			canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.chapter_star), GAME_WIDTH * 0.95f / 4.8f, GAME_HEIGHT * 1.73f / 9.5f , mPaint);
			if(mGameActivity.gameData.passLevel.get(50)== 1)
				canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.chapter_star), GAME_WIDTH * 2.1f / 4.8f, GAME_HEIGHT * 3.33f / 8f, mPaint);
			// The size scales with LevelInfo.gamePercent, so 36 is the text size when gamePercent
			// is 1.
			mPaint.setTextSize(36 *LevelInfo.gamePercent);
			mPaint.setColor(Color.WHITE);
			
			// The total is fixed at 250. 0.36041665 equals 1.73 / 4.8, and 0.24125 equals 1.93 /
			// 8.
			canvas.drawText(easy_starNum+"/250", GAME_WIDTH * 0.36041665f, GAME_HEIGHT * 0.24125f, mPaint);	
			if(mGameActivity.gameData.passLevel.get(50)== 1)
				canvas.drawText(hard_starNum+"/100", GAME_WIDTH * 0.6f, GAME_HEIGHT * 0.47875f, mPaint);
		}
	}
	
	@Override
	protected void doOnEveryBindOnGameView() {
		sendEmptyMessage(ADVIEW_VISIBLE);
	}
}
