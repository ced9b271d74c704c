/*
 * Runs the intro frame by frame: with nothing saved it stores level 1 and asks for ads near one
 * second, ignores touches before six seconds, opens the menu on one after and turns ads off;
 * untouched, the menu opens at twelve seconds.
 */
package com.alridor.glyph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IntroTest extends GameHarness {

	@Test
	public void introWritesFirstLevelAsksForAdsAndOpensMenuOnTouchAfterSixSeconds() {
		start();
		assertSame(game.test, game.getScreen());
		assertEquals(1, level());

		seconds(0.9f);
		assertTrue(ads.isEmpty());
		// 0.9 s is 54 frames and 0.2 s another 12, so the first request lands between frames 55
		// and 66.
		seconds(0.2f);
		assertEquals(Boolean.TRUE, ads.get(ads.size() - 1));

		seconds(4f);
		tap(400, 240);
		assertSame(game.test, game.getScreen());

		seconds(1f);
		tap(400, 240);
		assertSame(game.menu, game.getScreen());
		assertEquals(Boolean.FALSE, ads.get(ads.size() - 1));
	}

	@Test
	public void introKeepsSavedLevelAndOpensMenuAfterTwelveSeconds() {
		saveLevel(5);
		start();
		assertEquals(5, level());

		seconds(11.9f);
		assertSame(game.test, game.getScreen());
		seconds(0.2f);
		assertSame(game.menu, game.getScreen());
		seconds(0.6f);
		assertFalse(ads.get(ads.size() - 1));
	}
}
