/*
 * Frame on the foreground layer that covers the whole logical game area; isValid always returns
 * true.
 */
package com.cylavo.talroVel;

/**
 * 前景<br/>
 * 理论前景的左上角的逻辑坐标为 (0,0)，右下角的逻辑坐标为 (a,b)。
 * 
 */
public final class ForegroundFrame extends Frame {
	
	public ForegroundFrame(BasicGame game) {
		super(game, ElfType.FROEGROUND, 0, 0, game.Logic_Game_Width, game.Logic_Game_Height);
	}

	@Override
	public boolean isValid() {
		return true;
	}
	
}
