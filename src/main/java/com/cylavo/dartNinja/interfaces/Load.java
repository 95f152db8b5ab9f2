/*
 * A game screen of the given size that adds nothing, because its init hook is empty.
 */
package com.cylavo.dartNinja.interfaces;

import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BasicGameActivity;

public class Load extends BasicGame {

	public Load(BasicGameActivity mGameActivity, int gameWidth, int gameHeight) {
		super(mGameActivity, gameWidth, gameHeight);
	}

	@Override
	public void initGame() {
	}

}
