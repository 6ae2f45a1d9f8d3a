/*
 * Replacement for the MIDP javax.microedition.lcdui.Display, written for this project: holds the
 * current canvas that paints, touches, keys and hide/show events go to.
 */
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

public class Display {
	private static final Display display = new Display();
	static Canvas current;

	public static Display getDisplay(MIDlet m) {
		return display;
	}

	public void setCurrent(Displayable d) {
		// Only a Canvas can be current here; MIDP also takes Screens.
		current = (Canvas) d;
		current.showNotify();
	}

	/** Hands the Android side's events to the current canvas (its handlers are protected). */
	public static void hideNotify() {
		if (current != null) current.hideNotify();
	}

	public static void showNotify() {
		if (current != null) current.showNotify();
	}

	/** Queues a pointer event (0 pressed, 1 dragged, 2 released) for the game thread. */
	public static void pointer(int type, int x, int y) {
		Canvas.events.add(new int[] {type, x, y});
	}

	/** Queues a key event (3 pressed, 4 released) for the game thread. */
	public static void key(boolean pressed, int keyCode) {
		Canvas.events.add(new int[] {pressed ? 3 : 4, keyCode, 0});
	}
}
