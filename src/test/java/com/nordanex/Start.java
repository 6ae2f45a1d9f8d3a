package com.nordanex;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The README's start: launches the game and runs the steps given in -Dsteps, writing the game
 * screen to target/screens/NN.png after the start and after each step. Not part of the test suite.
 */
@RunWith(GameTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		File dir = new File("target/screens");
		if (dir.isDirectory()) {
			// Old screens go first so the numbered files belong to this run only.
			for (File f : dir.listFiles()) f.delete();
		}
		GameDriver game = new GameDriver();
		game.waitMs(1500);
		game.saveScreen(dir);
		String steps = System.getProperty("steps", "").trim();
		// An empty -Dsteps gives no steps, since splitting "" would give one empty step.
		for (String step : steps.isEmpty() ? new String[0] : steps.split("\\s+")) {
			System.out.println("step " + step);
			game.step(step);
			game.saveScreen(dir);
		}
	}
}
