package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import framework.Global;
import framework.subsystems.SystemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The villager's reward pays a weapon upgrade in SystemInfo; a shop purchase that
 * the money can't pay goes to billing, which answers unpaid, and nothing is granted.
 */
@RunWith(GameTestRunner.class)
public class MenusTest {
	@Test
	public void upgradeTakesThePriceAndAnUnpaidPurchaseGrantsNothing() {
		GameDriver game = new GameDriver();
		game.newGame();
		game.toVillage();
		game.talkToVillager();
		game.tap(320, 200);
		game.tap(320, 200);
		game.waitMs(300);
		game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		game.waitMs(500);
		game.tap(320, 200);
		game.tap(320, 200);
		game.waitMs(500);
		// The villager's reward leaves exactly 100 money.
		assertEquals(100, Global.money);
		game.key(KeyEvent.KEYCODE_SOFT_RIGHT);
		int attack = Global.WeaponAtt[0];

		game.tap(552, 69);
		game.tap(155, 43);
		game.tap(485, 100);
		game.tap(235, 244);
		// The upgrade costs all 100, so the money falls to 0.
		assertEquals(2, Global.AlevelWeapon[0]);
		assertEquals(0, Global.money);
		assertTrue(Global.WeaponAtt[0] > attack);

		game.waitMs(1500);
		// the upgrade's notice holds the menu until a tap
		game.tap(320, 20);
		game.tap(413, 43);
		game.tap(125, 116);
		// one press of Right raises the quantity once
		game.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		game.waitMs(1000);
		// The quantity starts at 1, so one press gives 2.
		assertEquals(2, SystemInfo.s_shopNum);
		game.tap(235, 274);
		game.tap(235, 274);
		// The unpaid purchase leaves both the item count and the money unchanged.
		assertEquals(0, Global.propnum[0]);
		assertEquals(0, Global.money);
	}
}
