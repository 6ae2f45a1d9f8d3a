/*
 * Android activity hosting the J2ME game: onCreate sets up a full-screen, always-on window, stores
 * the screen size in the shared AndroidSystem and installs a ShanZhaiView. On the first launch
 * only, it creates and starts the MIDlet class named in resources. Pause and resume reach the
 * MIDlet display as hideNotify and showNotify, and the back key pauses the game and asks
 * GameInterface to confirm exit. The static currMIDlet and AndroidSystem outlive a recreated
 * activity, so later onCreate calls reuse them.
 */
package com.nordanex;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cat.platform.j2me.MainLet;

import cn.cmgame.billing.api.GameInterface;

import com.nordanex.achieve.AndroidSystem;
import com.nortator.WLYWYNJX22.R;

import framework.Global;
import framework.SimpleGame;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.microedition.midlet.MIDlet;

public class ShanZhaiActivity extends Activity {
	
	public static int width_x,height_y;
	private static ShanZhaiActivity instance;
	
	private static AndroidSystem system;

	public static boolean isStart = true;
	
	public ShanZhaiView view;

	private Configuration newConfig;
	private Bundle savedInstanceState;
	public static MIDlet currMIDlet;
	public static String currMIDletName;
	HashMap<String, MIDlet> midlets = new HashMap<String, MIDlet>();
	public static boolean MusicOpenOrClose = true;

	private boolean needAd = false;

	private ActivityManager am = null;			

	public static boolean isOpenMusic = false;

	public static ShanZhaiActivity getInstance() {
		return instance;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		System.out.println("onCreate()");

		this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);

		instance = this;
		// Created once per process; a recreated activity only rebinds itself to the existing
		// system.
		if (system == null) {
			system = new AndroidSystem();
		}
		system.setActivity(this);

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();

		// Window features must be requested before setContentView, which initContentView calls
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    Window win = getWindow(); 
	    win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	    win.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
	    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
	    width_x=display.getWidth();
	    height_y=display.getHeight();
		system.setScreen(display.getWidth(), display.getHeight());

		initContentView();
		// The sound setting is read from GameInterface only after initializeApp has run.
		GameInterface.initializeApp(this);

		Global.enableSound = GameInterface.isMusicEnabled();
	}
	private void initContentView() {
		System.out.println("================initContentView=====================");
		view = new ShanZhaiView(getContext());
		setContentView(view);
		// currMIDlet is static, so a recreated activity gets a fresh view but keeps the MIDlet
		// already running.
		if (currMIDlet == null) {
			startApp(getString(R.string.midlet));
		}
	}
	private void startApp(String appName) {
		System.out.println("execute:" + appName + ".startApp");
		currMIDletName = appName;
		try {
			// If the class cannot be loaded or instantiated, currMIDlet stays null; every failure
			// is only printed.
			Class c = Class.forName(appName);
			currMIDlet = (MIDlet) c.newInstance();
			currMIDlet.getMidletAccess().startApp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public InputStream getInputStream(String path) {
		// Asset paths are relative, so one leading slash is dropped: "/img/a.png" opens
		// "img/a.png".
		if (path.startsWith("/")) {
			path = path.substring(path.indexOf('/') + 1);
		}
		InputStream stream=null;
		try {
			stream = getAssets().open(path);
		} catch (IOException e) {
			// A missing asset yields an empty stream, so readers hit end-of-stream at once instead
			// of an exception.
			byte[] buf = new byte[0];
			System.out.println("err open file: " + path);
			e.printStackTrace();
			stream = new ByteArrayInputStream(buf);
		}
		return stream;
	}
	public void onConfigurationChanged(Configuration newConfig) {
		System.out.println("onConfigurationChanged()");
        super.onConfigurationChanged(newConfig);
        this.newConfig = newConfig;

        WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();

		// Keeps AndroidSystem's screen size in step with the new display dimensions.
		system.setScreen(display.getWidth(), display.getHeight());
	}
	protected void onPause() {
		System.out.println("onPause()");
		MusicOpenOrClose = false;
		// Needs a started MIDlet; its display is told it is hidden, as on a J2ME task switch.
		currMIDlet.getMidletAccess().getDisplayAccess().hideNotify();
		super.onPause();
	}
	protected void onDestroy() {
		System.out.println("onDestroy()");
		super.onDestroy();
	}
	protected void onResume() {
		MusicOpenOrClose = true; //设置音乐状态标志
		System.out.println("onResume()");
		currMIDlet.getMidletAccess().getDisplayAccess().showNotify();
		super.onResume();
	}
	protected void onRestart() {
		System.out.println("onRestart()");
		super.onRestart();
	}
	protected void onStop() {
		System.out.println("onStop()");
		super.onStop();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		boolean result;
		switch (keyCode) {
		default: result = super.onKeyDown(keyCode, event);
			break;
		// Back is consumed so the activity is not finished directly; OnExit decides after the exit
		// dialog.
		case KeyEvent.KEYCODE_BACK: result = true; 
			OnExit();
			break;
		}
		return result;
	}
	public Context getContext() { return getBaseContext();	}
	public AudioManager getAudioManager() {
		return ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
	}
	public TelephonyManager getTelephonyManager() {
		return (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	}
	public NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}
	public void exit() {
		this.finish();
		// finish alone would leave the process alive; System.exit ends the VM, so killProcess runs
		// only if exit returns.
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
  	}
	public void OnExit(){
		// Pausing first makes the canvas show its resume prompt, so cancelling the dialog leaves
		// the game paused until the player taps or presses a key.
		MainLet.instance.canvas.pause=true;
		SimpleGame.instance.pause();
		GameInterface.exit(ShanZhaiActivity.getInstance(), new GameInterface.GameExitCallback(){
			public void onCancelExit() {
			}
			public void onConfirmExit() {
				finish();
				system.notifyDestroyed();
			}
		});
	}
}
