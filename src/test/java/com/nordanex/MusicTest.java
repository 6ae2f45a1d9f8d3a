package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import framework.Global;
import framework.SimpleGame;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * With music on, the title plays 0.mid and a map plays its PlaySound.bin tune; a pause
 * stops and releases it, and the tap that resumes plays it again.
 */
@RunWith(GameTestRunner.class)
public class MusicTest {
	private static int state() throws Exception {
		// Reads the private field sound by reflection to get the player's state.
		Field f = framework.snd.MediaPlayer.class.getDeclaredField("sound");
		f.setAccessible(true);
		return ((Player) f.get(SimpleGame.instance.player)).getState();
	}

	@Test
	public void titleAndMapMusicPlayAndStopWithPause() throws Exception {
		GameDriver game = new GameDriver();
		game.waitMs(1500);
		assertEquals("0.mid", Global.sound);
		assertEquals(Player.STARTED, state());
		game.newGame();
		assertEquals("1.mid", Global.sound);
		assertEquals(Player.STARTED, state());
		game.step("pause");
		// A pause drops the player entirely.
		assertNull(SimpleGame.instance.player);
		game.step("resume");
		// Resuming the activity does not restart the music; the tap does.
		game.tap(320, 20);
		assertEquals(Player.STARTED, state());
	}
}
