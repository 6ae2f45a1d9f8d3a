/*
 * Draws strings from glyph strips that the constructor loads into a static table, one per image
 * index; a missing font or image falls back to the system font in white.
 */
package framework.util;

import javax.microedition.lcdui.Graphics;

/**
 * 图片数字：用 /rpg/img/num0..5.png 中一行排开的数字字模绘制数字
 */
public class FontImage {
	/** 各字模图片中的字符，前十个都是数字 */
	private static final String[] CHARS = { "0123456789", "0123456789", "0123456789/",
			"0123456789-", "0123456789-", "0123456789%" };
	/**
	 * Static and filled only by the constructor, so before an instance is made every index takes
	 * the system-font fallback.
	 */
	private static ImgFont[] fonts = new ImgFont[CHARS.length];

	public FontImage() {
		for (int i = 0; i < fonts.length; i++) {
			// Image i pairs with CHARS[i]; for example, image 2 holds the ten digits and then a
			// slash.
			fonts[i] = new ImgFont(CHARS[i].toCharArray(), 0, Tool.getImage("/rpg/img/num" + i));
		}
	}

	/**
	 * @param align 0 左对齐，1 水平居中
	 */
	public static void drawString(Graphics g, String s, int x, int y, int glyphW, int glyphH,
			int glyphCount, int imageIndex, int align) {
		// An imageIndex outside 0 to 5 throws ArrayIndexOutOfBoundsException.
		ImgFont font = fonts[imageIndex];
		// Only align 1 centres; any other value draws left-aligned.
		int anchorX = align == 1 ? Graphics.HCENTER : Graphics.LEFT;
		if (font == null || font.img == null) {
			// The fallback leaves the Graphics colour set to white for later drawing.
			g.setColor(0xffffff);
			g.drawString(s, x, y, anchorX | Graphics.TOP);
		} else {
			font.drawString(g, font.img, font.chrs, glyphW, glyphH, s, x, y, anchorX, Graphics.TOP);
		}
	}
}
