/*
 * Plays a scene read from a .scene resource: its length, an optional map, sprite layers, timed
 * dialog and effect frames, and cameras. start hands the game to this movie from frame 0. logic
 * runs each frame's special frames and advances, and once past the last frame, stop returns
 * control to the return system and undoes read's changes to the map. paint draws through the
 * current camera.
 */
package framework.trailer;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.map.perspective.PMap;
import framework.storage.DataBase;
import framework.trailer.keyFrame.Dialog;
import framework.trailer.keyFrame.Effect;
import framework.trailer.keyFrame.SpecialFrame;
import framework.util.CatLog;
import framework.util.Point;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class Movie  implements SubSys{
	public static final int NONE_MAP = 0;
	public static final int WITH_MAP = 1;
	public SpecialFrame[] keyframes;

	public PMap map;
	public CameraList camera;
	public int time,currFrame;
	public Layer[] layers; 
	/** 正常顺序的所有层 */
	public Layer[] layers_normal;
	/** 有前后顺序的底部层 */
	public Layer[] layers_bottom;
	/** 有前后顺序的上部层的 */
	public Layer[] layers_top;
	public boolean playing,newMap;
	public int mode;
	public SimpleGame game; 
	private SubSys sys;
	
	/**
	 * Until setReturnSys is called, stop returns control to game.mm.
	 */
	public Movie( SimpleGame game ){
		this.game = game;
		this.sys = game.mm;
	}
	
	public void init() {}
	
	
	public void paint(Graphics g) { 
		g.setColor(-16777216);
		g.fillRect(0,0,Global.scrWidth,Global.scrHeight);
		// A scene without a map has no background.
		if( map != null ){
			map.mm.drawback( g );
		}
 
		if( camera != null ){
			camera.paint(g, currFrame);
		}
	} 
 
	/**
	 * CameraList calls this when the scene has no map; it paints the bottom, normal and top groups
	 * in turn, each in file order, so later groups cover earlier ones.
	 */
	public void drawLayer(Graphics g, int offx ,int offy){ 
		for (int i = 0; i < layers_bottom.length; i++) {
			layers_bottom[i].paint(g,offx ,offy); 
		}
		for (int i = 0; i < layers_normal.length; i++) {
			layers_normal[i].paint(g,offx ,offy); 
		}  
		for (int i = 0; i < layers_top.length; i++) {
			layers_top[i].paint(g,offx ,offy); 
		}
	} 
	
	/**
	 * Must follow a read that succeeded, since the camera list is released without a null check.
	 */
	public void clear() {
		if( keyframes != null ){
			for (int i = 0; i < keyframes.length; i++) {
				keyframes[i] = null;
			}
			keyframes = null;
		}
		camera.release();
		camera = null;
		// stop() has let go of the map already, and a scene without a map has none.
		if( map != null ){
			map.delbackImage();
		}
	} 
 

	public Point getCameraLoc() { 
		return camera.getLoc(currFrame);
	}


	/**
	 * Any exception during reading is logged and swallowed, which can leave the movie partly
	 * loaded.
	 */
	public void read(String file) {
		if( !file.endsWith(".scene") ){
			file = file + ".scene"; 
		}
		try (DataInputStream din = Tool.getDataInputStream("/rpg/scene/"+file)) {
			time = din.readShort();
			String mapName = din.readUTF(); 
			if( mapName.equals("") ){
				mode = NONE_MAP;
				newMap = false;
			}else{
				mode = WITH_MAP; 
				if( !mapName.endsWith(".map") ){
					mapName += ".map"; 
				} 
				// newMap records whether this movie owns the map; stop releases only an owned map
				// and otherwise takes its layers back out of the shared one.
				if( game.mm.map != null && mapName.equals(game.mm.map.mapName) ){
					// reuse the map that is already loaded
					map = game.mm.map;
					newMap = false;
					map.loadbackImage(mapName);
				}else{
					map = new PMap(game.mm); 
					map.loadMap(mapName,0,0,true,false);
					newMap = true;
				} 
			} 
			int layerSum = din.readByte();
			Layer[] tempLayers = new Layer[layerSum]; 
			// Two passes: the first counts the layers in each group (0 bottom, 1 normal, anything
			// else top) to size the arrays, and the second fills the arrays in file order.
			int top = 0,normal = 0,bottom = 0;
			for (int i = 0; i < layerSum; i++) {
				Layer layer = new Layer(i,this);
				layer.read(din);
				tempLayers[i] = layer; 
				if( layer.layer==0 ){
					bottom ++;
				}else if( layer.layer == 1 ){
					normal ++;
				}else{
					top ++;
				}
			}
			layers = tempLayers;
			
			layers_normal = new Layer[normal];
			layers_bottom = new Layer[bottom];
			layers_top = new Layer[top]; 
			normal = 0;
			bottom = 0;
			top = 0; 
			for (int i = 0; i < layerSum; i++) { 
				if( tempLayers[i].layer == 1 ){
					layers_normal[normal] = tempLayers[i];
					normal++;
				}else{
					if( tempLayers[i].layer == 0 ){
						layers_bottom[bottom] = tempLayers[i];
						bottom ++;
					}else{
						layers_top[top] = tempLayers[i];
						top ++;
					}
				}
			} 
			// With a map, the layers are handed to the map as sprites at levels 0, 1 and 2, and
			// stop removes them again at the same levels.
			if( mode == WITH_MAP ){
				map.insertSprites( layers_bottom , 0 ); 
				map.insertSprites( layers_normal , 1 ); 
				map.insertSprites( layers_top , 2 ); 
			} 
			int frameSum = din.readByte();
			keyframes = new SpecialFrame[frameSum];
			for (int i = 0; i < frameSum; i++) {
				SpecialFrame kf = null;
				// 0 = dialog, 1 = effect
				switch( din.readByte() ){
				case 0:
					kf = new Dialog();
					kf.read(din);
					break;
				case 1:
					kf = new Effect();
					kf.read(din);
					break;
				} 
				keyframes[i] = kf;
			}
			camera = new CameraList(); 
			camera.read(din,this); 
		} catch (Exception e) {
			CatLog.printError(e);
		}
	}
	
	public void setReturnSys(SubSys sys){
		this.sys = sys;
	}
	
	public void start(){ 
		playing = true; 
		currFrame = 0;
		if( newMap ){
			game.setCurrSys(game.movie,0,true,true,true);
		}else{
			game.setCurrSys(game.movie,-1,false,true,false);
		}
	}
	
	/**
	 * Both branches mirror read: an owned map is released, and a shared map has the layers that
	 * read inserted removed before it is dropped.
	 */
	public void stop() {
		playing = false; 
		if( newMap ){
			map.release();
			map = null;
			System.gc();
			game.setCurrSys(sys,0,true,true,true);
		}else{
			if( mode == WITH_MAP ){
				map.sortAllSpr();
				map.removeSprites(layers_bottom, 0);
				map.removeSprites(layers_normal, 1);
				map.removeSprites(layers_top, 2);
				map = null;
				System.gc();
			}
			game.setCurrSys(sys,-1,false,false,false);
		}
	}
	
	/**
	 * currFrame runs from 0 to time inclusive; with time 3 the frames are 0, 1, 2 and 3, and the
	 * call made at frame 3 stops the movie.
	 */
	public void nextFrame(){
		if( currFrame < time 	){
			currFrame++;
		}else{
			stop();
		}
	}
	
	public void pause() {}
	
	public void resume() {} 
	
	public void logic() {
		// While a text box is active, the frame does not advance and no special frames run, so a
		// dialog holds playback.
		if( playing && !Global.isTextBoxActive ){
			if( keyframes != null ){
				for (int i = 0; i < keyframes.length; i++) {
					// Every special frame whose frame equals currFrame runs, so several can fire
					// on the same frame.
					if( keyframes[i].frame == currFrame ){
						keyframes[i].execute();
					}
				}
			}
			nextFrame();
		}
	}
	
	public void load(DataInputStream din) throws IOException {}
	
	public void save(DataBase dataBase) {}

	public void pointerPressed(int x ,int y){
		SimpleGame.pointerX = x; 
		SimpleGame.pointerY = y;	
	}

	public void pointerReleased(int x ,int y){
		SimpleGame.pointerX = -1; 
		SimpleGame.pointerY = -1;
	} 

	public void pointerDragged(int x ,int y){
		SimpleGame.pointerX = x; 
		SimpleGame.pointerY = y;	 
	}
}
