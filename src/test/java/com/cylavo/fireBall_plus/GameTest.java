/*
 * Plays the real app under Robolectric through Play, with taps and swipes at 480x800 screen
 * coordinates, and polls the game's own fields until each step shows. Most tests start from
 * cleared data through startLevel1 or Play.start. After each test, stop resets TaskThread's answer
 * code to ORDER_FAIL and tears the activity down, so a paid purchase set up in one test never
 * answers in another. cutAway and throughDart aim their swipes from the dart's live position and
 * velocity. screen and promoteTitle read private fields by reflection.
 */
package com.cylavo.fireBall_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.badlogic.gdx.math.Vector2;
import com.cylavo.dartNinja.interfaces.ChapterSelect;
import com.cylavo.dartNinja.interfaces.HelpPane;
import com.cylavo.dartNinja.interfaces.LevelSelect;
import com.cylavo.dartNinja.physics.BuffMove;
import com.cylavo.dartNinja.physics.Dart;
import com.cylavo.dartNinja.physics.World;
import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BasicGameActivity;
import com.cylavo.talroVel.Frame;
import com.cylavo.util.TipsPoint;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import mm.sms.purchasesdk.PurchaseCode;
import talroVel.module.promote.PromoteFrame;
import talroVel.module.promote.PromoteServer;
import mm.sms.purchasesdk.TaskThread;

