package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import framework.Global;
import framework.SimpleGame;
import framework.subsystems.GateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The world map loads the chosen map, and walking into a map link loads its target.
 */
@RunWith(GameTestRunner.class)
public class MapLinkTest {
	@Test
	public void worldMapAndLinkChangeTheMap() {
		GameDriver game = new GameDriver();
		game.newGame();
		game.tap(496, 69);
		game.waitMs(300);
		assertEquals(GateInfo.class, SimpleGame.instance.currSubSys.getClass());
		game.tap(415, 235);
		game.waitMs(3000);
		assertEquals(101, Global.mapN);
		// The hero starts at tile 4; with 16-pixel tiles that is x 64.
		assertEquals(4 * 16, Global.walkHero.x);
		// Holding left for 600 ms walks the hero into the link.
		game.hold(36, 327, 600);
		game.waitMs(3000);
		assertEquals(100, Global.mapN);
		// only the link reaches the far right end of map 100 this soon
		assertTrue(Global.walkHero.x > 40 * 16);
	}
}
