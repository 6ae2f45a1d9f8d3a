/*
 * Starts a new game, closes in on an enemy on the first map and taps at (600, 327) until that
 * enemy's hp drops, for at most 20 tries.
 */
package com.nordanex;

import static org.junit.Assert.assertTrue;

import framework.Global;
import framework.SimpleGame;
import framework.map.sprite.Role;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The hero's melee swing hurts the enemy.
 */
@RunWith(GameTestRunner.class)
public class FightTest {
	private final GameDriver game = new GameDriver();

	@Test
	public void meleeHitsTheEnemy() {
		game.newGame();
		Role enemy = null;
		// The last role in the list other than the hero is the one watched.
		for (Role r = SimpleGame.instance.mm.map.roleList.start; r != null; r = r.next) {
			if (r != Global.walkHero) enemy = r;
		}
		int hp = ((Actor.AEnemy) enemy).hp[0];
		for (int i = 0; i < 20 && ((Actor.AEnemy) enemy).hp[0] == hp; i++) {
			// Walks toward the enemy for 200 ms only while the two are more than 30 pixels apart,
			// then taps the attack point.
			if (Math.abs(enemy.x - Global.walkHero.x) > 30) {
				game.hold(enemy.x > Global.walkHero.x ? 276 : 36, 327, 200);
			}
			game.tap(600, 327);
		}
		assertTrue(((Actor.AEnemy) enemy).hp[0] < hp);
	}
}