import zj.sdk.ZJSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Level 1 played as the player does: from the title, through its help page, cuts by swipes. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * JUnit builds a new GameTest for each test, so each test gets its own Play, activity and shot
	 * counter.
	 */
	private final Play play = new Play();

	@After
	public void stop() {
		TaskThread.answerCode = PurchaseCode.ORDER_FAIL;
		play.stop();
	}

	@Test
	public void cutDropsThePieceWithoutTheDart() throws Exception {
		Game game = startLevel1();
		// cutAway gives false while no cut clears enough board, so it is retried every 50 ms until
		// a swipe is made.
		while (!cutAway(game))
			play.waitMs(50);
		// The swipe is handled on the game thread, so the slash count is polled rather than read
		// at once.
		waitFor(() -> game.WORLD.getSlashCount() == 1);
		assertTrue(game.WORLD.leftArea < game.WORLD.totalArea);
		assertEquals(1, game.WORLD.mFigure.kickOutPolygon.size());
		Dart dart = game.WORLD.dartList.getFirst();
		// The kept polygon, not the dropped one, still contains the dart, which shows the cut
		// removed the side behind it.
		assertTrue(game.WORLD.mFigure.mPolygonF.pointInPolygon(new PointF(dart.getMx(), dart.getMy())));
	}

	@Test
	public void cutMeetingADartCostsALifeThenFailsAndTheLevelRestarts() throws Exception {
		Game game = startLevel1();
		// With one extra life, the first cut through the dart spends it and the second fails the
		// level.
		game.WORLD.addLife(); // as the extra-life buff does
		throughDart(game);
		assertEquals(0, game.WORLD.getExtraLife());
		assertFalse(game.WORLD.mFigure.failGame);
		throughDart(game);
		assertTrue(game.WORLD.mFigure.failGame);
		// Failing builds a new Game for the same level, so comparing identity with the old one
		// shows the restart. LEVEL counts from zero, so 0 is level 1.
		waitFor(() -> screen() instanceof Game && screen() != game);
		assertEquals(1, play.activity.gameData.failTime);
		assertEquals(0, ((Game) screen()).LEVEL);
	}

	@Test
	public void itemsAtZeroOpenTheirBuyTipAndABoughtStopHaltsTheDarts() throws Exception {
		Game game = startLevel1();
		// Each row holds a button's x on the bar at y = 762 and the TIP_ID its buy tip shows at a
		// zero count. Stop, tip 7, comes last, so the loop breaks with its tip still open.
		int[][] buttons = { { 240, 8 }, { 353, 9 }, { 127, 7 } }; // bomb, slow, stop: x, tip
		for (int[] b : buttons) {
			play.run("wait 300; tap " + b[0] + " 762");
			waitFor(() -> game.IS_SP_EXISTED);
			assertEquals(b[1], TipsPoint.TIP_ID);
			if (b[1] == 7)
				break;
			play.run("wait 300; tap 166 375"); // No
			waitFor(() -> !game.IS_SP_EXISTED);
		}
		ZJSDK.SMS_Type = 0; // a mobile SIM: the MM stand-in answers
		// Together with SMS_Type 0, this makes the Yes tap below end in a paid purchase, which the
		// next wait detects as count 3 reaching 5.
		TaskThread.answerCode = PurchaseCode.ORDER_OK;
		play.run("wait 300; tap 322 375"); // Yes, and it is paid
		waitFor(() -> play.activity.gameData.newMinSlash.get(3) == 5);
		play.run("tap 166 375");
		waitFor(() -> !game.IS_SP_EXISTED);
		play.run("wait 300; tap 127 762; wait 200");
		// Index 3 is the count the stop button spends: one tap takes it from the 5 just bought to
		// 4.
		assertEquals(4, (int) play.activity.gameData.newMinSlash.get(3));
		// A halted dart has near-zero velocity. 0.01 leaves room for float rounding in the physics
		// step.
		assertTrue(game.WORLD.dartList.getFirst().getLinearVector().len() < 0.01f);
	}

	@Test
	public void pausePaneResumesSkipsRestartsAndLeaves() throws Exception {
		Game game = startLevel1();
		play.run("tap 40 690");
		waitFor(() -> game.IS_GSP_EXISTED);
		play.run("wait 300; tap 380 270"); // Resume
		waitFor(() -> !game.IS_GSP_EXISTED);
		play.run("wait 300; back");
		waitFor(() -> game.IS_GSP_EXISTED);
		play.run("wait 300; tap 240 380"); // Skip without skip points: the buy tip
		waitFor(() -> game.IS_SP_EXISTED && TipsPoint.TIP_ID == 10);
		// Back closes the buy tip, and the pause button then reopens the pane for Replay.
		play.run("back; wait 400; tap 40 690");
		waitFor(() -> game.IS_GSP_EXISTED);
		play.run("wait 300; tap 260 270"); // Replay
		// Replay builds a new Game, so a screen that is a Game but not the old one shows the level
		// restarted.
		waitFor(() -> screen() instanceof Game && screen() != game);
		Game again = (Game) screen();
		play.run("wait 300; tap 40 690");
		waitFor(() -> again.IS_GSP_EXISTED);
		play.run("wait 300; tap 135 270"); // Levels
		waitFor(() -> screen() instanceof LevelSelect);
	}

	@Test
	public void levelCutToItsTargetIsWonScoredSavedAndUnlocksTheNext() throws Exception {
		int slashes = 0;
		// Round one leaves the promotion panel by its X and replays. Round two leaves by its
		// Download, which starts a view intent, and stays on the complete pane.
		for (int round = 0; round < 2; round++) {
			Game game = round == 0 ? startLevel1() : (Game) screen();
			while (!game.WORLD.mFigure.succGame) {
				assertFalse(game.WORLD.mFigure.failGame);
				if (!cutAway(game))
					play.waitMs(50);
			}
			// A win leaves an area share at most the level's completion percent. 0.01 allows for
			// rounding of the float ratio.
			assertTrue(game.WORLD.leftArea / game.WORLD.totalArea <= LevelInfo.LEVELS[0].levelCompletePercent + 0.01f);
			// Slash counts from both rounds are summed to compare with totalSlashCount after
			// leaving, which would differ if a win were counted twice.
			slashes += game.WORLD.getSlashCount();
			// The complete pane comes after a tip or straight away, when the game is neither
			// running nor paused.
			waitFor(() -> game.IS_SP_EXISTED || !game.IS_IN_GAME && !game.IS_GSP_EXISTED);
			if (game.IS_SP_EXISTED) {
				assertEquals(2, TipsPoint.TIP_ID); // a low score first shows a tip; No goes on
				play.run("wait 300; tap 166 375");
			}
			// passLevel index 1 set to 1 means the second level is unlocked.
			waitFor(() -> play.activity.gameData.passLevel.get(1) == 1);
			waitFor(() -> promoteTitle(game) != null); // the promotion panel, from its server's stand-in
			assertEquals(PromoteServer.NAME, promoteTitle(game));
			play.run(round == 0 ? "wait 1000; tap 394 190" : "wait 1000; tap 143 188"); // its X, then its Download
			waitFor(() -> promoteTitle(game) == null, 3000); // long before its stay ends
			if (round == 1) {
				Intent market = Shadows.shadowOf(play.activity).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, market.getAction());
				assertEquals("market://details?id=com.example.puzzlebox", market.getDataString());
			} else {
				play.run("wait 500; tap 255 580"); // Replay
				waitFor(() -> screen() instanceof Game && screen() != game);
			}
		}
		GameData data = play.activity.gameData;
		int best = data.highScore.get(0);
		assertEquals(best, data.totalHighScore);
		assertEquals(best, ScoreloopManagerSingleton.get().getLastScore(1), 0);
		// Star thresholds are 4000, 6000, 8000 and 10000. For example, a best of 7200 passes 6000
		// but not 8000 and gives 3 stars.
		int stars = best >= 10000 ? 5 : best >= 8000 ? 4 : best >= 6000 ? 3 : best >= 4000 ? 2 : 1;
		assertEquals(stars, (int) data.starNum.get(0));
		// The save file is read back from the app's folder, so the win is checked on disk as well
		// as in memory.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(Play.DATA + "/1_replay.data"))) {
			GameData saved = (GameData) in.readObject();
			assertEquals(1, (int) saved.passLevel.get(1));
			assertEquals(best, (int) saved.highScore.get(0));
		}
		play.run("wait 500; back"); // leaves the level-complete pane, each win counted once
		waitFor(() -> screen() instanceof LevelSelect);
		assertEquals(slashes, data.totalSlashCount);
	}

	@Test
	public void nextFromLevel50OpensChapterTwoAndExactlyEnoughStarsGiveASkip() throws Exception {
		// Calls start directly instead of startLevel1, so the progress below is edited in memory
		// before the Play tap opens chapter select.
		Play.clearData();
		play.start();
		GameData data = play.activity.gameData;
		data.newMinSlash.set(0, 1); // the first-visit tip seen
		for (int i = 0; i < 50; i++)
			data.passLevel.set(i, 1); // up to level 50
		data.skipPoint = 5; // five more stars reach the first skip at 10
		// Play and then the chapter box at (185, 200), with no tip tap, since index 0 is already
		// marked seen.
		play.run("tap 240 505; wait 300; tap 185 200");
		waitFor(() -> screen() instanceof LevelSelect);
		play.run("wait 500; tap 346 640"); // level 50, the last box of its page
		waitFor(() -> screen() instanceof Game);
		LevelInfo.LEVELS[49].levelCompletePercent = 1; // won as it starts: no cut, five stars
		waitFor(() -> TipsPoint.TIP_ID == 5); // the ten levels' tip; No goes on
		play.run("wait 300; tap 166 375");
		waitFor(() -> data.starNum.get(49) == 5);
		assertEquals(1, data.skipPointNum);
		play.run("wait 500; tap 375 580"); // Next: level 51's help page, then the level
		waitFor(() -> screen() instanceof HelpPane);
		play.run("wait 500; tap 348 608");
		// LEVEL 50 counts from zero, so this is level 51, which the game places in chapter 2.
		waitFor(() -> screen() instanceof Game && ((Game) screen()).LEVEL == 50);
		assertEquals(2, ((Game) screen()).CHAPTER);
	}

	@Test
	public void cutReleasedInsideTheBoardEndsWhereTheFingerLifts() throws Exception {
		Game game = startLevel1();
		RectF r = game.WORLD.mFigure.mPolygonF.rect;
		// Starts 30 left of the board and lifts at its horizontal centre, 20 below its top, so the
		// swipe enters the board but never leaves it.
		play.swipe(r.left - 30, r.top + 20, r.centerX(), r.top + 20);
		waitFor(() -> game.WORLD.mFigure.mSecPoint.x != 0); // where a failed cut's line is drawn to
		// A 1 pixel tolerance on where the finger lifted.
		assertEquals(r.centerX(), game.WORLD.mFigure.mSecPoint.x, 1);
		assertEquals(r.top + 20, game.WORLD.mFigure.mSecPoint.y, 1);
	}

	@Test
	public void cutIronBuffLeavesTheRedrawCountsAsItFoundThem() throws Exception {
		Game game = startLevel1();
		BuffMove[] buff = new BuffMove[1];
		game.checkInUpdateHandler(() -> { // as picking the cut-iron buff does
			game.IRON_ACTIVE = false;
			buff[0] = new BuffMove(game, 3, 240, 400);
			game.WORLD.add(buff[0]);
		});
		// The cut is made only once checkDrop is back to 0, so the buff is in place before the
		// next cut consumes it.
		waitFor(() -> buff[0] != null && game.checkDrop == 0); // landed in its slot
		while (game.WORLD.getSlashCount() == 0) // the next cut uses it up
			if (!cutAway(game))
				play.waitMs(50);
		waitFor(() -> !buff[0].isValid());
		assertEquals(0, game.checkDrop);
		// Both counters are 0 in a fresh level, so 0 after the buff ends means it took back every
		// count it added.
		assertEquals(0, game.WORLD.mInfo.checkBuff);
	}

	@Test
	public void changeDartShowsAtTheSmallScreensDartScale() {
		Play.clearData();
		play.start();
		LevelInfo.dartPercent = 0.62f; // as bindGame sets at 160 dpi and below
		try {
			// Level index 55 of chapter 2. Its first dart is drawn onto a blank 480x800 bitmap.
			Dart dart = new World(new Game(play.activity, 2, 55), 2, 55).dartList.getFirst(); // type 40
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			dart.draw(new Canvas(bitmap));
			// A non-transparent pixel at the dart's centre shows the scaled bitmap was drawn where
			// the dart is.
			assertTrue(Color.alpha(bitmap.getPixel((int) dart.getMx(), (int) dart.getMy())) > 0);
		} finally {
			LevelInfo.dartPercent = 1;
		}
	}

	@Test
	public void worldHoldsOneDartPerEntry() {
		Play.clearData();
		play.start();
		for (int i = 0; i < LevelInfo.LEVELS.length; i++) {
			// Indexes 0 to 49 belong to chapter 1 and the rest to chapter 2, matching the
			// zero-based LEVEL the game uses.
			World world = new World(new Game(play.activity, i < 50 ? 1 : 2, i), i < 50 ? 1 : 2, i);
			assertEquals(LevelInfo.LEVELS[i].dartList.size(), world.dartList.size());
			for (int d = 0; d < world.dartList.size(); d++)
				assertEquals(LevelInfo.LEVELS[i].dartList.get(d).x, world.dartList.get(d).getMx(), 0.01f);
		}
	}

	/** From a new install: Play, the first-visit tip, chapter 1, level 1, its help page. */
	private Game startLevel1() throws Exception {
		Play.clearData();
		play.start();
		play.run("tap 240 505");
		waitFor(() -> screen() instanceof ChapterSelect);
		// Dismisses the first-visit tip at (165, 375), then opens chapter 1.
		play.run("wait 300; tap 165 375; wait 300; tap 185 200");
		waitFor(() -> screen() instanceof LevelSelect);
		play.run("wait 500; tap 134 160");
		waitFor(() -> screen() instanceof HelpPane);
		play.run("wait 500; tap 348 608");
		waitFor(() -> screen() instanceof Game);
		// Lets the level's first frames run before the caller reads its world.
		play.waitMs(500);
		return (Game) screen();
	}

	/**
	 * Cuts the board 70 behind the dart across the axis it moves away from, when that removes
	 * enough and the dart is not about to bounce back; false when there is no such cut yet.
	 */
	private boolean cutAway(Game game) {
		Dart dart = game.WORLD.dartList.getFirst();
		RectF r = game.WORLD.mFigure.mPolygonF.rect;
		float x = dart.getMx(), y = dart.getMy();
		Vector2 v = dart.getLinearVector();
		// bx is how far the board reaches behind the dart on x, and ax how far ahead. For example,
		// moving right at x = 300 on a board from 40 to 440 gives bx = 260 and ax = 140.
		float bx = v.x >= 0 ? x - r.left : r.right - x, ax = v.x >= 0 ? r.right - x : x - r.left;
		float by = v.y >= 0 ? y - r.top : r.bottom - y, ay = v.y >= 0 ? r.bottom - y : y - r.top;
		// An axis counts only when more than 50 lies ahead, so the dart won't bounce back over the
		// cut line soon.
		bx = ax > 50 ? bx : 0;
		by = ay > 50 ? by : 0;
		// Under 100 behind on both axes, the cut would take too little. In the example, bx = 260
		// passes.
		if (Math.max(bx, by) < 100)
			return false;
		if (bx > by) {
			// The cut sits 70 behind the dart, and the swipe runs 30 past the board's rect at both
			// ends so it crosses the board fully.
			float c = v.x >= 0 ? x - 70 : x + 70;
			play.swipe(c, r.top - 30, c, r.bottom + 30);
		} else {
			float c = v.y >= 0 ? y - 70 : y + 70;
			play.swipe(r.left - 30, c, r.right + 30, c);
		}
		return true;
	}

	/** Swipes along the dart's path from outside the board to just past the dart. */
	private void throughDart(Game game) {
		RectF r = game.WORLD.mFigure.mPolygonF.rect;
		float[] p = new float[4];
		// Polled until the dart has more than 150 of rect ahead, so it can't turn before the swipe
		// reaches it.
		waitFor(() -> {
			Dart dart = game.WORLD.dartList.getFirst();
			Vector2 u = dart.getLinearVector().cpy().nor();
			p[0] = dart.getMx();
			p[1] = dart.getMy();
			p[2] = u.x;
			p[3] = u.y;
			// Both distances step by 10 along the unit direction until the point leaves the
			// board's bounding rect.
			int ahead = 0, behind = 0;
			while (r.contains(p[0] + u.x * ahead, p[1] + u.y * ahead))
				ahead += 10;
			while (r.contains(p[0] - u.x * behind, p[1] - u.y * behind))
				behind += 10;
			// The start is 30 beyond the rear exit, and the end is behind + 90 from there, which
			// puts it 60 past the dart.
			p[0] -= u.x * (behind + 30);
			p[1] -= u.y * (behind + 30);
			p[2] = p[0] + u.x * (behind + 90);
			p[3] = p[1] + u.y * (behind + 90);
			return ahead > 150;
		});
		play.swipe(p[0], p[1], p[2], p[3]);
	}

	/** The app name on the promotion panel that the level-complete pane adds, or null once it left. */
	private static String promoteTitle(Game game) {
		// Only a valid PromoteFrame counts, so a panel that has left reads as null. titleStr is
		// private and is read by reflection.
		for (Frame frame : game.getList()) {
			if (frame instanceof PromoteFrame && frame.isValid()) {
				try {
					Field f = PromoteFrame.class.getDeclaredField("titleStr");
					f.setAccessible(true);
					return (String) f.get(frame);
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
			}
		}
		return null;
	}

	private BasicGame screen() {
		try {
			// mGame is private in BasicGameActivity and holds whichever screen is current.
			Field f = BasicGameActivity.class.getDeclaredField("mGame");
			f.setAccessible(true);
			return (BasicGame) f.get(play.activity);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private void waitFor(BooleanSupplier condition) {
		waitFor(condition, 15000);
	}

	/**
	 * Polls every 50 ms through waitMs, so the main looper keeps running, and fails once ms have
	 * passed.
	 */
	private void waitFor(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			play.waitMs(50);
		}
	}
}
