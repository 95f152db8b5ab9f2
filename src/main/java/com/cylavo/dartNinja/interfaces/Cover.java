/*
 * Builds the title menu. initGame lays out a full-screen background and six buttons, each tagged
 * with one of the id constants. Every tap goes through one listener that plays the click and
 * switchpane sounds and then sends the message of the chosen screen. Drawing the background sets
 * the static MainActivity.gState to true, and the CREDITS case writes mainActivity.helpPane before
 * its message is sent.
 */
package com.cylavo.dartNinja.interfaces;

import android.graphics.Canvas;

import com.cylavo.talroVel.ASprite;
import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfImageView;
import com.cylavo.talroVel.ElfOnClickListener;
import com.cylavo.talroVel.ElfType;
import com.cylavo.fireBall_plus.GameConstants;
import com.cylavo.fireBall_plus.MainActivity;
import com.cylavo.fireBall_plus.MessageWhat;
import com.calvemex.kuaidaoqiemu3.R;

/**
 * Title menu. Each button id maps to one message in the click handler.
 */
public class Cover extends BasicGame implements GameConstants, MessageWhat
{
	/**
	 * NOTHING has no case, and like any unlisted id it falls to default and does nothing.
	 */
	static final int NOTHING=0;
	static final int NEW_GAME=1;
	static final int SOCIAL=2;
	static final int GAME_OPTION=3;
	static final int CREDITS=4;
	static final int SHOP=5;
	static final int ACCOMPLISH=6;
	static final int MORE=7;

	/**
	 * Built as an ASprite on the BACKGROUND layer, while the other screens build their backdrops
	 * as MEDIUM_SHOT Sprite objects.
	 */
	class Background extends ASprite
	{
		public Background(BasicGame game) {super(game, ElfType.BACKGROUND);}
		
