/*
 * The banner's motion is driven by a frame counter advanced in draw(). onTouchEvent uses the
 * banner's current bottom edge, moveY, to decide whether a tap landed on it. When the banner has
 * slid fully back up, it unregisters itself from touch handling and marks itself invalid.
 */
package com.cylavo.fireBall_plus;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.cylavo.talroVel.ElfType;
import com.cylavo.talroVel.IOnTouch;

import java.util.List;

import talroVel.module.Redirect;

/**
 * A banner that slides down from the top. A tap on it opens the store page for
 * com.cylavo.magicLab.
 */
public class MagicButton extends Sprite implements IOnTouch {

	private Game ZGame;
	/**
	 * Logical Y of the last ACTION_DOWN.
	 */
	private float fingureY;
	/**
	 * Current bottom edge of the banner in logical units; a tap above it counts as a hit.
	 */
	private int moveY = 0;
	/**
	 * Starting at -20 gives twenty frames of delay before the slide begins.
	 */
	private int countFrame = -20;
	private int endY = (int) (GAME_HEIGHT * (150)/ 800.0f);
	
	public MagicButton(Game game) {
		super(game, ElfType.LAYER_3);
		ZGame = game;
		// Registers for touches before the install check, so it stays registered even when
		// setValid(false) follows.
		mGame.checkInOnTouch(this, ElfType.FOREGROUND_BUTTON);
		if(isMagicInstalled(game.getGameActivity())){
			setValid(false);
		}
	}
	
	/**
	 * Linear scan of the installed package list using an exact name match. It stops at the first
	 * hit and returns false when the list is empty.
	 */
	private boolean isMagicInstalled(Context context) {
		boolean installed = false; 
		List<PackageInfo> packageList = context.getPackageManager().getInstalledPackages(0);
		for(int i=0; i<packageList.size();i++){
			PackageInfo pi = packageList.get(i); 
			if(pi.packageName.equals("com.cylavo.magicLab")){
				installed = true;
				break;
			}
		}
		return installed;
	}

	@Override
	public void draw(Canvas canvas) {
		// slide in, hold, then slide back out
		countFrame++;
		if(countFrame <= 20 && countFrame >=0){
			// The step is endY/20 using integer division. For example, with GAME_HEIGHT 800, endY
			// is 150 and the step is 7. Frames 0 to 20 reach 147, and frame 21 snaps the banner to
			// 150. From frame 70 it drops by 7 per frame and first goes negative (-4) at frame 91.
			moveY += endY/20;
		} else if(countFrame > 20 && countFrame < 70){
			moveY = endY;
		} else if(countFrame >= 70){
			moveY -= endY/20;
		}	
		
		if(moveY < 0){
			mGame.checkOutOnTouch(this);
			setValid(false);
		}
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			fingureY = mFrame.screenToLogicY(event.getX(), event.getY());
			if(fingureY < moveY ){
				Redirect.goToMarket(mGame, "com.cylavo.magicLab");
				
				// Stores 100 at index 13 of gameInfo after the store page is opened.
				ZGame.GAME_ACTIVITY.gameData.gameInfo.set(13, 100);
				
			}
		}
		// Returns false in every case, including a hit.
		return false;
	}

}
