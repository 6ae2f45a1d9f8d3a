package com.nordanex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cat.platform.j2me.MainLet;

import framework.SimpleGame;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The hero dies on the spikes; the revive goes to billing, which answers unpaid, so the
 * game goes back to the title menu behind the tap-to-continue screen.
 */
@RunWith(GameTestRunner.class)
public class DeathTest {
	@Test
	public void unpaidReviveReturnsToTheTitle() {
		GameDriver game = new GameDriver();
		game.newGame();
		// Holding right for 5 s walks the hero onto the spikes.
		game.hold(276, 327, 5000);
		game.waitMs(1000);
		assertSame(SimpleGame.instance.cover, SimpleGame.instance.currSubSys);
		// The tap-to-continue screen shows as a paused canvas.
		assertTrue(MainLet.instance.canvas.pause);
		// A tap near the top edge continues.
		game.tap(320, 20);
		assertFalse(MainLet.instance.canvas.pause);
		assertSame(SimpleGame.instance.cover, SimpleGame.instance.currSubSys);
	}
}
