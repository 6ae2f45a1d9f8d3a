package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import framework.Global;
import framework.SimpleGame;
import framework.map.sprite.Role;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 11: pausing the activity pauses the game until a tap.
 */
@RunWith(GameTestRunner.class)
public class PauseResumeTest {
	private final GameDriver game = new GameDriver();

	@Test
	public void pauseShowsTapToContinueAndATapResumes() {
		game.waitMs(1500);
		game.step("pause");
		assertTrue(cat.platform.j2me.MainLet.instance.canvas.pause);
		assertTrue(SimpleGame.instance.isPaused());
		game.step("resume");
		game.tap(320, 20);
		assertTrue(!cat.platform.j2me.MainLet.instance.canvas.pause);
		assertTrue(!SimpleGame.instance.isPaused());
	}
}
