/*
 * Base camera for a movie: read fills the common header, and subclasses supply where the camera's
 * centre is at a given frame.
 */
package framework.trailer;

import framework.util.Point;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 镜头：起止帧、大小（屏幕的百分比）和帧率；位置是镜头中心在地图中的坐标
 */
public abstract class Camera {
	public int start;
	public int end;
	public int width;
	public int height;
	private int fps;

	public boolean inFrame(int frame) {
		// end is exclusive: a camera from 10 to 20 covers frames 10 through 19.
		return frame >= start && frame < end;
	}

	public int getFps(int frame) {
		// A stored fps of zero or below falls back to 20; the frame argument is not consulted.
		return fps > 0 ? fps : 20;
	}

	public abstract Point getLoc(int frame);

	/**
	 * Header order is start and end as shorts, width and height as bytes, then fps as a short;
	 * subclasses read their own data after it.
	 */
	public void read(DataInputStream din, Movie movie) throws IOException {
		start = din.readShort();
		end = din.readShort();
		width = din.readByte();
		height = din.readByte();
		fps = din.readShort();
	}
}
