/*
 * Builds the achievements screen as a game of GAME_WIDTH by GAME_HEIGHT. initGame puts an
 * AccomplishBg on the background layer and adds an AccomplishFrame through add(). Every bind on
 * the game view sends ADVIEW_VISIBLE.
 */
package com.cylavo.dartNinja.interfaces;

import com.cylavo.talroVel.BasicGame;
import com.cylavo.fireBall_plus.AccomplishFrame;
import com.cylavo.fireBall_plus.GameConstants;
import com.cylavo.fireBall_plus.MainActivity;
import com.cylavo.fireBall_plus.MessageWhat;

public class Accomplish extends BasicGame implements GameConstants, MessageWhat{

	public MainActivity mainActivity;
	
	public Accomplish(MainActivity activity) {
		super(activity, GAME_WIDTH, GAME_HEIGHT);
		mainActivity = activity;
	}

	@Override
	public void initGame() {
		AccomplishBg aBG = new AccomplishBg(this);
		addToBackground(aBG);
		
		AccomplishFrame alF = new AccomplishFrame(this);
		add(alF);
	}
	
	@Override
	protected void doOnEveryBindOnGameView() {
		sendEmptyMessage(ADVIEW_VISIBLE);
	}
}
