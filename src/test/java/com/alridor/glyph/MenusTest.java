/*
 * Drives the main menu, its back-menu twin, Options, Credits, the Database entry and its gallery
 * with taps in the 800x480 world, each case starting from a new Splash through GameHarness.
 * Screens are compared by identity with Splash's fields, and gallery state is read straight from
 * game.database.
 */
package com.alridor.glyph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;

import org.junit.Test;

public class MenusTest extends GameHarness {

	private static final float[] OPTIONS = {300, 50}, CREDITS = {480, 50}, BACK = {655, 65};

	/** Starts at the main menu with the given saved level and presses Play; the zoom runs its course. */
	private Screen playFromMainMenu(int level) {
		saveLevel(level);
		startAtMenu();
		tapOn(PLAY);
		// Right after Play the menu is still showing; the level opens only once the zoom has run,
		// within a second.
		assertSame(game.menu, game.getScreen());
		seconds(1);
		return game.getScreen();
	}

	@Test
	public void mainMenuPlayZoomsIntoSavedLevelAndOtherAreasOpenTheirScreens() {
		Screen opened = playFromMainMenu(3);
		assertSame(game.lvl2, opened);
		assertTrue(game.menu.scale > 4);
		opened = playFromMainMenu(9);
		assertSame(game.lvl1, opened);

		startAtMenu();
		assertSame(game.d_enter, tapOn(DATABASE));
		startAtMenu();
		assertSame(game.options, tapOn(OPTIONS));
		startAtMenu();
		assertSame(game.credits, tapOn(CREDITS));
	}

	@Test
	public void backMenuReachedFromEachScreenOpensTheSameFourAreas() {
		saveLevel(4);
		startAtMenu();
		tapOn(OPTIONS);
		assertSame(game.menu2, tapOn(BACK));
		assertSame(game.credits, tapOn(CREDITS));
		assertSame(game.menu2, tapOn(BACK));
		assertSame(game.d_enter, tapOn(DATABASE));
		assertSame(game.menu2, tapOn(BACK));
		assertSame(game.options, tapOn(OPTIONS));
		assertSame(game.menu2, tapOn(BACK));
		tapOn(PLAY);
		seconds(1);
		// Saved level 4 opens lvl3, as saved level 3 opened lvl2 from the main menu.
		assertSame(game.lvl3, game.getScreen());
	}

	@Test
	public void optionsTogglesStoreSoundAndMusicAndMuteTheMenuMusic() {
		startAtMenu();
		tapOn(OPTIONS);
		Music goblin = mock(Music.class);
		// The mock replaces the menu's music so verify can see the volume call the music toggle
		// makes.
		game.menu.goblin = goblin;

		// Taps at y 255 flip the stored sound flag, and at y 157 the music flag.
		tap(400, 255);
		assertFalse(prefs.getBoolean("sound"));
		tap(400, 255);
		assertTrue(prefs.getBoolean("sound"));
		tap(400, 157);
		assertFalse(prefs.getBoolean("music"));
		verify(goblin).setVolume(0);
		assertSame(game.menu2, tapOn(BACK));
	}

	@Test
	public void creditsBackOpensBackMenu() {
		startAtMenu();
		tapOn(CREDITS);
		seconds(1);
		assertSame(game.credits, game.getScreen());
		assertSame(game.menu2, tapOn(BACK));
	}

	@Test
	public void databaseEntryIsLockedAtLevelOneAndOpensGalleryAfter() {
		startAtMenu();
		tapOn(DATABASE);
		assertSame(game.d_enter, tapOn(ENTER_DATABASE));

		saveLevel(2);
		startAtMenu();
		tapOn(DATABASE);
		assertSame(game.database, tapOn(ENTER_DATABASE));
	}

	private void openGallery(int level) {
		saveLevel(level);
		startAtMenu();
		enterGallery();
	}

	@Test
	public void galleryBrowsesUnlockedEntriesZoomsAndReplays() {
		openGallery(4);
		assertEquals(Database.State.elizabeth, game.database.state);
		tap(400, 50);
		assertEquals(3, game.database.entry);
		// From entry 3, three taps at x 100 end on entry 1, one tap more than the two steps down.
		tap(100, 50);
		tap(100, 50);
		tap(100, 50);
		assertEquals(1, game.database.entry);
		assertEquals(Database.State.buda, game.database.state);
		tap(200, 50);
		assertEquals(2, game.database.entry);

		tap(155, 335);
		assertTrue(game.database.zoom);
		tap(700, 300);
		assertFalse(game.database.zoom);

		// Replay from entry 2 opens glyph and leaves the gallery, so a new game is started before
		// Back is checked.
		assertSame(game.glyph, tapOn(REPLAY));
		openGallery(4);
		assertSame(game.menu2, tapOn(BACK));
	}

	@Test
	public void galleryBrowsesForwardOnAWideScreen() {
		// At twice the size the harness doubles each touch's pixel position, so the same world
		// taps must still land on the gallery's arrows.
		width = 1600;
		height = 960;
		openGallery(4);
		tap(100, 50);
		tap(100, 50);
		tap(400, 50);
		assertEquals(2, game.database.entry);
	}
}
