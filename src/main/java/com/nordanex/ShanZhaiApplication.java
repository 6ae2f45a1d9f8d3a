package com.nordanex;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class ShanZhaiApplication extends Application {
	public static final String TAG="Me2DroidApplication";
	
	@Override public void onCreate() {
		super.onCreate();
		// Loads the native library once per process, before any activity runs.
		System.loadLibrary("megjb");
		Log.i(TAG, "Me2DroidApplication.conn.new ServiceConnection() {...}.onServiceConnected()");
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		// Unbinds conn, which is a no-op listener that only logs; nothing binds it, so the
		// platform answers that it is not registered.
		try {
			unbindService(conn);
		} catch (IllegalArgumentException e) {
			Log.i(TAG, "conn was not bound");
		}
	}
	
	private ServiceConnection conn=new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.i(TAG, "Me2DroidApplication.enclosing_method()");
		}
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.i(TAG, "Me2DroidApplication.conn.new ServiceConnection() {...}.onServiceConnected()");
		}
	};
}
