/*
 * Boots the game as a MIDlet: the constructor builds the canvas, which is also the engine's
 * Platform, and a SimpleGame engine. It links the two both ways, starts the canvas loop on its own
 * thread and shows the canvas. getDisplay works only between construction and quitApp, which
 * clears the static instance.
 */
package cat.platform.j2me;

import framework.Engine;
import framework.Platform;
import framework.SimpleGame;
import framework.util.CatLog;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public final class MainLet extends MIDlet{
	public MyGameCanvas canvas;
	public Display display;
	public Platform platform;
	public Engine engine;
	public static MainLet instance;
	protected void destroyApp(boolean unconditional){
	}
	public MainLet(){
		try{
			instance=this;
			this.canvas=new MyGameCanvas();
			this.platform=canvas;
			this.engine=new SimpleGame();
			canvas.setEngine(engine);
			engine.setPlatform(canvas);
			// Init runs after both links are set and before the loop thread starts, so the first
			// logic call meets an initialised engine.
			engine.init();
			new Thread(canvas).start();
			this.display=Display.getDisplay(this);
			this.display.setCurrent(canvas);
			}catch (Exception e) {CatLog.printError(e);}
	}
	//被切换走时执行
	protected void pauseApp(){
		canvas.hideNotify();
	}
	protected void startApp()throws MIDletStateChangeException{
	}
	public static void quitApp(){
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance=null;
	}
	
	public static Display getDisplay(){
		return instance.display;
	}
	
}
