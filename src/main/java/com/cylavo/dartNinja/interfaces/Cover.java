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
 * Title menu. Each button id maps to one message number in the click handler.
 */
public class Cover extends BasicGame implements GameConstants, MessageWhat
{
	static final int NOTHING=0;
	static final int NEW_GAME=1;
	static final int SOCIAL=2;
	static final int GAME_OPTION=3;
	static final int CREDITS=4;
	static final int SHOP=5;
	static final int ACCOMPLISH=6;
	static final int MORE=7;

	class Background extends ASprite
	{
		public Background(BasicGame game) {super(game, ElfType.BACKGROUND);}
		
		public void draw(Canvas canvas) 
		{
			// Set on every frame while this background draws, not just once.
			MainActivity.gState = true;
			canvas.drawBitmap(BitmapRes.load(mGame, com.calvemex.kuaidaoqiemu3.R.drawable.bg_01), 0, 0, mPaint);
		}
	}

	/**
	 * NEW_GAME sends 17, SOCIAL sends 35, GAME_OPTION sends 28, CREDITS sends 26, SHOP sends 34,
	 * ACCOMPLISH sends 27. MORE only plays sounds.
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
				sendEmptyMessage(17);	
				break;
			case SOCIAL:
				getSoundManage().playSound(R.raw.click);
				getSoundManage().playSound(com.calvemex.kuaidaoqiemu3.R.raw.switchpane);
				sendEmptyMessage(35);
				break;
			case GAME_OPTION:
				getSoundManage().playSound(R.raw.click);
				getSoundManage().playSound(com.calvemex.kuaidaoqiemu3.R.raw.switchpane);
				sendEmptyMessage(28);
				break;
			case CREDITS:
				// Set before message 26 is sent, so whatever handles 26 sees -1.
				mainActivity.helpPane = -1;
				getSoundManage().playSound(R.raw.click);
				getSoundManage().playSound(com.calvemex.kuaidaoqiemu3.R.raw.switchpane);
				sendEmptyMessage(26);
				break;
			case SHOP:
				getSoundManage().playSound(R.raw.click);
				getSoundManage().playSound(com.calvemex.kuaidaoqiemu3.R.raw.switchpane);
				sendEmptyMessage(34);
				break;
			case ACCOMPLISH:
				getSoundManage().playSound(R.raw.click);
				getSoundManage().playSound(com.calvemex.kuaidaoqiemu3.R.raw.switchpane);
				sendEmptyMessage(27);
				break;
			case MORE:
				getSoundManage().playSound(R.raw.click);
				getSoundManage().playSound(com.calvemex.kuaidaoqiemu3.R.raw.switchpane);
				break;
			default:break;
			}
		}
	};
	
	private MainActivity mainActivity;
	
	/**
	 * Sends message 30 once, here at construction, rather than on every bind as the other screens
	 * do.
	 */
	public Cover(MainActivity activity) 
	{
		super(activity, GAME_WIDTH, GAME_HEIGHT);
		mainActivity = activity;
		sendEmptyMessage(30);
	}

	@Override
	public void initGame()
	{
		addToBackground(new Background(this));
		
		ElfImageView _newGame_a = new ElfImageView(this, ElfType.MEDIUM_SHOT, ElfType.BUTTON,com.calvemex.kuaidaoqiemu3.R.drawable.play_button_a, com.calvemex.kuaidaoqiemu3.R.drawable.play_button_b);
		// Centres use a 4.8 x 8 grid. For example, 2.42 / 4.8 is about 50.4% of GAME_WIDTH.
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
		_credits_a.setCentre(GAME_WIDTH*0.93f / 4.8f, GAME_HEIGHT * 3.65f / 8f);
		_credits_a.setId(CREDITS);
		_credits_a.setElfOnClickListener(mElfOnClickListener);
		
		ElfImageView _shop_a = new ElfImageView(this,ElfType.MEDIUM_SHOT,ElfType.BUTTON,com.calvemex.kuaidaoqiemu3.R.drawable.shop_button_a, com.calvemex.kuaidaoqiemu3.R.drawable.shop_button_b);
		_shop_a.setCentre(GAME_WIDTH*3.78f / 4.8f, GAME_HEIGHT * 6.61f / 8f);
		_shop_a.setId(SHOP);
		_shop_a.setElfOnClickListener(mElfOnClickListener);
		
		// Registered as ACCOMPLISH. No button is created with the MORE id.
		ElfImageView _more1 = new ElfImageView(this,ElfType.MEDIUM_SHOT,ElfType.BUTTON,com.calvemex.kuaidaoqiemu3.R.drawable.accbutton_a, com.calvemex.kuaidaoqiemu3.R.drawable.accbutton_b);
		_more1.setCentre(GAME_WIDTH*4.1f / 4.8f, GAME_HEIGHT * 0.84f / 8f);
		_more1.setId(ACCOMPLISH);
		_more1.setElfOnClickListener(mElfOnClickListener);
		
		addToBackground(_newGame_a);
		addToBackground(_social_a);
		addToBackground(_gameOption_a);
		addToBackground(_credits_a);
		addToBackground(_shop_a);
		addToBackground(_more1);
	}
}
