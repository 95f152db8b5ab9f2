/*
 * Shared compile-time constants for the game: dart radii, type codes and speeds, asset paths,
 * shape and color names, layout sizes, buff codes, and the Box2D collision setup. Classes pick
 * these up by implementing the interface, as GameSuspendPane does, so every field here is
 * implicitly public static final.
 */
package com.cylavo.fireBall_plus;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;

public interface GameConstants {
	
	static final float WALL_HEIGHT = 10f;
	
	float SMALL_DART_RADIUS = 23.08f;
	float BIG_DART_RADIUS = 30.08f;
	float CHANGE_DART_RADIUS_A = 18.0f;
	float CHANGE_DART_RADIUS_B = 23.0f;
	float CHANGE_DART_RADIUS_C = 28.0f;
	float INVISIBLE_DART_RADIUS = 23.286f;
	
	float SPEED_DART_RADIUS = 20.61f;
	float EXPLODE_DART_RADIUS = 29.34f;
	
	
	String FONT_PATH = "font/font11.ttf";
	String MUSIC_PATH = "music/bg_music.ogg"; 
	/**
	 * Arguments are density, elasticity, friction, sensor flag, category bits, mask bits and group
	 * index, so walls are 2000 times denser than boxes and pieces. The category and mask constants
	 * carry the GameConstants prefix because they are declared further down; they are constants,
	 * so their values are inlined.
	 */
	FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(2000f, 1f, 0, false, GameConstants.CATEGORYBIT_WALL, GameConstants.MASKBITS_WALL, (short) 0);//墙壁
	FixtureDef BOX_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 1f, 0, false, GameConstants.CATEGORYBIT_BOX, GameConstants.MASKBITS_BOX, (short) 0);  //板子
	FixtureDef PIECE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 1f, 0, false, GameConstants.CATEGORYBIT_PIECE, GameConstants.MASKBITS_PIECE, (short) 0); //道具
	
	/**
	 * Each category must be a distinct power of two so the sums below work as bit masks.
	 */
	short CATEGORYBIT_WALL = 1;
	short CATEGORYBIT_BOX = 2;
	short CATEGORYBIT_PIECE = 4;
	
	/**
	 * 4 + 2 + 1 = 7 and 2 + 1 = 3, the masks used in the fixture defs.
	 */
	short MASKBITS_WALL = CATEGORYBIT_PIECE + CATEGORYBIT_BOX + CATEGORYBIT_WALL;
	short MASKBITS_BOX = CATEGORYBIT_WALL + CATEGORYBIT_BOX;
	/**
	 * Box2D needs each side's mask to include the other's category. A piece (category 4, mask 1)
	 * therefore hits only walls: the box mask 3 lacks bit 4, and the piece mask lacks bit 2.
	 */
	short MASKBITS_PIECE = CATEGORYBIT_WALL;
	
	String SHAPE_TYPE_CIRCLE = "circle";
	String SHAPE_TYPE_TRIANGLE = "triangle";
	String SHAPE_TYPE_SQUARE = "square";
	String SHAPE_TYPE_TWIST = "twist";
	String SHAPE_TYPE_BUMP = "bump";
	String SHAPE_TYPE_RECTANGLE2 = "rectangle2";
	String SHAPE_TYPE_RECTANGLE3 = "rectangle3";
	String SHAPE_TYPE_RECTANGLE4 = "rectangle4";
	
	String COLOR_TYPE_BLACK = "black";
	String COLOR_TYPE_BLUE = "blue";
	String COLOR_TYPE_GREEN = "green";
	String COLOR_TYPE_RED = "red";
	
	int DART_SMALL_SLOW = 22;
	int DART_SMALL_FAST = 24;
	int DART_SMALL_MEDIUM = 23;
	int DART_BIG = 31;
	int DART_CHANGE = 40;
	int DART_EXPLODE = 32;
	int DART_INVISIBLE = 29;
	
	int FIGURE_WIDTH =  250;
	int FIGURE_HEIGHT =  1600 >> 2;
	int PLATFORM_WIDTH =  240;
	int PLATFORM_HEIGHT =  10;
	
	/**
	 * Index of the final level; the per-level lists built in GameData hold 70 entries, indices 0
	 * to 69.
	 */
	int LASTLEVEL = 69;
	
	
	//添加备份文件的目标路径
	String replayFile = "data/data/com.calvemex.kuaidaoqiemu3/1_replay.data";
	int version = 1;
	
	int SlOW_BUFF = 500;
	int RECOVER_BUFF = 501;
	int DELETE_BUFF = 502;
	int CUTIRON_BUFF = 503;
	
	// 匀速移速
	int DART_SMALL_SLOW_SPEED = 8;
	// 变速移速
	int DART_SMALL_FAST_SPEED = 12;
	// 指定中速
	int DART_SMALL_MEDIUM_SPEED = 10;
	// 变大
	int DART_BIG_SPEED = 7;
	// 变形
	int DART_CHANGE_SPEED = 8;
	// 爆炸
	int DART_EXPLODE_SPEED = 7;
	// 隐身
	int DART_INVISIBLE_SPEED = 9;
	
	int WORLD_EXPAND = 0;
	
}
