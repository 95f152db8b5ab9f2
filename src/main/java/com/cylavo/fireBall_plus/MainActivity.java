/*
 * Runs the game's activity: it picks a 480x800 or 320x480 layout from screen density, starts on a
 * Cover screen, loads the saved GameData, derives achievement progress from it and loads sounds.
 * Screen changes arrive as Message codes and become new screens built from the shared CHAPTER,
 * LEVEL and helpPane fields. GameData is read from and written to one file with Java
 * serialization. checkInfo must run only after load has left gameData non-null.
 */
package com.cylavo.fireBall_plus;

import android.os.Bundle;
import android.os.Message;

import com.cylavo.dartNinja.interfaces.Accomplish;
import com.cylavo.dartNinja.interfaces.ChapterSelect;
import com.cylavo.dartNinja.interfaces.Cover;
import com.cylavo.dartNinja.interfaces.HelpPane;
import com.cylavo.dartNinja.interfaces.LevelSelect;
import com.cylavo.dartNinja.interfaces.OptionPane;
import com.cylavo.talroVel.ASprite;
import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BasicGameActivity;
import com.cylavo.talroVel.Frame;
import com.cylavo.talroVel.box2d.ElfBody;
import com.cylavo.shop.ShopPane;
import com.cylavo.util.AboutPane;
import com.calvemex.kuaidaoqiemu3.R;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import talroVel.module.promote.AppInfoManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.LinkedList;

import zj.sdk.charge.FeeInterface;

public class MainActivity extends BasicGameActivity implements MessageWhat,GameConstants{
	/**
	 * Set to the running instance in onCreate, giving static access to this activity.
	 */
	public static MainActivity ma;
	/**
	 * Chapter and level passed to every Game, LevelSelect and restart built in
	 * handleMessageInstance.
	 */
	public int CHAPTER = 1;
	public int LEVEL = 0;
	public int island = 0;
	/**
	 * Help page for GO_TO_HELP: -1 opens the general help, -2 restarts the current level instead,
	 * and any other value opens that page.
	 */
	public int helpPane = -1;
	public GameData gameData;
	/**
	 * Achievement points summed by checkInfo, which resets it to 0 before each count.
	 */
	int playerLevel = 0;
	/**
	 * Cleared on every handled message and on each draw of the options pane.
	 */
	public static boolean gState = false;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FeeInterface.initializeApp(this);
		ma = this;
		
