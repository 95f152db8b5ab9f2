/*
 * Serializable progress record, reached as gameData through the activity, holding per-level lists
 * and running totals; the constructor builds a fresh profile with one entry per level.
 */
package com.cylavo.fireBall_plus;

import java.io.Serializable;
import java.util.LinkedList;

public class GameData implements Serializable
{
	public LinkedList<Integer> highScore;
	public LinkedList<Integer> starNum;
	public LinkedList<Integer> gameInfo;
	public LinkedList<Integer> passLevel;
	public LinkedList<Integer> levelMinTime;
	public LinkedList<Integer> levelMinSlash;
	public LinkedList<Integer> newMinSlash;
	public int failTime;
	public int totalTime;
	public int totalSlashCount;
	public int skipJumpNum;
	public int totalHighScore;
	public int skipPoint;
	public int skipPointNum;
	
	
	public GameData()
	{
		highScore = new LinkedList<Integer>();
		starNum = new LinkedList<Integer>();
		gameInfo = new LinkedList<Integer>();
		passLevel = new LinkedList<Integer>();
		levelMinTime = new LinkedList<Integer>();
		levelMinSlash = new LinkedList<Integer>();
		newMinSlash = new LinkedList<Integer>();
	    failTime = 0;
	    totalTime = 0;
	    totalSlashCount = 0;
	    // A new profile starts with 10 in skipJumpNum, while both skip point counters start at
	    // zero.
	    skipJumpNum = 10;
	    totalHighScore = 0;
	    skipPoint = 0;
	    skipPointNum = 0;
		if (newMinSlash == null)
		{
			newMinSlash.add(0, 0);
			newMinSlash.add(1, 0);
			newMinSlash.add(2, 0);
			newMinSlash.add(3, 0);
			newMinSlash.add(4, 0);
			newMinSlash.add(5, 0);
			newMinSlash.add(6, 0);
		}
		// Fills 70 slots, indices 0 to 69, matching LASTLEVEL. Best time and slash counts start at
		// 9999 so any real result is lower. Only level 0 starts as 1 in passLevel, and gameInfo is
		// 1 only at index 15.
		for (int i = 0; i < 70; i++)
		{
			levelMinTime.add(9999);
			levelMinSlash.add(9999);
			if (i != 15)
			{
				gameInfo.add(0);
			} else {
				gameInfo.add(1);
			}
			
			highScore.add(0);
			starNum.add(0);
			
			if (i == 0)
			{
				passLevel.add(1);
			} else {
				passLevel.add(0);
			}
		}
	}
}
