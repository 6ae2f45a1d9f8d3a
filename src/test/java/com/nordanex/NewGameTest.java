package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import framework.Global;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A new game loads the first map, and the hero walks.
 */
@RunWith(GameTestRunner.class)
public class NewGameTest {
	private final GameDriver game = new GameDriver();

	@Test
	public void newGameWalksTheHeroRight() {
		game.newGame();
		assertEquals(100, Global.mapN);
		// The start x is read after newGame, so only the hold's own movement counts, and it must
		// exceed 40 pixels.
		int x = Global.walkHero.x;
		game.hold(276, 327, 1000);
		assertTrue(Global.walkHero.x > x + 40);
	}
}
