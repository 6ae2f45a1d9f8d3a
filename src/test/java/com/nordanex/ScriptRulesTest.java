package com.nordanex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import framework.Global;
import framework.SimpleGame;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.script.ScInterPreter;
import framework.script.Script;
import framework.script.bean.Const;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The rules the scripted and moving parts rest on: a compiled script read with ScCmdList's
 * argument counts, and the A* path around solid tiles.
 */
@RunWith(GameTestRunner.class)
public class ScriptRulesTest {
	@Test
	public void scriptLinesAreReadWithTheCommandTable() {
		new GameDriver().waitMs(500);
		Script s = ScInterPreter.LoadScript("/rpg/script/talk", null, false);
		assertArrayEquals(new short[] {9, 15, 1, 20, 9, 71, 11, 52, 10}, s.cmdScript);
		assertArrayEquals(new String[] {"你打算怎么做？", "接下任务", "先逛逛"}, s.strScript[1]);
		assertArrayEquals(new int[] {0, 6}, s.intScript[2]);
		assertArrayEquals(new int[] {4, 100}, s.intScript[5]);
		assertEquals(2, s.strScript[6].length);

		// a boolean argument that refers to a variable takes the variable's value
		Script ref = new Script(null);
		// 1048576 is 1 << 20 with low bits 0; the only local variable, "off", holds 0, so the
		// value reads false.
		ref.intScript = new int[][] {{1048576}};
		ref.localVar.addElement(new Const("off", 0));
		assertFalse(ref.getBoolValue(0));
	}

	@Test
	public void pathGoesAroundThePlatform() {
		GameDriver game = new GameDriver();
		game.newGame();
		PMap map = SimpleGame.instance.mm.map;
		// The hero stands on tile (14,16) of 16-pixel tiles; the goal is tile (14,12).
		Global.walkHero.x = 14 * 16;
		Global.walkHero.y = 16 * 16;
		int[] path = new Entity(SimpleGame.instance.mm).request(Global.walkHero, 14 * 16, 12 * 16);
		// Each step packs the row in the high 16 bits and the column in the low, as the pass
		// lookup below reads it.
		assertEquals((16 << 16) + 14, path[0]);
		assertEquals((12 << 16) + 14, path[path.length - 1]);
		// around either end of the platform (tiles 12..17 of row 14): 3 across, 4 up, 3 back
		assertEquals(11, path.length);
		for (int step : path) {
			// No step may land on a tile whose pass value is 1 or 2.
			assertNotEquals(2, map.pass[step >> 16][step & 0xFFFF]);
			assertNotEquals(1, map.pass[step >> 16][step & 0xFFFF]);
		}
	}
}
