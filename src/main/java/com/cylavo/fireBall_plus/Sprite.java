/*
 * Base class for this game's sprites: both constructors pass straight through to ASprite, then set
 * the paint's typeface to font/font11.ttf.
 */
package com.cylavo.fireBall_plus;

import com.cylavo.talroVel.ASprite;
import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.Frame;
import com.cylavo.talroVel.IOrdinal;
import com.cylavo.talroVel.TypefaceRes;

public abstract class Sprite extends ASprite implements GameConstants,
		MessageWhat
{

	/**
	 * Static screen size that every sprite's layout math scales against.
	 */
	public static int GAME_WIDTH;
	public static int GAME_HEIGHT;

	public Sprite(BasicGame game, Frame pictureFrame, IOrdinal enumType)
	{
		super(game, pictureFrame, enumType);
		mPaint.setTypeface(TypefaceRes.load(mGame, "font/font11.ttf"));
	}

	public Sprite(BasicGame game, IOrdinal enumType)
	{
		super(game, enumType);
		mPaint.setTypeface(TypefaceRes.load(mGame, "font/font11.ttf"));
	}

}
