package com.nordanex;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.nordanex.achieve.AndroidSystem;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs ShanZhaiActivity through its lifecycle and feeds it the steps a player would take, in game
 * coordinates (640x360).
 */
public class GameDriver {
	public final ActivityController<ShanZhaiActivity> controller;
	public final ShanZhaiActivity activity;
	private int shot;

	public GameDriver() {
		// Robolectric's MediaPlayer plays any file it is handed as a two-second clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		controller = Robolectric.buildActivity(ShanZhaiActivity.class).setup();
		activity = controller.get();
	}

	/** Lets the game loop run for ms milliseconds while the main looper works off its messages. */
	public void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			// idle runs the posted messages, setActivity's key setup among them.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The sleep gives the game loop's thread time to run.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
	}

	private void touch(int action, int x, int y) {
		AndroidSystem s = AndroidSystem.instance;
		// Inverse of checkPointEvent; the 0.5 makes truncation land back on x. On an 800x450
		// screen, x 320 goes to 400.5 and comes back as 320.
		float sx = x * s.screen.width() / 640f + s.offx + 0.5f;
		float sy = y * s.screen.height() / 360f + s.offy + 0.5f;
		long now = SystemClock.uptimeMillis();
		activity.view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, sx, sy, 0));
	}

	public void hold(int x, int y, long ms) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitMs(ms);
		touch(MotionEvent.ACTION_UP, x, y);
		// Gives the game 150 ms to see the release before the next step.
		waitMs(150);
	}

	/** Starts a new game from the title menu and waits until the first map is up. */
	public void newGame() {
		waitMs(1500);
		// The New Game entry on the title menu.
		tap(135, 135);
		waitMs(2500);
	}

	/** Opens the world map and goes to the village entrance (map 101). */
	public void toVillage() {
		tap(496, 69);
		waitMs(500);
		tap(415, 235);
		waitMs(3000);
	}

	/** Walks to the villager on map 101 and talks to him. */
	public void talkToVillager() {
		hold(276, 327, 1900);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		waitMs(1500);
	}

	public void tap(int x, int y) {
		hold(x, y, 150);
	}

	public void key(int keyCode) {
		// Sent through the activity, which passes it to the focused view's key listener.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		waitMs(150);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		waitMs(150);
	}

	/** Presses a button of the dialog on screen (the exit dialog's confirm or cancel). */
	public void dialog(int button) {
		android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(button).performClick();
		waitMs(150);
	}

	/** Runs one step: wait:MS, tap:X,Y, hold:X,Y,MS, key:NAME, back, pause, resume, confirm, cancel. */
	public void step(String step) {
		// "hold:276,327,600" splits into hold, 276, 327, 600.
		String[] p = step.split("[:,]");
		switch (p[0]) {
		case "wait": waitMs(Long.parseLong(p[1])); break;
		case "tap": tap(Integer.parseInt(p[1]), Integer.parseInt(p[2])); break;
		case "hold": hold(Integer.parseInt(p[1]), Integer.parseInt(p[2]), Long.parseLong(p[3])); break;
		// Names go without the prefix, as in key:DPAD_CENTER.
		case "key": key(KeyEvent.keyCodeFromString("KEYCODE_" + p[1])); break;
		case "back": key(KeyEvent.KEYCODE_BACK); break;
		case "pause": controller.pause(); waitMs(150); break;
		case "resume": controller.resume(); waitMs(150); break;
		case "confirm": dialog(android.content.DialogInterface.BUTTON_POSITIVE); break;
		case "cancel": dialog(android.content.DialogInterface.BUTTON_NEGATIVE); break;
		default: throw new IllegalArgumentException("unknown step " + step);
		}
	}

	/** A copy of the game screen as it is now. */
	public Bitmap screen() {
		Bitmap b = AndroidSystem.instance.buff.bitmap;
		synchronized (AndroidSystem.instance.buff) {
			return b.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	public void saveScreen(File dir) throws Exception {
		dir.mkdirs();
		// Files are numbered 00.png, 01.png and so on, counted per driver.
		try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d.png", shot++)))) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
