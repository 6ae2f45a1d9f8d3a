package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import framework.Global;
import framework.SimpleGame;
import framework.map.perspective.PMap;
import framework.trailer.Movie;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The event at the right end of map 101 plays scene s1: its dialog frame holds the scene
 * until the text box closes, and the game returns to the map at the end.
 */
@RunWith(GameTestRunner.class)
public class CutSceneTest {
	@Test
	public void eventPlaysTheSceneAndReturnsToTheMap() {
		GameDriver game = new GameDriver();
		game.newGame();
		game.toVillage();
		// Holding the right-hand touch point for 3.3 s walks the hero to the event.
		game.hold(276, 327, 3300);
		// Polls for up to 3 s for the scene to take over.
		for (int i = 0; i < 30 && SimpleGame.instance.currSubSys != SimpleGame.instance.movie; i++) game.waitMs(100);
		assertSame(SimpleGame.instance.movie, SimpleGame.instance.currSubSys);
		Movie movie = SimpleGame.instance.movie;
		for (int i = 0; i < 40 && !Global.isTextBoxActive; i++) game.waitMs(100);
		assertTrue(Global.isTextBoxActive);
		// The frame number is the same 500 ms later only while the dialog holds the scene.
		int frame = movie.currFrame;
		game.waitMs(500);
		assertEquals(frame, movie.currFrame);
		game.tap(320, 200);
		game.tap(320, 200);
		assertFalse(Global.isTextBoxActive);
		for (int i = 0; i < 80 && movie.playing; i++) game.waitMs(100);
		assertFalse(movie.playing);
		game.waitMs(1000);
		assertSame(SimpleGame.instance.mm, SimpleGame.instance.currSubSys);
		assertEquals(101, Global.mapN);
		// the finished scene lets go of its map and can still be cleared
		movie.clear();

		// a scene on another map loads that map as Movie.read does: past its events to its link
		game.step("pause");
		PMap sceneMap = new PMap(SimpleGame.instance.mm);
		sceneMap.loadMap("101.map", 0, 0, true, false);
		assertEquals(1, sceneMap.mapLinkList.length);
		assertEquals("100", sceneMap.mapLinkList[0].mapName);
		// and the enemies of a scene's map stand on that map, not on the one being played
		int roles = SimpleGame.instance.mm.map.roleList.size;
		sceneMap.loadMap("100.map", 0, 0, true, false);
		assertEquals(1, sceneMap.roleList.size);
		assertEquals(roles, SimpleGame.instance.mm.map.roleList.size);
	}
}
