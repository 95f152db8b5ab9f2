/*
 * Builds a full-screen options frame with a background pane and two toggle buttons, one for music
 * and one for sound effects. Each button flips to its second bitmap at start when its option is
 * muted, so the icon shows the kept setting. A click plays the click sound, toggles the option in
 * the sound manager and flips the icon again.
 */
package com.cylavo.fireBall_plus;

import android.graphics.Canvas;

import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfImageView;
import com.cylavo.talroVel.ElfOnClickListener;
import com.cylavo.talroVel.ElfType;
import com.cylavo.talroVel.Frame;
import com.calvemex.kuaidaoqiemu3.R;

public class OptionInfo extends Frame implements GameConstants{
	/**
	 * IDs set on the buttons; the listeners ignore the id they receive.
	 */
	static final int MUSIC_BUTTON = 1;
	static final int FX_BUTTON = 2;
	/**
	 * The icons show the kept music and sound settings.
	 */
	public OptionInfo(final BasicGame game) {
		super(game, ElfType.MEDIUM_SHOT, 0, 0, GAME_WIDTH, GAME_HEIGHT);
		OptionMiddlePane oMP = new OptionMiddlePane(mGame);
		add(oMP);	
	
		
		
		final ElfImageView _music = new ElfImageView(game,ElfType.MEDIUM_SHOT, ElfType.BUTTON, R.drawable.fx_a,
				R.drawable.fx_b);
		
		if(mGame.getSoundManage().isMusicOptionMute()){
			_music.switchBitmaps();
		}
		// Centred horizontally (2.4/4.8 is half the width) at 3.35/8 of the height, e.g. (240,
		// 335) on 480x800.
		_music.setCentre(GAME_WIDTH*2.4f/4.8f, GAME_HEIGHT*3.35f/8f);
		
		_music.setId(MUSIC_BUTTON);
		_music.setElfOnClickListener(new ElfOnClickListener() {
			
			@Override
			public void onClick(int id) {
				mGame.getSoundManage().playSound(R.raw.click);
				// State is read fresh on each click and the icon flips in both branches, keeping
				// icon and setting in step.
				if(mGame.getSoundManage().isMusicOptionMute()){
					mGame.getSoundManage().openMusicOption();
					_music.switchBitmaps();
				}else{
					mGame.getSoundManage().closeMusicOption();
					_music.switchBitmaps();
				}
			}
		});
		
		final ElfImageView _fx = new ElfImageView(game,ElfType.MEDIUM_SHOT, ElfType.BUTTON, R.drawable.musiv_a, R.drawable.music_b);
		if(mGame.getSoundManage().isSoundMute()){
			_fx.switchBitmaps();
		}
		_fx.setCentre(GAME_WIDTH*2.4f/4.8f, GAME_HEIGHT*4.8f/8f);
		_fx.setId(FX_BUTTON);
		
		_fx.setElfOnClickListener(new ElfOnClickListener() {
			
			@Override
			public void onClick(int id) {
				mGame.getSoundManage().playSound(R.raw.click);
				if(mGame.getSoundManage().isSoundMute()){
					mGame.getSoundManage().openSound();
					_fx.switchBitmaps();
				}else{
					mGame.getSoundManage().closeSound();
					_fx.switchBitmaps();
				}
			}
		});
		
		add(_music);
		add(_fx);
	}
	class OptionMiddlePane extends Sprite {
		public OptionMiddlePane(BasicGame game) {
			super(game, ElfType.MEDIUM_SHOT);
		}
		@Override
		public void draw(Canvas canvas) {
			// Clears MainActivity.gState on every frame while the options are shown.
			MainActivity.gState = false;
			// Background at 8.75% of the width and 16.875% of the height, about (42, 135) on
			// 480x800.
			canvas.drawBitmap(BitmapRes.load(mGame,R.drawable.option_diban), 0.08749999f*GAME_WIDTH, 0.16875f*GAME_HEIGHT, mPaint);
		}
	}
}
