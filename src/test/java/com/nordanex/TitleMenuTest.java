/*
 * Waits for the title, then taps fixed screen points and checks CoverManager's state after each
 * tap: the help screen opens, a page turn sets helpPage to 1, and a further tap returns to
 * MENU_HELP.
 */
package com.nordanex;

import static org.junit.Assert.assertEquals;

import framework.SimpleGame;
import framework.cover.CoverManager;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The title menu, through ShanZhaiActivity as a person taps it.
 */
@RunWith(GameTestRunner.class)
public class TitleMenuTest {
	/**
	 * JUnit makes a new instance for each test, so each test starts its own driver.
	 */
	private final GameDriver game = new GameDriver();

	private CoverManager cover() {
		return SimpleGame.instance.cover;
	}

	@Test
	public void titleMenuOpensHelpAndGoesBack() {
		game.waitMs(1500);
		assertEquals(CoverManager.MENU_NEW, cover().state);
		game.tap(505, 135);
		assertEquals(CoverManager.SCREEN_HELP, cover().state);
		game.tap(200, 298);
		assertEquals(1, cover().helpPage);
		game.tap(545, 298);
		assertEquals(CoverManager.MENU_HELP, cover().state);
	}
}
