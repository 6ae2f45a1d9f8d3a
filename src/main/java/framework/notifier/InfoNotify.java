/*
 * A blocking-capable message box whose text is wrapped to three quarters of the screen width.
 */
package framework.notifier;

import framework.Global;

/**
 * 大块提示消息框
 */
public class InfoNotify extends Notify{
	public InfoNotify(String info) {
		blocking = true;
		// For example, with scrWidth 240 the width is 180. The (String, boolean, int) constructor
		// adds 18, giving 198.
		splitMsg(info, (Global.scrWidth >> 2) * 3);
	}

	public InfoNotify(String info, boolean blocking) {
		this.blocking = blocking;
		if (blocking)
			setTime(-1);
		splitMsg(info, (Global.scrWidth >> 2) * 3);
	}

	public InfoNotify(String info, boolean blocking, int time) {
		this.blocking = blocking;
		setTime(time);
		splitMsg(info, (Global.scrWidth >> 2) * 3 + 18);
	}

	public InfoNotify(String info, int time, boolean blocking) {
		// A blocking message first gets an unlimited time, and then the given time replaces it.
		this(info, blocking);
		setTime(time);
	}
}
