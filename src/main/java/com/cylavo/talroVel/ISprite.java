package com.cylavo.talroVel;

import android.graphics.Canvas;

public interface ISprite {
	
	public void draw(Canvas canvas);
	/**
	 *该方法不允许当做如下错误使用：<br>
	 *	//game loop<br>
	 *	game.update();<br>
	 *	game.feedback();<br>
	 *<br><br>
	 * 	应该放到一个别的循环中，否则会产生故障，可能现在不会产生问题，但不保证以后都不会(非正常逻辑更不好说)<br>
	 * 	//game loop<br>
	 * 	//here is calc()-method's loop<br>
	 *	game.update();<br>
	 */
	public void feedback();
	/**
	 * Called every frame; SpriteList destroys and removes the sprite once isValid is false after
	 * calc.
	 */
	public void calc();
	public void destroy();
	public boolean isValid();
	public int ordinal();
}
