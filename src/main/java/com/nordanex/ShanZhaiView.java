/*
 * SurfaceView that shows the game's off-screen buffer and passes touches to AndroidSystem. repaint
 * locks the surface canvas, points the J2ME-style Graphics at it and clears it. paint then scales
 * system.buff from the game rectangle into the screen rectangle at the system offsets, and repaint
 * posts the result. Touches go to system.checkPointEvent, and to the joystick handler as well when
 * showJoyStick is set.
 */
package com.nordanex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nordanex.achieve.AndroidSystem;
import com.nordanex.tool.multipoint.WrapMotionEvent;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.lcdui.Graphics;

public class ShanZhaiView extends SurfaceView implements SurfaceHolder.Callback {

	public String vender="market://search?q=pub:examplepub";
	
	/**
	 * Navigation and soft keys use negative codes, while digits, star and pound use their
	 * character codes, '0' to '9' being 48 to 57.
	 */
	public static final int KEY_UP=-1;
	public static final int KEY_DOWN=-2;
	public static final int KEY_LEFT=-3;
	public static final int KEY_RIGHT=-4;
	public static final int KEY_FIRE=-5;	//Middle

	public static final int KEY_NUM0=48;
	public static final int KEY_NUM1=49;
	public static final int KEY_NUM2=50;
	public static final int KEY_NUM3=51;
	public static final int KEY_NUM4=52;
	public static final int KEY_NUM5=53;
	public static final int KEY_NUM6=54;
	public static final int KEY_NUM7=55;
	public static final int KEY_NUM8=56;
	public static final int KEY_NUM9=57;
	public static final int KEY_STAR=42;
	public static final int KEY_POUND=35;

	/**
	 * Lists 18 codes; it can name the command keys declared below because they are compile-time
	 * constants.
	 */
	public int [] reflectOrder = {KEY_UP,KEY_DOWN,KEY_LEFT,KEY_RIGHT,KEY_NUM1,KEY_NUM3,KEY_NUM7,KEY_NUM9,KEY_NUM0,KEY_FIRE,KEY_STAR,KEY_POUND,
			KEY_CMDLEFT,KEY_CMDRIGHT,KEY_NUM2,KEY_NUM4,KEY_NUM6,KEY_NUM8};
	
	public static final int KEY_CMDLEFT=-6;
	public static final int KEY_CMDRIGHT=-7;
	
	private int keyPoint;

	/**
	 * Captured when the view is built; later changes to AndroidSystem.instance are not seen here.
	 */
	public AndroidSystem system = AndroidSystem.instance;

	public Graphics g;

	public ShanZhaiView(Context context) {
		super(context);
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		// Graphics wraps whatever the lock returns here; repaint replaces g.canvas every frame.
		g = new Graphics(mHolder.lockCanvas());
		Intent mainintent = new Intent(Intent.ACTION_MAIN, null);
		mainintent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Activities that appear in the launcher, queried through the activity's package manager.
		mApps = ShanZhaiActivity.getInstance()
				.getPackageManager()
				.queryIntentActivities(mainintent, 0);
	}

	public Paint mPaint = new Paint();
	public List<ResolveInfo> mApps;

	/* Callback invoked when the surface dimensions change. */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/*
	 * Callback invoked when the Surface has been created and is ready to be
	 * used.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
	}

	/*
	 * Callback invoked when the Surface has been destroyed and must no longer
	 * be touched. WARNING: after this method has been called, the Surface must
	 * not be used.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	public void draw(Context mContext, GL10 gl) {
	}


	public SurfaceHolder mHolder;

	public void repaint() {
		Canvas c = mHolder.lockCanvas();
		if (c != null) {
			// Each lock may return a different canvas, so Graphics is pointed at it before
			// drawing.
			g.canvas = c;
			g.setColor(0x00000000);
			g.fillRect(0, 0, AndroidSystem.SCREEN_WIDTH, AndroidSystem.SCREEN_HEIGHT);
			paint(g);
			mHolder.unlockCanvasAndPost(c);
		} else {
			// With no canvas, as when the surface is not ready, the frame is skipped.
			System.out.println(c + " canvas paint error!");
		}
	}

	public void paint(Graphics g) {
		// Bitmap filtering and anti-aliasing smooth the buffer as drawBitmap scales it from game
		// to screen size.
		g.canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));

		if (AndroidSystem.landScape) {
			g.canvas.translate(system.offx, system.offy);
			g.canvas.drawBitmap(system.buff.bitmap, system.game, system.screen,
					g.fillPaint);
			// Undoing the translation leaves the canvas at its origin for anything drawn after.
			g.canvas.translate(-system.offx, -system.offy);
		} else {

			g.canvas.translate(system.offx, system.offy);
			g.canvas.drawBitmap(system.buff.bitmap, system.game, system.screen,
					g.fillPaint);
			g.canvas.translate(-system.offx, -system.offy);
		}
	}
	public boolean onTouchEvent(MotionEvent rawEvent) {
		system.checkPointEvent(rawEvent);
		if (AndroidSystem.showJoyStick) {
			onJoyStickTouchEvent(rawEvent);
		}
		// Returning true claims the whole gesture, so move and up events keep arriving.
		return true;
	}
	
	public void onJoyStickTouchEvent(MotionEvent rawEvent) {
		WrapMotionEvent event = WrapMotionEvent.wrap(rawEvent);

		// Masking drops the pointer index bits so multi-touch actions compare as their base
		// action.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
			break;
		}
	}
}
