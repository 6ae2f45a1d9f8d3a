/*
 * Special frame that, when executed, shakes the screen for type 0 and otherwise splashes it with
 * the two colours read.
 */
package framework.trailer.keyFrame;

import framework.script.ScFuncLib;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 特效帧：0 屏幕震动，1 屏幕闪光
 */
public class Effect extends SpecialFrame {
	private int type;
	private int times;
	private int color;
	private int color2;

	public void read(DataInputStream din) throws IOException {
		super.read(din);
		// Read order after the frame: type as a byte, times as a short, then both colours as ints,
		// read even for a shake.
		type = din.readByte();
		times = din.readShort();
		color = din.readInt();
		color2 = din.readInt();
	}

	public void execute() {
		// Any type other than 0 is handled as a splash, not only 1.
		if (type == 0) {
			ScFuncLib.shock(times, 0);
		} else {
			ScFuncLib.splash(times, color, color2);
		}
	}
}
