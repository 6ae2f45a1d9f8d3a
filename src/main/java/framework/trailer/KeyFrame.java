/*
 * Reads one keyframe from a stream: frame and action as shorts, then x and y as shorts forming the
 * position.
 */
package framework.trailer;

import framework.util.Point;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 层的关键帧：所在帧、播放的动作和位置
 */
public class KeyFrame {
	public int frameId;
	public int actionId;
	public Point paths;

	public void read(DataInputStream din) throws IOException {
		frameId = din.readShort();
		actionId = din.readShort();
		paths = new Point(din.readShort(), din.readShort());
	}
}
