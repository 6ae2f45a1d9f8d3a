/*
 * Replacement for the MIDP javax.microedition.lcdui.Font, written for this project: an Android text
 * Paint whose metrics are the ones Graphics draws with (sizes in game pixels of the 640x360 screen).
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	private static Font defaultFont;
	final Paint paint = new Paint();

	private Font(int size) {
		paint.setTypeface(Typeface.DEFAULT);
		paint.setAntiAlias(true);
		paint.setTextSize(size == SIZE_SMALL ? 16 : size == SIZE_LARGE ? 22 : 18);
	}

	/**
	 * Face and style are ignored here; MIDP honours them.
	 */
	public static Font getFont(int face, int style, int size) {
		return new Font(size);
	}

	static Font getDefaultFont() {
		if (defaultFont == null) {
			defaultFont = new Font(SIZE_MEDIUM);
		}
		return defaultFont;
	}

	public int getHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		return fm.descent - fm.ascent;
	}

	public int charWidth(char c) {
		return stringWidth(String.valueOf(c));
	}

	public int stringWidth(String s) {
		return (int) Math.ceil(paint.measureText(s));
	}
}
