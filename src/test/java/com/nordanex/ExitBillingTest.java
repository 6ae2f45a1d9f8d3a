package com.nordanex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cat.platform.j2me.MainLet;
import cat.platform.j2me.MyGameCanvas;

import framework.SimpleGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * Back pauses the game and asks through the billing SDK's exit dialog; cancel
 * leaves it paused until a tap, confirm ends the activity and the game loop.
 */
@RunWith(GameTestRunner.class)
public class ExitBillingTest {
	@Test
	public void backAsksAndTheAnswersDoWhatTheySay() {
		GameDriver game = new GameDriver();
		// Waits for the title before pressing Back.
		game.waitMs(1500);
		game.step("back");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(MainLet.instance.canvas.pause);
		game.step("cancel");
		game.waitMs(300);
		// Cancel alone does not resume; only the tap does.
		assertTrue(MainLet.instance.canvas.pause);
		game.tap(320, 20);
		assertFalse(MainLet.instance.canvas.pause);
		assertFalse(SimpleGame.instance.isPaused());

		game.step("back");
		game.step("confirm");
		assertTrue(game.activity.isFinishing());
		assertTrue(MyGameCanvas.exitApp);
	}
}
