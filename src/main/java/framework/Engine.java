/*
 * Lists what a platform drives in a game engine: setup and teardown, per-tick logic and painting,
 * key and pointer input, pausing, and repaint requests passed back through the platform given to
 * setPlatform.
 */
package framework;

import javax.microedition.lcdui.Graphics;

/**
 * 游戏引擎：由平台驱动的逻辑、绘制与输入
 */
public interface Engine {
	void init();

	void clear();

	void logic();

	void paint(Graphics g);

	void keyPressed(int key);

	void keyReleased(int key);

	void pointerPressed(int x, int y);

	void pointerReleased(int x, int y);

	void pointerDragged(int x, int y);

	void pause();

	void resume();

	boolean isPaused();

	void stop();

	void repaint();

	void setPlatform(Platform platform);
}
