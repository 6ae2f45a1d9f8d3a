/*
 * Keeps a scene's cameras and, for each frame, uses the first camera that claims that frame to
 * size, clip and place the view. read must fill the list before anything else runs; paint then
 * draws either the map or the movie's layers from the view's top-left corner.
 */
package framework.trailer;

import framework.Global;
import framework.map.perspective.PMap;
import framework.util.Point;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class CameraList {
	public Camera[] cameras;
	private PMap map;
	private Movie movie;
	
	public Point getLoc(int frame){
		Camera c = getCurrCamera(frame);
		if( c == null ){
			return null;
		}else{
			return c.getLoc(frame);
		}
	}
	
	/**
	 * Camera width and height are percentages of the screen, and the point moves from the view's
	 * centre to its top-left corner: width 50 on a 240-pixel screen gives 120, which shifts x by
	 * -60.
	 */
	public Point getCorner(int frame){
		Camera c = getCurrCamera(frame);
		Point loc = null;
		if( c != null ){
			loc = c.getLoc(frame);
			int width = c.width * Global.scrWidth / 100;
			int height = c.height * Global.scrHeight / 100;
			loc.translate(-width >> 1 , -height >> 1 );
		}
		return loc;
	}
	
	/**
	 * Returns null when no camera covers the frame, and callers then draw nothing.
	 */
	public Camera getCurrCamera(int frame){
		Camera c;
		for (int i = 0; i < cameras.length; i++) {
			c = cameras[i];
			if( c.inFrame(frame) ){
				return c;
			}
		}
		return null;
	}

	public void read(DataInputStream din ,Movie movie) throws IOException {
		this.movie = movie;
		this.map = movie.map;
		
		int size = din.readByte();
		cameras = new Camera[size];
		for (int i = 0; i < size; i++) {
			Camera cam;
			// type 1 is a trailer camera, anything else a focus camera
			if( din.readByte() == 1 ){
				cam = new TrailerCamera();
				cam.read(din,movie);
			}else{
				cam = new FocusCamera();
				cam.read(din,movie);
			}
			cameras[i] = cam;
		}	
	}
	
	public void paint(Graphics g ,int frame){
		Camera c = getCurrCamera(frame);
		if( c!=null ){
			Global.setFps(c.getFps(frame));
			
			int width = c.width * Global.scrWidth / 100;
			int height = c.height * Global.scrHeight / 100;
			Point pt = c.getLoc(frame);
			if( pt!=null){
				pt.translate(-width>>1 , -height>>1);		
				// Subtraction binds before the shift, so the clip is centred: (240 - 120) >> 1 =
				// 60.
				g.setClip( Global.scrWidth - width>>1, Global.scrHeight - height>>1, width, height);
				if( movie.mode == Movie.WITH_MAP){
					map.sortAllSpr();
					map.needSortBottomSpr = true;
					map.needSortTopSpr = true;
					map.setMapOffset(pt.x,pt.y);
					map.paint(g, 0, 0, false);
				}else{
					movie.drawLayer(g,pt.x ,pt.y);
				}
			}
		}
	}
	
	public void release(){
		for (int i = 0; i < cameras.length; i++) {
			cameras[i] = null;
		}
		cameras = null;
	}
}
