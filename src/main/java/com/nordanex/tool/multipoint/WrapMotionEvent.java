package com.nordanex.tool.multipoint;

import android.view.MotionEvent;

/**
 * A MotionEvent as the joystick touch handler reads it.
 */
public class WrapMotionEvent {
	private final MotionEvent event;

	private WrapMotionEvent(MotionEvent e) {
		event = e;
	}

	public static WrapMotionEvent wrap(MotionEvent e) {
		return new WrapMotionEvent(e);
	}

	public int getAction() {
		// This is the raw action, with the pointer index bits included, not the masked one.
		return event.getAction();
	}
}
