/*
 * Full-screen canvas that drives the game: run loops logic, repaint and a sleep that pads each
 * frame to Sys.INTERVAL until exit sets the shared flag, then quits the MIDlet. While pause is
 * set, paint shows a prompt instead of the game. A key press, key release or pointer press then
 * resumes the engine and is swallowed rather than forwarded.
 */
package cat.platform.j2me;

import framework.Engine;
import framework.Global;
import framework.Platform;
import framework.Sys;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class MyGameCanvas extends Canvas implements Runnable,Platform {
	public Engine engine;
	public static Graphics s_g;
	public static long cycles = 0;
	public static long tfps;
	public static long cfps;
    public boolean pause;
	public static boolean exitApp=false;
	
	public MyGameCanvas() {
		setFullScreenMode(true);	//全屏
	}
	// 被切换时执行
	protected void hideNotify() {
		super.hideNotify();
		engine.pause();
		pause=true;
	}
	// 被切换回来时执行
	protected void showNotify() {
		super.showNotify();
	}
	
	public MyGameCanvas(Engine game) {
		setEngine(game);
	}
	
	public void paint(Graphics g){
		MyGameCanvas.s_g=g;
		if (pause) {
			g.setColor(0);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			g.setColor(0xffffff);
			g.drawString("点击屏幕继续", Global.scrWidth >>1 , Global.scrHeight >>1,Graphics.BASELINE | Graphics.HCENTER);
		} else 	engine.paint(g);
	}

	public void setEngine( Engine g ){  this.engine = g;	   }
	
	protected void keyPressed(int keyCode) {
		if (pause) 
		{
			// Key state is cleared before resuming, so the press that wakes the game starts it
			// from clean keys.
			Global.resetKeyState();
			engine.resume();
			pause=false;
		}
		else engine.keyPressed(keyCode);
	}
	
	protected void keyReleased(int keyCode) {
		if (pause) {
			engine.resume();
			pause=false;
		} else engine.keyReleased(keyCode);
	}
	
	public void pointerPressed(int x, int y) {
		if (pause){
			engine.resume();
			pause=false;
		} else engine.pointerPressed(x, y);
	}
	
	public void pointerReleased(int x, int y) {
			engine.pointerReleased(x, y);
	}
	
	protected void pointerDragged(int x, int y) {
		engine.pointerDragged(x,y);
	}
	
	public void run() {
		// Both start times are set 1 ms back so the fps divisions below never divide by zero, even
		// when no time has passed.
		long sysStartTime = System.currentTimeMillis() - 1;
		long startTime;
		long time;
		mainloop: 
		while (true) {
			if (exitApp)break mainloop;
			// Adds 1000 per frame, so dividing by elapsed ms gives average frames per second: 300
			// frames over 10000 ms gives 300000/10000 = 30.
			cycles += 1000L;
			startTime = System.currentTimeMillis() - 1L;
			engine.logic();
			repaint();
			serviceRepaints();
			time = System.currentTimeMillis() - startTime;
			if (time >= Sys.INTERVAL) {
				Thread.yield();
			} else {//如果执行一遍时间少于时间片，就挂起
				try {
					Thread.sleep(Sys.INTERVAL - time);
				} catch (InterruptedException ex) {}
			}
			
			tfps = MyGameCanvas.cycles
					/ (System.currentTimeMillis() - sysStartTime);
			// Rate of the latest frame alone, sleep included: a frame that took 40 ms gives
			// 1000/40 = 25.
			cfps = 1000L / (System.currentTimeMillis() - startTime);
		}
		MainLet.quitApp();
	}
	@Override
	public void exit() {
		exitApp=true;
	}
}
