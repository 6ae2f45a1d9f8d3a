/*
 * A timed sprite in a scene moves along its keyframes from its start frame to its end frame. It
 * shows the animation frame that its keyframes' actions pick. setLoc interpolates the position
 * into the block's x and y, and paint and inScreen then use those values.
 */
package framework.trailer;

import framework.animation.Frame;
import framework.animation.Playerr;
import framework.map.sprite.Block;
import framework.util.Point;
import framework.util.Rectangle;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class Layer  extends Block{
	private Movie movie; 
	private Playerr player; 
	private String animName; 
	public KeyFrame[] keyframes;
	public int layer;
	public int start;
	public int end;
	public int id;
	public boolean selected;

	public Layer(int id , Movie movie ){
		this.movie = movie;
		this.id = id;
	} 
	
	public void paint(Graphics g ,int offx ,int offy){
		if( inFrame(movie.currFrame) ){
			Point pt = setLoc(movie.currFrame);
			int actionNo = getActionNo(movie.currFrame);
			Frame frame = player.getAction(actionNo).getFrame(getFrameDuration(movie.currFrame)); 
			// offx, offy is the view's corner: the map's view on a map, the camera's without one.
			frame.paintFrame( g ,pt.x - offx  , pt.y - offy );
		}
	}

	/**
	 * With keyframes at frame 0 (action 2) and frame 10 (action 3), frame 5 gives action 2 and
	 * frame 12 gives action 3; with no keyframes the result is 0.
	 */
	private int getActionNo(int frame) {
		int actionId = keyframes.length > 0 ? keyframes[keyframes.length - 1].actionId : 0;
		// Starts at 1 and returns the previous keyframe's action; a frame at or past the last
		// keyframe keeps the last keyframe's action.
		for (int i = 1; i < keyframes.length; i++) {
			if( keyframes[i].frameId > frame ){
				actionId = (keyframes[i-1].actionId);
				break;
			}
		}
		return actionId;
	}
	
	/**
	 * Counts frames from the first keyframe of the unbroken run of keyframes that share the
	 * current action, so an action that spans several keyframes plays on without restarting. With
	 * keyframes at 0 and 10 (action A) and 20 (action B), frame 15 gives 5 + 10 = 15 and frame 20
	 * gives 0. A frame after the last keyframe gives -1.
	 */
	private int getFrameDuration(int frame){
		int id = -1;
		KeyFrame currKf = null,startKf = null;
		int index = -1;
		int duration = 0;
		for (int i = 0; i < keyframes.length; i++) {
			KeyFrame kf = keyframes[i];
			if( kf.frameId > frame ){
				 currKf = keyframes[i-1];//找到当前帧的所在关键帧
				 index = i-1;
				 duration = frame - currKf.frameId; 
				 break;
			}else if( kf.frameId == frame ){
				currKf = kf;
				index = i;
				duration = 0; 
				break;
			}
		}
		if( currKf != null ){
			for (int i = index-1 ; i > -1; i--) {
				KeyFrame kf = keyframes[i];
				if( kf.actionId != currKf.actionId ){
					startKf = keyframes[i+1];//找到当前动画的起始关键帧
					break;
				}
			}
			if( startKf==null ){
				startKf = keyframes[0];
			} 
			int addition = currKf.frameId - startKf.frameId;//获取当前动作之前所过的播放帧数
			return duration + addition;
		}
		return id;
	}
	
	/**
	 * The range is half-open: start 5 and end 10 cover frames 5 to 9.
	 */
	public boolean inFrame(int frame){
		return frame >= start && frame < end;
	}
	
	/**
	 * Interpolates linearly, with integer division, between the first keyframe at or after the
	 * frame and the keyframe before it: x 0 at frame 10 and x 100 at frame 20 give 50 at frame 15.
	 * When there is no such pair, the point is (-10000, -10000), far off screen.
	 */
	public Point setLoc(int frame){
		Point pt = null;
		for (int i = 1; i < keyframes.length; i++) {
			KeyFrame kf = keyframes[i];
			KeyFrame preKf = keyframes[i-1];
			if( kf.frameId < frame ){
				continue;
			} else{
				int xLen = (kf.paths.x - preKf.paths.x);
				int yLen = (kf.paths.y - preKf.paths.y);
				int lastFrame = kf.frameId - preKf.frameId;
				int inFrame = frame - preKf.frameId;
				pt = new Point( preKf.paths.x + xLen*inFrame / lastFrame ,
						 preKf.paths.y + yLen*inFrame / lastFrame );
				break;
			}
		}
		if( pt == null ){
			pt = new Point(-10000 , -10000 );
		} 
		x = pt.x;
		y = pt.y;
		return pt;
	}
	
	public void read(DataInputStream din) throws IOException{
		layer = din.readByte();
		start = din.readShort();
		end = din.readShort();
		int keyFrameLen = din.readShort();
		keyframes = new KeyFrame[keyFrameLen];
		for (int i = 0; i < keyFrameLen; i++) {
			KeyFrame kf = new KeyFrame();
			kf.read(din);
			keyframes[i] = kf;
		}
		animName = din.readUTF();
		// The animation name selects a resource under /rpg/sprite/, and reload rebuilds the player
		// from it after clear.
		player = new Playerr("/rpg/sprite/"+animName);
	}
	
	public void reload(){
		player = new Playerr("/rpg/sprite/"+animName);
	}
	
	public void clear(){
		if( player != null ){
			player.clear();
		}
		player = null;
	}
	
	public int getTotalLastFrame(){
		return end - start;
	}

	public int getStartFrame(){
		return start;
	}
	
	public int getEndFrame(){
		return end;
	}

	public boolean inScreen(int viewX, int viewY, int scrWidth,
			int scrHeight) {
		boolean z = false;
		// The sprite counts as visible only from the first keyframe to the last, both included.
		// The block position is refreshed first so that the frame rectangle is tested against the
		// view at the current frame.
		if( movie.currFrame>=keyframes[0].frameId && movie.currFrame<= keyframes[keyframes.length-1].frameId ){
			setLoc(movie.currFrame);
			int actionNo = getActionNo(movie.currFrame);
			Frame frame = player.getAction(actionNo).getFrame(getFrameDuration(movie.currFrame)); 
			Rectangle rect = frame.getRectangle();
			if( ( x + rect.x + rect.width >= viewX  ) && ( x + rect.x <= viewX + scrWidth )
					&& ( y + rect.y + rect.height >= viewY ) && ( y + rect.y  <= viewY + scrHeight  ) ){
				z = true;
			}
		}
		return z;
	}
}
