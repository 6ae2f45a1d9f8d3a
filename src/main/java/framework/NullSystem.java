/*
 * Do-nothing SubSys: lifecycle, load and save calls are empty, while the pointer callbacks keep
 * SimpleGame.pointerX and pointerY tracking the touch point.
 */
package framework;

import framework.storage.DataBase;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * 该类提供一个空的实现。
 */
public class NullSystem implements SubSys {

	public void clear() {
	}

	public void init() {
	}

	public void load(DataInputStream din) throws IOException {
	}

	public void logic() {
	}

	public void paint(Graphics g) {
	}

	public void save(DataBase dataBase) {
	}

	public void pointerPressed(int mx, int my) {
		SimpleGame.pointerX = mx;
		SimpleGame.pointerY = my;
	}

	/**
	 * After a release both coordinates are -1, which marks that no pointer is down.
	 */
	public void pointerReleased(int mx, int my) {
		SimpleGame.pointerX = -1;
		SimpleGame.pointerY = -1;
	}

	public void pointerDragged(int mx, int my) {
		SimpleGame.pointerX = mx;
		SimpleGame.pointerY = my;
	}
}
