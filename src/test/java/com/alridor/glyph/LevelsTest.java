package com.alridor.glyph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;

import java.lang.reflect.Field;

public class LevelsTest extends GameHarness {

	private static final float[] UP = {52, 332}, DOWN = {52, 132}, TURN_ON = {692, 352}, TURN_BACK = {692, 112},
			PAUSE = {185, 440}, MENU = {330, 190}, NEXT = {650, 240}, CHAIN_DATABASE = {640, 140};

	/** Per selection, from the innermost (the start) outward: the ring that the turn arrows drive. */
	private static final int[] FOUR = {4, 3, 2, 1}, FIVE = {5, 4, 3, 2, 1};
	/**
	 * Selections in the order that solves a level: each fixes its ring, and no later one moves a
	 * ring fixed before it (Level_4, Level_5 and Level_6 turn partner rings too).
	 */
	private static final int[] OUTWARD_FOUR = {3, 2, 1, 0}, OUTWARD_FIVE = {4, 3, 2, 1, 0},
			LEVEL_4 = {3, 2, 4, 1, 0}, LEVEL_5 = {3, 4, 2, 1, 0}, LEVEL_6 = {2, 3, 0, 1};

	private int selected;

	/** Reads a field of a level screen; the rings and the flash are its own. */
	@SuppressWarnings("unchecked")
	private static <T> T field(Screen level, String name) {
		try {
			Field field = level.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(level);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Sprite[] rings(Screen level) {
		return field(level, "sprites");
	}

	/** A ring's angle in 30-degree steps, 0 to 11. */
	private static int steps(Sprite ring) {
		return Math.floorMod(Math.round(ring.getRotation() / 30), 12);
	}

	/** Opens the saved level's screen from the main menu's Play and waits for the rings to rise. */
	private Screen play(int level) {
		saveLevel(level);
		startAtMenu();
		return pressPlay();
	}

	private Screen pressPlay() {
		tapOn(PLAY);
		seconds(1);
		return enter();
	}

	/** Leaves the level through Pause and Menu, then plays the saved level again from the main menu. */
	private Screen replayThroughMenu() {
		tapOn(PAUSE);
		tapOn(MENU);
		seconds(1);
		return pressPlay();
	}

	private Screen enter() {
		selected = 0;
		seconds(1);
		return game.getScreen();
	}

	private void select(int selection) {
		for (; selected < selection; selected++) tapOn(UP);
		for (; selected > selection; selected--) tapOn(DOWN);
	}

	/** Turns the selected ring by 30 degrees, then lets the six steps of the turn run out. */
	private void turn(float[] arrow) {
		tapOn(arrow);
		seconds(0.15f);
	}

	/** Solves the level on screen by touches alone, reading the rings' angles to choose them. */
	private void solve(int[] drives, int[] order) {
		Sprite[] rings = rings(game.getScreen());
		for (int selection : order) {
			select(selection);
			int k = steps(rings[drives[selection]]);
			for (int i = 0; i < Math.min(k, 12 - k); i++) turn(k <= 6 ? TURN_BACK : TURN_ON);
		}
		for (int ring = 1; ring < rings.length - 1; ring++) assertEquals(0, steps(rings[ring]));
		seconds(3);
	}

	@Test
	public void everyLevelIsSolvedByTouchesSavesProgressAndNextOpensTheFollowingScreen() {
		play(1);
		Screen[] order = {game.lvl1, game.glyph, game.lvl2, game.lvl3, game.lvl4, game.lvl5, game.lvl6, game.lvl7, game.beta};
		int[][] drives = {FOUR, FOUR, FOUR, FIVE, FIVE, FIVE, FOUR, FIVE};
		int[][] orders = {OUTWARD_FOUR, OUTWARD_FOUR, OUTWARD_FOUR, OUTWARD_FIVE, LEVEL_4, LEVEL_5, LEVEL_6, OUTWARD_FIVE};
		for (int n = 0; n < 8; n++) {
			assertSame(order[n], game.getScreen());
			solve(drives[n], orders[n]);
			assertEquals(n + 2, level());
			assertSame(order[n + 1], hold(NEXT[0], NEXT[1], 1));
			enter();
		}
	}

	@Test
	public void replayingALevelKeepsHigherProgressAndDatabaseOpensGallery() {
		play(9);
		assertSame(game.lvl1, game.getScreen());
		solve(FOUR, OUTWARD_FOUR);
		assertEquals(9, level());
		assertSame(game.database, hold(CHAIN_DATABASE[0], CHAIN_DATABASE[1], 1));
	}

	@Test
	public void endScreenAfterLastLevelReturnsToMenuOnATapAfterThreeSecondsOnEveryVisit() {
		play(8);
		for (int visit = 1; visit <= 2; visit++) {
			if (visit == 2) {
				// Back to the end the way a player comes: the gallery's Replay of entry 8.
				seconds(1);
				enterGallery();
				assertSame(game.lvl7, tapOn(REPLAY));
				enter();
			}
			solve(FIVE, OUTWARD_FIVE);
			assertSame(game.beta, hold(NEXT[0], NEXT[1], 1));
			frame();
			tap(400, 240);
			assertSame(game.beta, game.getScreen());
			seconds(3);
			tap(400, 240);
			assertSame(game.menu, game.getScreen());
		}
	}

	@Test
	public void pauseMenuLeadsToMainMenuAndAnyOtherTapResumes() {
		for (int level = 1; level <= 8; level++) {
			Screen screen = play(level);
			tapOn(PAUSE);
			tap(400, 300);
			tapOn(MENU);
			assertSame(screen, game.getScreen());
			tapOn(PAUSE);
			tapOn(MENU);
			assertSame(game.menu, game.getScreen());
		}
	}

	/** Every ring's angle is a whole number of 30-degree steps, the only angles that turns can undo. */
	private static void assertOnTheGrid(Screen level) {
		for (Sprite ring : rings(level)) assertEquals(0, ring.getRotation() % 30, 0);
	}

	@Test
	public void selectionTapsWhileTheRingsRiseOrTurnLeaveEveryRingOnTheGrid() {
		for (int level = 1; level <= 8; level++) {
			saveLevel(level);
			startAtMenu();
			tapOn(PLAY);
			while (game.getScreen() == game.menu) frame();
			Screen screen = game.getScreen();
			// The selection arrow's tip slides into view from the 34th of the rise's 40 frames.
			seconds(35 * FRAME);
			tap(10, UP[1]);
			seconds(1);
			assertOnTheGrid(screen);
			tapOn(TURN_ON);
			tapOn(UP);
			seconds(0.15f);
			assertOnTheGrid(screen);
		}
	}

	@Test
	public void level6LeftAfterATurnIsSolvableOnTheNextVisit() {
		play(7);
		turn(TURN_ON);
		assertSame(game.lvl6, replayThroughMenu());
		solve(FOUR, LEVEL_6);
		assertEquals(8, level());
	}

	@Test
	public void level4KeepsTheInnestRingWhenStepping() {
		Sprite[] rings = rings(play(5));
		int innest = steps(rings[5]);
		select(3);
		turn(TURN_ON);
		assertEquals((innest + 1) % 12, steps(rings[5]));
	}

	@Test
	public void flashFramesStayInsideTheirTextureOnASecondVisit() {
		for (int level : new int[] {1, 3, 5, 6, 7}) {
			play(level);
			Animation<TextureRegion> flash = field(replayThroughMenu(), "flash_anim");
			for (TextureRegion frame : flash.getKeyFrames()) {
				assertTrue(frame.getRegionX() >= 0 && frame.getRegionX() + frame.getRegionWidth() <= 420);
			}
		}
	}
}
