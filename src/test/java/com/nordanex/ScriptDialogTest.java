package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import framework.Global;
import framework.script.ScFuncLib;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Talking to the villager runs his script: a text box with his portrait, a list box whose
 * choice decides what follows, and a story screen.
 */
@RunWith(GameTestRunner.class)
public class ScriptDialogTest {
	@Test
	public void villagerTalksAndTheListChoiceDecides() {
		GameDriver game = new GameDriver();
		game.newGame();
		game.toVillage();
		game.talkToVillager();
		assertTrue(Global.isTextBoxActive);
		// Two taps are needed before the text box closes.
		game.tap(320, 200);
		game.tap(320, 200);
		assertFalse(Global.isTextBoxActive);
		// The list box comes up a moment after the text box closes, hence the wait.
		game.waitMs(300);
		assertTrue(Global.isListBoxActive);
		// Down moves to the second choice before centre confirms it.
		game.key(KeyEvent.KEYCODE_DPAD_DOWN);
		game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		game.waitMs(500);
		// the second choice skips the reward and goes straight to the story
		assertTrue(Global.isStoryScreenActive);
		assertEquals(0, Global.money);
		game.key(KeyEvent.KEYCODE_SOFT_RIGHT);
		assertFalse(Global.isStoryScreenActive);

		// a text box whose colour mark comes after its first character, then one without a
		// portrait (npc -1 keeps the text), are drawn and close with a tap
		ScFuncLib.showMsgBox(null, 0, 0, "你好R小心");
		game.waitMs(500);
		game.tap(320, 200);
		assertFalse(Global.isTextBoxActive);
		ScFuncLib.showMsgBox(null, -1, 0, null);
		game.waitMs(500);
		game.tap(320, 200);
		assertFalse(Global.isTextBoxActive);
	}
}
