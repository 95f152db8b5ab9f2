/*
 * Drives the game's activity under Robolectric through a Play helper, which runs scripted taps,
 * swipes, backs and waits. Each test then checks which BasicGame screen the activity shows and
 * what its GameData holds. setUp resets static flags and clears saved data before each start, so
 * every test begins on the title with fresh progress, and tearDown stops the activity. The current
 * screen is read by reflection from the activity's protected mGame field. await polls a condition
 * for a bounded time, because a screen can change after play.run returns.
 */
package com.cylavo.fireBall_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.MediaPlayer;

import com.cylavo.dartNinja.interfaces.Accomplish;
import com.cylavo.dartNinja.interfaces.ChapterSelect;
import com.cylavo.dartNinja.interfaces.Cover;
import com.cylavo.dartNinja.interfaces.HelpPane;
import com.cylavo.dartNinja.interfaces.LevelSelect;
import com.cylavo.dartNinja.interfaces.OptionPane;
import com.cylavo.shop.ShopPane;
import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BasicGameActivity;
import com.cylavo.talroVel.Frame;
import com.cylavo.talroVel.SoundManage;
import com.cylavo.util.AboutPane;
import com.cylavo.util.Constants;
import com.cylavo.util.TipsPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import talroVel.module.Redirect;
import zj.sdk.charge.FeeInterface;

