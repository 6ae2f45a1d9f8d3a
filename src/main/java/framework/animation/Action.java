package framework.animation;

import framework.Sys;
import framework.util.CatLog;

import java.io.DataInputStream;

/**
 * <table border=2>
 * <tr><td>项</td><td>数据类型</td><td>描述</td></tr>
 * <tr><td>frames.length</td><td>short</td><td>一个动作中帧的数量</td></tr>
 * </table>
 */
public class Action {

	public short[] lastTime;

	protected int id;

	public Frame[] frames;

	protected Action[] linkedAction;

	/**
	 * The layout is one unused byte, a short count, then count pairs of (frame index, duration).
	 * Frame indices refer to data.frames, so frames must be read before actions.
	 */
	protected void read(int id, DataInputStream din, ActionGroup data) {
		try {
			this.id = id;
			/* 未使用的字节 */din.readByte();
			int size = din.readShort();
			this.frames = new Frame[size];
			lastTime = new short[size];
			for(int i = 0;i < size;i++) {

				this.frames[i] = data.frames[din.readShort()];
				lastTime[i] = din.readShort();

			}
		} catch(Exception e) {
			CatLog.printError(e);
		}
	}

	/**
	 * 根据帧数找出该action中对应此帧数的frame
	 * 
	 * @param frameDur int 如果该值超出该动作周期,则按周期取余
	 * @return 对应的帧
	 */
	public Frame getFrame(int frameDur) {
		int duration = 0;
		int totalDuration = 0;
		// The tick count is scaled by FRAME_PER_MM (50) to match the units of lastTime. For
		// example, with lastTime {100,100}, tick 3 gives 150 and returns frames[1].
		frameDur = frameDur * Sys.FRAME_PER_MM;
		for(int i = 0;i < frames.length;i++) {
			totalDuration += this.lastTime[i];
		}
		// The modulo wraps past the cycle; a total of zero would throw ArithmeticException here.
		if(frameDur >= totalDuration) {
			frameDur %= totalDuration;
		}
		for(int i = 0;i < frames.length;i++) {
			duration += this.lastTime[i];
			if(duration > frameDur) {
				return frames[i];
			}
		}
		// Returned only when every duration is zero or negative.
		return null;

	}

}