		// gameData must already be set here; when the slash list is missing or empty it is filled
		// with seven zeros at indexes 0 to 6.
		if(gameData.newMinSlash==null || gameData.newMinSlash.size()==0 ){
				if(gameData.newMinSlash==null)
					gameData.newMinSlash = new LinkedList<Integer>();
				gameData.newMinSlash.add(0,0);
				gameData.newMinSlash.add(1,0);
				gameData.newMinSlash.add(2,0);
				gameData.newMinSlash.add(3,0);
				gameData.newMinSlash.add(4,0);
				gameData.newMinSlash.add(5,0);
				gameData.newMinSlash.add(6,0);
		}
	}
	public void bindGame() {
		ScoreloopManagerSingleton.setICON_RESID(R.drawable.icon);
		// High density (above 160) gets the 480x800 layout with 50 ms frames; otherwise it gets
		// 320x480 with 70 ms frames and smaller scale factors. Each of the five engine classes
		// keeps its own static size, so all must get the same pair before any screen is built.
		if(this.getDisplayDensity() > 160){
			LevelInfo.gamePercent = 1;
			LevelInfo.dartPercent = 1;
			Frame.GAME_HEIGHT = 800;
			Frame.GAME_WIDTH = 480;
		
			BasicGame.FRAME_LAST_MS = 50;
			BasicGame.GAME_HEIGHT = 800;
			BasicGame.GAME_WIDTH = 480;
			ASprite.GAME_HEIGHT = 800;
			ASprite.GAME_WIDTH = 480;
			ElfBody.GAME_HEIGHT = 800;
			ElfBody.GAME_WIDTH = 480;
			Sprite.GAME_HEIGHT = 800;
			Sprite.GAME_WIDTH = 480;
			LevelInfo.scale(480,800);
		}else if(this.getDisplayDensity() <= 160){			
			LevelInfo.gamePercent = 0.6f;
			LevelInfo.dartPercent = 0.62f;
			Frame.GAME_HEIGHT = 480;
			Frame.GAME_WIDTH = 320;		
			BasicGame.FRAME_LAST_MS = 70;
			BasicGame.GAME_HEIGHT = 480;
			BasicGame.GAME_WIDTH = 320;
			ASprite.GAME_HEIGHT = 480;
			ASprite.GAME_WIDTH = 320;
			ElfBody.GAME_HEIGHT = 480;
			ElfBody.GAME_WIDTH = 320;
			Sprite.GAME_HEIGHT = 480;
			Sprite.GAME_WIDTH = 320;
			LevelInfo.scale(320,480);
		}
		// The Cover screen is created before initSound, which loads the save data and sounds.
		mGame = new Cover(MainActivity.this);
		initSound();

	}

	private void initSound() {
		AppInfoManager.init(MainActivity.this);
		getSoundManage().playMusic("music/bg_music.ogg");
		// load runs before checkInfo because checkInfo reads gameData fields and load leaves
		// gameData non-null.
		load();
		checkInfo();
		getSoundManage().loadSound(R.raw.click, R.raw.switchpane,
				R.raw.extralife, R.raw.gai, R.raw.gai1, R.raw.peng,
				R.raw.cut1, R.raw.cut2, R.raw.explode,
				R.raw.explode1, R.raw.gamefail, R.raw.gamesucc, R.raw.invisible,
				R.raw.pick, R.raw.slowtime, R.raw.wave);

	}
	protected void handleMessageInstance(Message msg) {
		gState = false;
		switch (msg.what) {
//常用消息↓
		case GO_TO_LEVEL_SELECT:
			goToGame(new LevelSelect(this,CHAPTER));
			break;
		case RESTART:
			replaceGame(new Game(this,CHAPTER,LEVEL));
			break;
		case GO_TO_CHAPTER_SELECT:
			goToGame(new ChapterSelect(this));
			break;
		case GO_TO_GAME:
			goToGame(new Game(this,CHAPTER,LEVEL));		
			break;
		case GO_TO_HELP:
			// -2 skips help and starts the level directly.
			if(helpPane == -2){
				replaceGame(new Game(this,CHAPTER,LEVEL));
				break;
			}
			if(helpPane == -1){
				goToGame(new HelpPane(this));
			}else{
				replaceGame(new HelpPane(this,helpPane));
			}
			break;
		case GO_TO_ACCOMPLISH:
			goToGame(new Accomplish(this));
			break;
		case GO_TO_OPTION:
			goToGame(new OptionPane(this));
			break;
		case GO_TO_GAME_HELP:
			goToGame(new HelpPane(this,helpPane));
			break;
		case ADVIEW_VISIBLE:
			super.setAdVisible();
			break;
		case ADVIEW_INVISIBLE:
			super.setAdInvisible();
			break;
		case SUBMIT_LEVEL:
			// Reports the current level's high score with LEVEL+1 as the second argument, so level
			// 0 goes out as 1 and 0 stays free for the total score below.
			ScoreloopManagerSingleton.get().onGamePlayEnded(Double.valueOf(gameData.highScore.get(LEVEL)),new Integer(LEVEL+1));
			break;
		case SUBMIT_TOTAL:
			ScoreloopManagerSingleton.get().onGamePlayEnded(Double.valueOf(gameData.totalHighScore) ,new Integer(0) );
			break;
		case GO_TO_SHOP:
			goToGame(new ShopPane(this));
			break;
		case GO_TO_ABOUT:
			goToGame(new AboutPane(this));
			break;
		}
	}

	/**
	 * Restores gameData from the save file. A missing file, a read error or a wrong class is
	 * printed and skipped, and if nothing was read a new GameData is used, so gameData is non-null
	 * afterward.
	 */
	public void load(){
		FileInputStream fis = null;
		try {
			fis = new FileInputStream("data/data/com.calvemex.kuaidaoqiemu3/1_replay.data");
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		if(fis!=null){
			ObjectInputStream input;
			try {
				input = new  ObjectInputStream(fis);
				try {
					gameData = (GameData) input.readObject();
				} catch (OptionalDataException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				input.close();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(gameData==null){
			gameData = new GameData();
		}
	}
	/**
	 * Overwrites the save file with the whole serialized gameData, and is called from doOnQuit;
	 * open or write errors are printed and that save is dropped.
	 */
	public void saveInfoIntoFile(){
		FileOutputStream fos = null;
			try {
				fos = new FileOutputStream("data/data/com.calvemex.kuaidaoqiemu3/1_replay.data");
			} catch (FileNotFoundException e1) {
				
				e1.printStackTrace();
			}

			if(fos!=null){
				ObjectOutputStream out = null;
				try {
					out = new ObjectOutputStream(fos);
					out.writeObject(gameData);			
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}
	public void doOnQuit() {
		saveInfoIntoFile();
	}
	
    /**
     * Turns lifetime totals into achievement flags (gameInfo indexes 1 to 9), progress percentages
     * in LevelInfo.accData and a rank. A goal past its threshold adds points and shows 100; below
     * it, the value is divided to give the percent reached. Example: 1500 slashes passes 100 (+5,
     * row 1 = 100) but not 2000, so row 2 = 1500/20 = 75 and row 3 = 1500/300 = 5.
     */
    public void checkInfo(){
    	playerLevel = 0;
    	if(gameData.totalSlashCount>100){
    		playerLevel+=5;
    		gameData.gameInfo.set(1,1);
    		LevelInfo.accData[1][0] = 100;
    		if(gameData.totalSlashCount>2000){
    			playerLevel+=10;
    			LevelInfo.accData[2][0] = 100;
    			gameData.gameInfo.set(2,1);
    			if(gameData.totalSlashCount>30000){
    				gameData.gameInfo.set(3,1);
    				playerLevel+=25;
    				LevelInfo.accData[3][0] = 100;
    			}else{
    				LevelInfo.accData[3][0] = gameData.totalSlashCount/300;
    			}
    		}else{
    			LevelInfo.accData[2][0] = gameData.totalSlashCount/20;
    			LevelInfo.accData[3][0] = gameData.totalSlashCount/300;
    		}
    	}else{
    		LevelInfo.accData[1][0] =  gameData.totalSlashCount;
    		LevelInfo.accData[2][0] =  gameData.totalSlashCount/20;
			LevelInfo.accData[3][0] = gameData.totalSlashCount/300;
    	}
    	// Play time follows the same pattern; for example 1800 gives row 4 = 1800/36 = 50.
    	if(gameData.totalTime>3600){   		
    		playerLevel+=15;
    		gameData.gameInfo.set(4,1);
    		LevelInfo.accData[4][0] = 100;
    		if(gameData.totalTime>86400){
    			LevelInfo.accData[5][0] = 100;
    			playerLevel+=30;
    			gameData.gameInfo.set(5,1);
    		}else{
    			LevelInfo.accData[5][0] = gameData.totalTime/864;
    		}
    	}else{
    		LevelInfo.accData[4][0] =  gameData.totalTime/36;
			LevelInfo.accData[5][0] = gameData.totalTime/864;
    	}
    	
    	
    	// Uses the first entry of highScore; 10000 shows 10000/200 = 50.
    	if(gameData.highScore.get(0)>=20000 ){
    		playerLevel+=25;
    		gameData.gameInfo.set(6,1);
    		LevelInfo.accData[6][0] = 100;
    	}else{
    		LevelInfo.accData[6][0] = gameData.highScore.get(0)/200;
    	}
    	// Reaching 600000 also passes 450000, so together the two add 90 points.
    	if(gameData.totalHighScore>=450000){
    		playerLevel+=30;
    		gameData.gameInfo.set(7,1);
    		LevelInfo.accData[7][0] = 100;
    		if(gameData.totalHighScore>=600000){
    			playerLevel+=60;
        		gameData.gameInfo.set(8,1);
        		LevelInfo.accData[8][0] = 100;
    		}else{
    			LevelInfo.accData[8][0] = gameData.totalHighScore/6000;
    		}
    	}else{
    		LevelInfo.accData[7][0] = gameData.totalHighScore/4500;
			LevelInfo.accData[8][0] = gameData.totalHighScore/6000;
    	}
    	// Ranks are tested in order, so each test only catches what earlier ones missed: 5-9 gives
    	// rank 2, 30-59 rank 3, 60-119 rank 4, 120-179 rank 5, 180-279 rank 6 and 280-399 rank 7.
    	// Other totals leave gameInfo index 9 and the title unchanged. Example: 45 gives 45/5 = 9,
    	// then 45/30 = 1, so rank 3.
    	if(playerLevel/5 == 1){
    		gameData.gameInfo.set(9,1);
    		LevelInfo.accData[0][0] = "Level 2: Primary Ninja";
    	}else
    	if(playerLevel/30 == 1){
    		gameData.gameInfo.set(9,2);
    		LevelInfo.accData[0][0] = "Level 3: Missing Ninja";
    	}else
       	if(playerLevel/60 == 1){
       		gameData.gameInfo.set(9,3);
       		LevelInfo.accData[0][0] = "Level 4: Lighting Ninja";
    	}else
        if(playerLevel/90 == 1){
        	gameData.gameInfo.set(9,4);
        	LevelInfo.accData[0][0] = "Level 5: Sky Ninja";
    	}else
    	if(playerLevel/140 == 1){
    		gameData.gameInfo.set(9,5);
    		LevelInfo.accData[0][0] = "Level 6: Ninja King";
    	}else 
    	if(playerLevel/200 == 1){
    		gameData.gameInfo.set(9,6);
    		LevelInfo.accData[0][0] = "Level 7: God of Dart Ninja";
    	}
    	
    }
    
    public void onResume() {
    	super.onResume();
    	// Only an active Game is redrawn on resume; other screens are left as they are.
    	if(mGame!=null &&mGame instanceof Game){
    		((Game) mGame).RefreshScreen();
    	}
    }
}
