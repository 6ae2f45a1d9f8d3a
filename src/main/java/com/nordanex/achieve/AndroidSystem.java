package com.nordanex.achieve;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.nordanex.ShanZhaiActivity;

import framework.Global;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import cat.platform.j2me.MyGameCanvas;

/**
 * Joins the activity to the MIDlet: the 640x360 game buffer scaled onto the display, touches and
 * keys turned into the canvas's events in game coordinates, and the end of the application.
 */
public class AndroidSystem {
	public static AndroidSystem instance;
	public static int SCREEN_WIDTH, SCREEN_HEIGHT;
	public static boolean landScape = true;
	public static boolean showJoyStick = false;

	/** The game draws into buff; game is its rectangle, screen where it lands on the display. */
	public Image buff;
	public Rect game;
	public Rect screen;
	public int offx, offy;
	private Activity activity;

	public AndroidSystem() {
		instance = this;
		// The buffer is made at game size, not display size; setScreen decides how it is scaled
		// onto the display.
		buff = Image.createImage(Global.scrWidth, Global.scrHeight);
		game = new Rect(0, 0, Global.scrWidth, Global.scrHeight);
	}

	/** Keys reach the canvas through the view, which exists once onCreate is over. */
	public void setActivity(Activity a) {
		activity = a;
		// Posted to the main looper so it runs after the current message, once the activity's view
		// exists.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				View view = ShanZhaiActivity.getInstance().view;
				view.setFocusable(true);
				view.setFocusableInTouchMode(true);
				view.requestFocus();
				view.setOnKeyListener(new View.OnKeyListener() {
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						int code = midpKey(keyCode);
						// Returning false hands unmapped keys, Back among them, to the activity.
						if (code == 0) return false;
						// Auto-repeats of a held key are dropped, so holding a key gives one
						// press; other actions are consumed without an event.
						if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) Display.key(true, code);
						else if (event.getAction() == KeyEvent.ACTION_UP) Display.key(false, code);
						return true;
					}
				});
			}
		});
	}

	/** The MIDP code of an Android key, 0 for keys left to the activity (Back among them). */
	static int midpKey(int keyCode) {
		// Relies on KEYCODE_0..KEYCODE_9 being consecutive, so KEYCODE_5 gives ORG_KEY_NUM0 + 5.
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) return Global.ORG_KEY_NUM0 + keyCode - KeyEvent.KEYCODE_0;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP: return Global.ORG_KEY_UP;
		case KeyEvent.KEYCODE_DPAD_DOWN: return Global.ORG_KEY_DOWN;
		case KeyEvent.KEYCODE_DPAD_LEFT: return Global.ORG_KEY_LEFT;
		case KeyEvent.KEYCODE_DPAD_RIGHT: return Global.ORG_KEY_RIGHT;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER: return Global.ORG_KEY_FIRE;
		case KeyEvent.KEYCODE_SOFT_LEFT:
		case KeyEvent.KEYCODE_MENU: return Global.ORG_KEY_CMDLEFT;
		case KeyEvent.KEYCODE_SOFT_RIGHT: return Global.ORG_KEY_CMDRIGHT;
		case KeyEvent.KEYCODE_STAR: return Global.ORG_KEY_STAR;
		case KeyEvent.KEYCODE_POUND: return Global.ORG_KEY_POUND;
		default: return 0;
		}
	}

	/** Scales the game to fit the display, centred. */
	public void setScreen(int w, int h) {
		SCREEN_WIDTH = w;
		SCREEN_HEIGHT = h;
		landScape = w >= h;
		// One scale for both axes keeps the aspect ratio; on 800x480, scale = min(1.25, 1.33) =
		// 1.25, screen is 800x450 and offy is 15.
		float scale = Math.min(w / (float) game.width(), h / (float) game.height());
		screen = new Rect(0, 0, Math.round(game.width() * scale), Math.round(game.height() * scale));
		offx = (w - screen.width()) / 2;
		offy = (h - screen.height()) / 2;
	}

	public boolean checkPointEvent(MotionEvent e) {
		// Inverse of setScreen: on 800x480, a touch at y 240 gives (240 - 15) * 360 / 450 = 180.
		// Touches in the bars fall outside the game rectangle.
		int x = (int) ((e.getX() - offx - screen.left) * game.width() / screen.width()) + game.left;
		int y = (int) ((e.getY() - offy - screen.top) * game.height() / screen.height()) + game.top;
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: Display.pointer(0, x, y); break;
		case MotionEvent.ACTION_MOVE: Display.pointer(1, x, y); break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: Display.pointer(2, x, y); break;
		default: break;
		}
		// Every touch is consumed, even actions that send no pointer event.
		return true;
	}

	/** Stops the game loop and ends the activity. */
	public void notifyDestroyed() {
		// The flag is set before finish so the game loop stops.
		MyGameCanvas.exitApp = true;
		activity.finish();
	}
}