		public void draw(Canvas canvas) 
		{
			// Set on every frame this backdrop draws, not once, so it is true again each time the
			// menu is drawn.
			MainActivity.gState = true;
			canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_01), 0, 0, mPaint);
		}
	}

	/**
	 * Each button sends the message of its screen; MORE only plays sounds.
	 */
	ElfOnClickListener mElfOnClickListener = new ElfOnClickListener()
	{
		public void onClick(int id)
		{
			switch (id)
			{
			case NEW_GAME:
				getSoundManage().playSound(R.raw.click);
				getSoundManage().playSound(com.calvemex.kuaidaoqiemu3.R.raw.switchpane);
				// A new game goes to chapter select first, not straight to a level.
				sendEmptyMessage(GO_TO_CHAPTER_SELECT);	
				break;
			case SOCIAL:
				getSoundManage().playSound(R.raw.click);
				getSoundManage().playSound(com.calvemex.kuaidaoqiemu3.R.raw.switchpane);
				// The SOCIAL id, worn by the hiscore button, opens GO_TO_ABOUT.
				sendEmptyMessage(GO_TO_ABOUT);
				break;
			case GAME_OPTION:
				getSoundManage().playSound(R.raw.click);
				getSoundManage().playSound(com.calvemex.kuaidaoqiemu3.R.raw.switchpane);
				sendEmptyMessage(GO_TO_OPTION);
				break;
			case CREDITS:
				// Set before GO_TO_HELP is sent, so the help screen sees -1.
				mainActivity.helpPane = -1;
				getSoundManage().playSound(R.raw.click);
				getSoundManage().playSound(com.calvemex.kuaidaoqiemu3.R.raw.switchpane);
				sendEmptyMessage(GO_TO_HELP);
				break;
			case SHOP:
				getSoundManage().playSound(R.raw.click);
				getSoundManage().playSound(com.calvemex.kuaidaoqiemu3.R.raw.switchpane);
				sendEmptyMessage(GO_TO_SHOP);
				break;
			case ACCOMPLISH:
				getSoundManage().playSound(R.raw.click);
				getSoundManage().playSound(com.calvemex.kuaidaoqiemu3.R.raw.switchpane);
				sendEmptyMessage(GO_TO_ACCOMPLISH);
				break;
			case MORE:
				getSoundManage().playSound(R.raw.click);
				getSoundManage().playSound(com.calvemex.kuaidaoqiemu3.R.raw.switchpane);
				break;
			default:break;
			}
		}
	};
	
	/**
	 * Read by the CREDITS case. It is declared after the listener, but the constructor assigns it
	 * before any tap can arrive.
	 */
	private MainActivity mainActivity;
	
	/**
	 * Sends ADVIEW_VISIBLE once, here at construction, rather than on every bind as the other
	 * screens do.
	 */
	public Cover(MainActivity activity) 
	{
		super(activity, GAME_WIDTH, GAME_HEIGHT);
		mainActivity = activity;
		sendEmptyMessage(ADVIEW_VISIBLE);
	}

	@Override
	public void initGame()
	{
		addToBackground(new Background(this));
		
		ElfImageView _newGame_a = new ElfImageView(this, ElfType.MEDIUM_SHOT, ElfType.BUTTON,com.calvemex.kuaidaoqiemu3.R.drawable.play_button_a, com.calvemex.kuaidaoqiemu3.R.drawable.play_button_b);
		// Centres are fractions of the game size, x over 4.8 and y over 8. For a 480 by 800 game,
		// the play button sits at 242, 505.
		_newGame_a.setCentre(GAME_WIDTH*2.42f / 4.8f, GAME_HEIGHT * 5.05f / 8f);
		_newGame_a.setId(NEW_GAME);
		_newGame_a.setElfOnClickListener(mElfOnClickListener);

		ElfImageView _social_a = new ElfImageView(this,ElfType.MEDIUM_SHOT, ElfType.BUTTON, com.calvemex.kuaidaoqiemu3.R.drawable.hiscore_button_a,com.calvemex.kuaidaoqiemu3.R.drawable.hiscore_button_b);
		_social_a.setCentre(GAME_WIDTH*4.23f/4.8f, GAME_HEIGHT * 4.54f / 8f);
		_social_a.setId(SOCIAL);
		_social_a.setElfOnClickListener(mElfOnClickListener);
		
		ElfImageView _gameOption_a = new ElfImageView(this,ElfType.MEDIUM_SHOT, ElfType.BUTTON, com.calvemex.kuaidaoqiemu3.R.drawable.option_button_a,com.calvemex.kuaidaoqiemu3.R.drawable.option_button_b);
		_gameOption_a.setCentre(GAME_WIDTH*1.31f/4.8f, GAME_HEIGHT * 6.76f / 8f);
		_gameOption_a.setId(GAME_OPTION);
		_gameOption_a.setElfOnClickListener(mElfOnClickListener);
		
		ElfImageView _credits_a = new ElfImageView(this,ElfType.MEDIUM_SHOT,ElfType.BUTTON, com.calvemex.kuaidaoqiemu3.R.drawable.help_button_a, com.calvemex.kuaidaoqiemu3.R.drawable.help_button_b);
		// The CREDITS id goes to the help button images.
		_credits_a.setCentre(GAME_WIDTH*0.93f / 4.8f, GAME_HEIGHT * 3.65f / 8f);
		_credits_a.setId(CREDITS);
		_credits_a.setElfOnClickListener(mElfOnClickListener);
		
		ElfImageView _shop_a = new ElfImageView(this,ElfType.MEDIUM_SHOT,ElfType.BUTTON,com.calvemex.kuaidaoqiemu3.R.drawable.shop_button_a, com.calvemex.kuaidaoqiemu3.R.drawable.shop_button_b);
		_shop_a.setCentre(GAME_WIDTH*3.78f / 4.8f, GAME_HEIGHT * 6.61f / 8f);
		_shop_a.setId(SHOP);
		_shop_a.setElfOnClickListener(mElfOnClickListener);
		
		// No button is created with the MORE id.
		ElfImageView _accomplish = new ElfImageView(this,ElfType.MEDIUM_SHOT,ElfType.BUTTON,com.calvemex.kuaidaoqiemu3.R.drawable.accbutton_a, com.calvemex.kuaidaoqiemu3.R.drawable.accbutton_b);
		_accomplish.setCentre(GAME_WIDTH*4.1f / 4.8f, GAME_HEIGHT * 0.84f / 8f);
		_accomplish.setId(ACCOMPLISH);
		_accomplish.setElfOnClickListener(mElfOnClickListener);
		
		// Every button goes through addToBackground, and nothing on this screen is added with
		// add().
		addToBackground(_newGame_a);
		addToBackground(_social_a);
		addToBackground(_gameOption_a);
		addToBackground(_credits_a);
		addToBackground(_shop_a);
		addToBackground(_accomplish);
	}
}
