/*
 * Camera following a path of keyframes read after the common header; getLoc interpolates linearly
 * between the two keyframes around the frame.
 */
package framework.trailer;

import framework.util.Point;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 按关键点移动的镜头，两点之间按帧线性移动
 */
public class TrailerCamera extends Camera {
	private KeyFrame[] keyframes;

	public Point getLoc(int frame) {
		// At or past the last keyframe the camera stays there; an empty keyframe array throws
		// ArrayIndexOutOfBoundsException here.
		KeyFrame last = keyframes[keyframes.length - 1];
		if (frame >= last.frameId) {
			return new Point(last.paths.x, last.paths.y);
		}
		// Finds the first keyframe later than the frame; its predecessor starts the segment.
		for (int i = 1; i < keyframes.length; i++) {
			KeyFrame kf = keyframes[i];
			KeyFrame preKf = keyframes[i - 1];
			if (kf.frameId > frame) {
				// A frame at or before the earlier keyframe takes that keyframe's position rather
				// than extrapolating.
				if (frame <= preKf.frameId) {
					return new Point(preKf.paths.x, preKf.paths.y);
				}
				// Example: keyframes at frame 10 (x 0) and frame 30 (x 100), frame 15 gives
				// inFrame 5 of 20, so x = 0 + 100 * 5 / 20 = 25; integer division truncates.
				int lastFrame = kf.frameId - preKf.frameId;
				int inFrame = frame - preKf.frameId;
				return new Point(preKf.paths.x + (kf.paths.x - preKf.paths.x) * inFrame / lastFrame,
						preKf.paths.y + (kf.paths.y - preKf.paths.y) * inFrame / lastFrame);
			}
		}
		// Reached when the loop finds no later keyframe, such as with a single keyframe and a
		// frame before it.
		return new Point(keyframes[0].paths.x, keyframes[0].paths.y);
	}

	public void read(DataInputStream din, Movie movie) throws IOException {
		super.read(din, movie);
		keyframes = new KeyFrame[din.readShort()];
		for (int i = 0; i < keyframes.length; i++) {
			keyframes[i] = new KeyFrame();
			keyframes[i].read(din);
		}
	}
}
