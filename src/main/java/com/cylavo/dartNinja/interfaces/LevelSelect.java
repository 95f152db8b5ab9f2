/*
 * Builds one chapter's level-selection screen from a full-screen background image, a LevelPoint
 * and a LevelMove for that chapter. It can also add a one-off tips overlay that pauses the screen.
 * While it is being built it stores in the activity an island index worked out from how many
 * levels are passed. Each time it binds to the game view it sends ADVIEW_INVISIBLE.
 */
package com.cylavo.dartNinja.interfaces;

import android.graphics.Canvas;

import com.cylavo.dartNinja.physics.LevelMove;
import com.cylavo.talroVel.ASprite;
import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.cylavo.fireBall_plus.GameConstants;
import com.cylavo.fireBall_plus.GameData;
import com.cylavo.fireBall_plus.LevelPoint;
import com.cylavo.fireBall_plus.MainActivity;
import com.cylavo.fireBall_plus.MessageWhat;
import com.cylavo.util.Constants;
import com.cylavo.util.TipsPoint;
import com.calvemex.kuaidaoqiemu3.R;

public class LevelSelect extends BasicGame implements GameConstants,MessageWhat {

	public MainActivity mGameActivity;
	public int Chapter;
	public int offset;
public GameData mGameData;
	public LevelSelect(MainActivity activity,int which) {
		super(activity, GAME_WIDTH, GAME_HEIGHT);
		this.Chapter=which;
		mGameActivity = activity;
		this.offset = 0;
		// Chapter has to be set before this call because getLastPassedLevel branches on it, and
		// the method reads gameData through the activity because mGameData is only assigned after
		// it.
		mGameActivity.island = getLastPassedLevel();
		this.mGameData=mGameActivity.gameData;
	}

	/**
	 * 获得最后的关卡 对应的岛屿的index
	 */
	private int getLastPassedLevel() {
		// The count starts at -1 so it ends as the index of the last passed level: 23 passed gives
		// 22, and 22/10 = 2. With none passed, -1/10 truncates to 0.
		int sum = -1;
		for (Integer i : mGameActivity.gameData.passLevel) {
			if (i == 1) {
				sum ++;
			}
		}
		int result = sum / 10; 
		// Chapter 1 caps the index at 4. Chapter 2 shifts it down by 5 and floors it at 0, so
		// index 6 gives 1. Any other chapter gives 0.
		if(Chapter==1){
			if (result > 4) {
				result = 4;
			}
		}
		else if(Chapter==2){
			if (result < 5) {
				result = 0;
			}
			else{
				result -=5;
			}
		}
		else{
			result=0;
		}
		return result;
	}
	@Override
	public void initGame() {
		this.addToBackground(new Background(this));
		LevelPoint levelPoint = new LevelPoint(this);
		this.addToBackground(levelPoint);
		LevelMove mlevel=new LevelMove(this,Chapter);
		this.add(mlevel);
		// The flag is cleared before the tip is added, so each time it is set the tip shows only
		// once.
		if(Constants.openNewLV)
		{
			Constants.openNewLV=false;
			TipsPoint.TIP_ID=3;
			TipsPoint tp=new TipsPoint(this);
			this.add(tp);
			pause();
		}
	}

	class Background extends ASprite {

		public Background(BasicGame mGame) {
			super(mGame, ElfType.BACKGROUND);
		}

		@Override
		public void draw(Canvas canvas) {
			
			canvas.drawBitmap(
					BitmapRes.load(mGame, R.drawable.select_bg), 
					0, 
					0, 
					mPaint);
		}
		
	}

	@Override
	protected void doOnEveryBindOnGameView() {
		this.sendEmptyMessage(ADVIEW_INVISIBLE);
	}
}
