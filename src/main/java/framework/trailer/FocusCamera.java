/*
 * Camera that takes its position from one layer of its movie; the layer index is read after the
 * common header.
 */
package framework.trailer;

import framework.util.Point;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 跟随影片中某一层的镜头
 */
public class FocusCamera extends Camera {
	private Movie movie;
	private int layerId;

	public Point getLoc(int frame) {
		// Depends on read having stored the movie; calling this before read throws
		// NullPointerException.
		return movie.layers[layerId].setLoc(frame);
	}

	public void read(DataInputStream din, Movie movie) throws IOException {
		super.read(din, movie);
		this.movie = movie;
		layerId = din.readShort();
	}
}
