/*
 * Starts a new game, goes to the village and drives the save menu with taps at fixed screen
 * points, checking that Global.rmsExists[1] turns on. More taps return to the title, where the
 * cover must be the current subsystem. The test then opens Continue and loads, after which the map
 * manager must be current on map 101.
 */
package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import framework.Global;
import framework.SimpleGame;
import framework.cover.CoverManager;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A save to slot 2 is listed on the title's Continue screen and loads the saved map.
 */
@RunWith(GameTestRunner.class)
public class SaveLoadTest {
	@Test
	public void saveToASlotAndContinueFromTheTitle() {
		GameDriver game = new GameDriver();
		game.newGame();
		game.toVillage();
		assertFalse(Global.rmsExists[1]);
		game.tap(552, 69);
		game.tap(499, 43);
		game.tap(140, 118);
		game.tap(280, 179);
		game.tap(285, 282);
		assertTrue(Global.rmsExists[1]);
		game.tap(320, 300);
		game.tap(545, 298);
		game.tap(320, 198);
		game.tap(285, 282);
		game.waitMs(1000);
		assertSame(SimpleGame.instance.cover, SimpleGame.instance.currSubSys);

		game.tap(320, 135);
		assertEquals(CoverManager.SCREEN_CONTINUE, SimpleGame.instance.cover.state);
		game.tap(280, 179);
		game.tap(285, 282);
		game.waitMs(3000);
		assertSame(SimpleGame.instance.mm, SimpleGame.instance.currSubSys);
		assertEquals(101, Global.mapN);
	}
}
