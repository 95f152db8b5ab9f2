/*
 * Frame covering the whole logical game area from the origin, which always reports itself valid.
 */
package com.cylavo.talroVel;

public final class BackgroundFrame extends Frame {
	
	public BackgroundFrame(BasicGame game) {
		super(game, ElfType.BACKGROUND, 0, 0, game.Logic_Game_Width, game.Logic_Game_Height);
	}
	
	public boolean isValid() {
		return true;
	}

}
