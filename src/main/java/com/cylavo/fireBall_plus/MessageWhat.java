/*
 * Message codes that screens send and MainActivity switches on through msg.what; its handler has
 * no case for BACK_TO_COVER, GMAE_OVER, RESTART_LEVEL or GAME_SUSPEND.
 */
package com.cylavo.fireBall_plus;

public interface MessageWhat {
	 int GO_TO_CHAPTER_SELECT = 17;
	 int GO_TO_GAME = 18;
	 int BACK_TO_COVER = 19;
	 int GMAE_OVER = 20;
	 int RESTART_LEVEL = 21;
	
	 int GAME_SUSPEND = 24;
	 int GO_TO_LEVEL_SELECT = 25;
	 
	 int RESTART = 23;
	 int GO_TO_HELP = 26;
	 int GO_TO_ACCOMPLISH = 27;
	 int GO_TO_OPTION = 28;
	 int GO_TO_GAME_HELP = 29;
	 int ADVIEW_VISIBLE = 30;//外推广告条显示
	 int ADVIEW_INVISIBLE = 31;//外推广告条消失 
	 int SUBMIT_LEVEL =32;
	 int SUBMIT_TOTAL  = 33;
	 int GO_TO_SHOP = 34;
	 int GO_TO_ABOUT = 35;
	
}