/** The title, menu and select screens through the start example's taps (480x800 pixels). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Each string is one Play step, given as pixel positions on the 480x800 screen. Steps are
	 * joined with "; " to make a script, as several tests do.
	 */
	static final String PLAY = "tap 242 505", SCORES = "tap 423 454", OPTIONS = "tap 131 676",
			HELP = "tap 93 365", SHOP = "tap 378 661", AWARDS = "tap 410 84";
	static final String NO = "tap 166 375", YES = "tap 322 375", CHAPTER_1 = "tap 186 157",
			CHAPTER_2 = "tap 301 342", NEXT = "tap 346 608";
	/** The first two boxes of a level page: shown as levels 1 and 2 (indices 0 and 1). */
	static final String BOX_1 = "tap 134 160", BOX_2 = "tap 346 160";

	Play play = new Play();
	/**
	 * Captured in setUp. Tests that restart or start again read play.activity.gameData instead of
	 * this field.
	 */
	GameData data;

	@Before
	public void setUp() {
		// statics a new process has fresh
		TipsPoint.TIP_ID = -1;
		Constants.openNewLV = false;
		ChapterSelect.reload = false;
		// Saved data is cleared before start, so the activity opens with no saved progress. The
		// first test writes its own save file only after stopping the activity.
		Play.clearData();
		play.start();
		data = play.activity.gameData;
	}

	@After
	public void tearDown() {
		play.stop();
	}

	/** The screen shown: the activity's protected mGame. */
	BasicGame screen() {
		try {
			// getDeclaredField only finds a field declared by BasicGameActivity itself, not by a
			// subclass. The reflective exception is wrapped so that lambdas passed to await need
			// no throws clause.
			return (BasicGame) field(BasicGameActivity.class, "mGame").get(play.activity);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * setAccessible lets the protected and private fields used by these tests be read.
	 */
	static Field field(Class<?> c, String name) throws ReflectiveOperationException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	boolean musicPlays() throws Exception {
		SoundManage sound = screen().getSoundManage();
		return ((MediaPlayer) field(SoundManage.class, "mPlayer").get(sound)).isPlaying();
	}

	/**
	 * Polls up to 60 times, 50 ms apart, which is about 3 seconds. It then asserts once more, so a
	 * timeout fails the test rather than passing silently. If done turns true after the third
	 * wait, the loop exits at i = 3 and the assert passes.
	 */
	void await(BooleanSupplier done) {
		for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
			play.waitMs(50);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * When `to` is already the shown screen, as in go(NO, ChapterSelect.class), this only checks
	 * that the screen stays of that class.
	 */
	void go(String steps, Class<?> to) throws Exception {
		play.run(steps);
		await(() -> to.isInstance(screen()));
	}

	@Test
	public void startOpensTheTitleWithSavedProgressAndTitles() throws Exception {
		// The running activity is stopped first, so the file written next is the one the new start
		// loads.
		play.stop();
		GameData saved = new GameData();
		saved.totalSlashCount = 150;
		saved.newMinSlash = null; // saved before the items had counts
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(Play.DATA, "1_replay.data")))) {
			out.writeObject(saved);
		}
		// With the table nulled, the name check for "006" below shows that start builds the charge
		// table again.
		FeeInterface.chargeTable = null;
		play.start();
		assertTrue(screen() instanceof Cover);
		assertTrue(musicPlays());
		assertEquals(150, play.activity.gameData.totalSlashCount);
		// checkInfo: over 100 cuts is the first achievement and the second rank
		assertEquals(1, (int) play.activity.gameData.gameInfo.get(1));
		assertEquals("Level 2: Primary Ninja", LevelInfo.accData[0][0]);
		assertEquals("道具特惠包", FeeInterface.getChargeInfo("006").getName());
		// The save held null for this list, and after loading it has seven entries.
		assertEquals(7, play.activity.gameData.newMinSlash.size());
	}

	@Test
	public void marketLinkWithoutAStoreLeavesTheAppRunning() {
		// With activity checking on, Robolectric's startActivity throws when no activity resolves
		// the intent. That is the case the app must survive here.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Redirect.goToMarket(screen(), "com.example.puzzlebox"); // the promotion panel's Download
		assertFalse(play.activity.isFinishing());
	}

	@Test
	public void titleButtonsOpenTheirScreensAndBackReturns() throws Exception {
		// The two arrays run in parallel: taps[i] must open screens[i], and back must return to
		// Cover each time.
		String[] taps = { PLAY, SCORES, OPTIONS, HELP, SHOP, AWARDS };
		Class<?>[] screens = { ChapterSelect.class, AboutPane.class, OptionPane.class, HelpPane.class,
				ShopPane.class, Accomplish.class };
		for (int i = 0; i < taps.length; i++) {
			go(taps[i], screens[i]);
			go("back", Cover.class);
		}
	}

	@Test
	public void chapterSelectShowsTipZeroOnceAndKeepsChapterTwoLocked() throws Exception {
		go(PLAY, ChapterSelect.class);
		// The first opening shows tip 0, and NO closes it, leaving TIP_ID at -1.
		assertEquals(0, TipsPoint.TIP_ID);
		go(NO, ChapterSelect.class);
		assertEquals(-1, TipsPoint.TIP_ID);
		// With no progress, chapter 2 stays on ChapterSelect and raises tip 6 instead of opening.
		go(CHAPTER_2, ChapterSelect.class);
		await(() -> TipsPoint.TIP_ID == 6);
		go(NO + "; " + CHAPTER_1, LevelSelect.class);
		assertEquals(1, play.activity.CHAPTER);
	}

	@Test
	public void chapterTwoOpensAfterLevel51OrTheModule() throws Exception {
		data.newMinSlash.set(0, 1);
		data.passLevel.set(50, 1); // level 51 passed
		data.starNum.set(0, 5);
		data.starNum.set(50, 3); // stars won on chapter 2's levels
		data.starNum.set(69, 4);
		go(PLAY + "; wait 300", ChapterSelect.class);
		// Only the stars at indices 50 and 69 are counted here: 3 + 4 = 7. The 5 stars at index 0
		// are not part of the sum.
		assertEquals(7, field(ChapterSelect.class, "hard_starNum").getInt(screen()));
		go("back", Cover.class);
		// Chapter 2 must open twice: first with level 51 passed, then with that cleared and
		// newMinSlash[1] set instead.
		openChapterTwo();
		data.passLevel.set(50, 0);
		data.newMinSlash.set(1, 1); // the module bought
		openChapterTwo();
	}

	/**
	 * Enters chapter 2, checks that CHAPTER is 2, then backs out twice to the title.
	 */
	void openChapterTwo() throws Exception {
		go(PLAY, ChapterSelect.class);
		go(CHAPTER_2, LevelSelect.class);
		assertEquals(2, play.activity.CHAPTER);
		go("back; back", Cover.class);
	}

	@Test
	public void levelSelectSwipesPagesAndOpensPassedLevels() throws Exception {
		data.newMinSlash.set(0, 1);
		// Levels 1 to 12 are passed (indices 0 to 11).
		for (int i = 0; i < 12; i++) {
			data.passLevel.set(i, 1);
		}
		go(PLAY + "; " + CHAPTER_1, LevelSelect.class);
		assertEquals(1, play.activity.island); // opens on the page of the last passed level
		// A left-to-right swipe moves back one page, from island 1 to island 0.
		play.run("swipe 100 740 400 740");
		await(() -> play.activity.island == 0);
		go(BOX_1, HelpPane.class);
		assertEquals(0, play.activity.helpPane);
		// BOX_2 opens level index 1 in a Game, and helpPane goes back to -1 because no help page
		// is shown.
		go("back; wait 300; " + BOX_2, Game.class);
		assertEquals(1, play.activity.LEVEL);
		assertEquals(-1, play.activity.helpPane);
	}

	@Test
	public void lockedLevelOpensTheKeyTip() throws Exception {
		data.newMinSlash.set(0, 1);
		// Only newMinSlash[0] is set, so level 2 is locked: tapping it keeps LevelSelect and
		// raises tip 3.
		go(PLAY + "; " + CHAPTER_1 + "; wait 300; " + BOX_2, LevelSelect.class);
		await(() -> TipsPoint.TIP_ID == 3);
		assertEquals(1, Constants.touchFirstSelect);
		go(NO, LevelSelect.class);
		// Answering NO leaves level 2 unpassed.
		assertEquals(0, (int) data.passLevel.get(1));
	}

	@Test
	public void optionsSurviveARestart() throws Exception {
		go(OPTIONS, OptionPane.class);
		// The two taps on OptionPane turn on the music mute and the sound mute.
		play.run("tap 240 335; tap 240 480");
		SoundManage sound = screen().getSoundManage();
		assertTrue(sound.isMusicOptionMute() && sound.isSoundMute());
		play.restart();
		sound = screen().getSoundManage();
		assertTrue(sound.isMusicOptionMute() && sound.isSoundMute());
		assertFalse(musicPlays());
		go(OPTIONS, OptionPane.class); // the pane shows them as kept
		assertTrue(sound.isMusicOptionMute() && sound.isSoundMute());
	}

	@Test
	public void helpPagesFollowProgressAndAchievementsScroll() throws Exception {
		data.gameInfo.set(0, 30); // levels 5 to 30 reached: seven help pages
		go(HELP + "; wait 500", HelpPane.class);
		HelpInfo help = null;
		// Keeps the last HelpInfo frame in the screen's list. If there is none, help stays null
		// and the position check fails.
		for (Frame f : screen().getList()) {
			help = f instanceof HelpInfo ? (HelpInfo) f : help;
		}
		// Seven NEXT taps from page 0 would reach 7 if unbounded. The expected 6 shows the
		// position stops at the last of seven pages.
		for (int page = 0; page < 7; page++) {
			play.run(NEXT + "; wait 100");
		}
		assertEquals(6, help.position);
		go("back; " + AWARDS, Accomplish.class);
		// The screenshot is taken before the swipe, so a changed image after it shows the list
		// scrolled and redrew.
		Bitmap before = play.activity.getSrceen();
		play.run("swipe 240 600 240 300");
		assertFalse(before.sameAs(play.activity.getSrceen()));
	}

	@Test
	public void shopAsksTheBillingStandInWhichAnswersUnpaid() throws Exception {
		// The count at index 3 is saved first. The purchase is logged under the tag "Fail" with
		// that item's name, and the count must stay the same.
		int slow = data.newMinSlash.get(3);
		go(SHOP + "; tap 354 234", ShopPane.class);
		await(() -> !ShadowLog.getLogsForTag("Fail").isEmpty());
		assertEquals("自由减速", ShadowLog.getLogsForTag("Fail").get(0).msg);
		assertEquals(slow, (int) data.newMinSlash.get(3));
	}

	@Test
	public void backStepsOutAndTheTitleSavesAndLeaves() throws Exception {
		data.newMinSlash.set(0, 1);
		go(PLAY + "; " + CHAPTER_1, LevelSelect.class);
		go("back", ChapterSelect.class);
		go("back", Cover.class);
		// Back on the title finishes the activity and writes the save file.
		play.run("back");
		assertTrue(play.activity.isFinishing());
		assertTrue(new File(Play.DATA, "1_replay.data").exists());
	}

	@Test
	public void progressSurvivesARestart() throws Exception {
		data.newMinSlash.set(0, 1);
		data.newMinSlash.set(2, 1); // a golden key
		go(PLAY + "; " + CHAPTER_1 + "; wait 300; " + BOX_2, LevelSelect.class);
		await(() -> TipsPoint.TIP_ID == 3);
		// YES on the key tip spends the key: passLevel[1] becomes 1 and newMinSlash[2] drops from
		// 1 to 0, and both values survive the restart.
		play.run(YES);
		await(() -> data.passLevel.get(1) == 1);
		play.restart();
		assertEquals(1, (int) play.activity.gameData.passLevel.get(1));
		assertEquals(0, (int) play.activity.gameData.newMinSlash.get(2));
	}
}
