package com.nordanex;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import framework.SimpleGame;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Pausing the activity pauses the game until a tap.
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
		// Resume alone leaves the game paused; the tap is what clears both flags.
		game.tap(320, 20);
		assertTrue(!cat.platform.j2me.MainLet.instance.canvas.pause);
		assertTrue(!SimpleGame.instance.isPaused());

		// a key held over a pause and let go while paused resumes the game as a tap does
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		// The wait lets the game thread take the press before the pause, so the release arrives
		// while paused.
		game.waitMs(150);
		game.step("pause");
		game.step("resume");
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		game.waitMs(150);
		assertTrue(!cat.platform.j2me.MainLet.instance.canvas.pause);
		assertTrue(!SimpleGame.instance.isPaused());
	}
}
