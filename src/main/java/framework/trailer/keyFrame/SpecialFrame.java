/*
 * Base for movie events: read takes the frame number they fire on, and subclasses read their data
 * after it and act in execute.
 */
package framework.trailer.keyFrame;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 影片中在某一帧执行的事件
 */
public abstract class SpecialFrame {
	public int frame;

	public void read(DataInputStream din) throws IOException {
		frame = din.readShort();
	}

	public abstract void execute();
}
