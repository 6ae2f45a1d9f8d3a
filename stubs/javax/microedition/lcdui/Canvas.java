/*
 * Replacement for the MIDP javax.microedition.lcdui.Canvas, written for this project: repaint and
 * serviceRepaints paint the canvas synchronously into AndroidSystem.buff and show it on the
 * activity's view once its surface exists; queued input is handed to the canvas on the painting (game) thread.
 */
package javax.microedition.lcdui;

import com.nordanex.ShanZhaiActivity;
import com.nordanex.achieve.AndroidSystem;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class Canvas extends Displayable {
	static final ConcurrentLinkedQueue<int[]> events = new ConcurrentLinkedQueue<int[]>();
	private boolean repaintPending;

	/**
	 * Does nothing here; MIDP switches the canvas to full-screen mode.
	 */
	public void setFullScreenMode(boolean mode) {
	}

	public void repaint() {
		// Only flags; paint runs in serviceRepaints, while MIDP repaints by itself.
		repaintPending = true;
	}

	/**
	 * Paints if a repaint is pending, then hands on one queued input event, so that a press is
	 * seen by the game's next logic tick before its release.
	 */
	public void serviceRepaints() {
		AndroidSystem system = AndroidSystem.instance;
		if (repaintPending && system != null && system.buff != null) {
			repaintPending = false;
			synchronized (system.buff) {
				Graphics g = system.buff.getGraphics();
				g.setColor(0);
				paint(g);
			}
			ShanZhaiActivity activity = ShanZhaiActivity.getInstance();
			android.view.Surface surface = activity == null || activity.view == null ? null : activity.view.mHolder.getSurface();
			if (surface != null && surface.isValid()) {
				activity.view.repaint();
			}
		}
		if (Display.current == this) {
			int[] e = events.poll();
			// a run of drags is handed on as its latest position
			while (e != null && e[0] == 1 && events.peek() != null && events.peek()[0] == 1) {
				e = events.poll();
			}
			if (e != null) {
				dispatch(e);
			}
		}
	}

	private void dispatch(int[] e) {
		switch (e[0]) {
		case 0: pointerPressed(e[1], e[2]); break;
		case 1: pointerDragged(e[1], e[2]); break;
		case 2: pointerReleased(e[1], e[2]); break;
		case 3: keyPressed(e[1]); break;
		default: keyReleased(e[1]); break;
		}
	}

	protected void hideNotify() {
	}

	protected void showNotify() {
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected abstract void paint(Graphics g);
}
