/*
 * Replacement for the MIDP javax.microedition.lcdui.Graphics, written for this project: draws on an
 * android.graphics.Canvas with MIDP anchors, clip and translation rules.
 */
package javax.microedition.lcdui;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	/** The canvas drawn on; callers may swap it between frames. */
	public android.graphics.Canvas canvas;
	public Paint fillPaint = new Paint();
	private final Paint strokePaint = new Paint();
	private final Paint imagePaint = new Paint();
	private Font font = Font.getDefaultFont();
	private int color;
	private int tx, ty;
	/** Clip in canvas coordinates; clipW < 0 means no clip set. */
	private int clipX, clipY, clipW = -1, clipH = -1;

	public Graphics(android.graphics.Canvas c) {
		canvas = c;
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(1);
		setColor(0);
	}

	public void setColor(int rgb) {
		setAColor(0xFF000000 | rgb);
	}

	/** Sets the colour with its alpha. */
	public void setAColor(int argb) {
		color = argb;
		fillPaint.setColor(argb);
		strokePaint.setColor(argb);
		imagePaint.setAlpha(argb >>> 24);
	}

	public int getColor() {
		return color & 0xFFFFFF;
	}

	public void setFont(Font f) {
		font = f == null ? Font.getDefaultFont() : f;
	}

	public Font getFont() {
		return font;
	}

	public void translate(int dx, int dy) {
		tx += dx;
		ty += dy;
	}

	public void setClip(int x, int y, int w, int h) {
		clipX = x + tx;
		clipY = y + ty;
		clipW = Math.max(w, 0);
		clipH = Math.max(h, 0);
	}

	public void clipRect(int x, int y, int w, int h) {
		if (clipW < 0) {
			setClip(x, y, w, h);
			return;
		}
		int x1 = Math.max(clipX, x + tx), y1 = Math.max(clipY, y + ty);
		int x2 = Math.min(clipX + clipW, x + tx + w), y2 = Math.min(clipY + clipH, y + ty + h);
		clipX = x1;
		clipY = y1;
		clipW = Math.max(x2 - x1, 0);
		clipH = Math.max(y2 - y1, 0);
	}

	public int getClipX() {
		return (clipW < 0 ? 0 : clipX) - tx;
	}

	public int getClipY() {
		return (clipW < 0 ? 0 : clipY) - ty;
	}

	public int getClipWidth() {
		return clipW < 0 ? (canvas == null ? Integer.MAX_VALUE >> 1 : canvas.getWidth()) : clipW;
	}

	public int getClipHeight() {
		return clipH < 0 ? (canvas == null ? Integer.MAX_VALUE >> 1 : canvas.getHeight()) : clipH;
	}

	/** Saves the canvas, applies the clip and the translation; the caller restores. */
	private int begin() {
		int save = canvas.save();
		if (clipW >= 0) {
			canvas.clipRect(clipX, clipY, clipX + clipW, clipY + clipH);
		}
		canvas.translate(tx, ty);
		return save;
	}

	public void fillRect(int x, int y, int w, int h) {
		if (canvas == null || w <= 0 || h <= 0) return;
		int s = begin();
		canvas.drawRect(x, y, x + w, y + h, fillPaint);
		canvas.restoreToCount(s);
	}

	public void drawRect(int x, int y, int w, int h) {
		if (canvas == null || w < 0 || h < 0) return;
		int s = begin();
		canvas.drawRect(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f, strokePaint);
		canvas.restoreToCount(s);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		if (canvas == null) return;
		int s = begin();
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, strokePaint);
		canvas.drawPoint(x2 + 0.5f, y2 + 0.5f, strokePaint);
		canvas.restoreToCount(s);
	}

	public void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
		if (canvas == null) return;
		int s = begin();
		canvas.drawRoundRect(new RectF(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f), arcW / 2f, arcH / 2f, strokePaint);
		canvas.restoreToCount(s);
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
		if (canvas == null) return;
		int s = begin();
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), arcW / 2f, arcH / 2f, fillPaint);
		canvas.restoreToCount(s);
	}

	/** MIDP angles run counter-clockwise from three o'clock, Android's clockwise. */
	public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		if (canvas == null) return;
		int s = begin();
		canvas.drawArc(new RectF(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f), -startAngle, -arcAngle, false, strokePaint);
		canvas.restoreToCount(s);
	}

	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		if (canvas == null) return;
		int s = begin();
		canvas.drawArc(new RectF(x, y, x + w, y + h), -startAngle, -arcAngle, true, fillPaint);
		canvas.restoreToCount(s);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		if (canvas == null) return;
		Path p = new Path();
		p.moveTo(x1, y1);
		p.lineTo(x2, y2);
		p.lineTo(x3, y3);
		p.close();
		int s = begin();
		canvas.drawPath(p, fillPaint);
		canvas.restoreToCount(s);
	}

	/**
	 * MIDP throws NullPointerException for a null string and IllegalArgumentException for VCENTER
	 * with text; this stub returns on null and centres on VCENTER.
	 */
	public void drawString(String str, int x, int y, int anchor) {
		if (canvas == null || str == null) return;
		Paint p = font.paint;
		p.setColor(color);
		int w = font.stringWidth(str);
		if ((anchor & HCENTER) != 0) x -= w / 2;
		else if ((anchor & RIGHT) != 0) x -= w;
		Paint.FontMetricsInt fm = p.getFontMetricsInt();
		if ((anchor & BOTTOM) != 0) y -= fm.descent;
		else if ((anchor & VCENTER) != 0) y -= (fm.ascent + fm.descent) / 2;
		else if ((anchor & BASELINE) == 0) y -= fm.ascent;
		int s = begin();
		canvas.drawText(str, x, y, p);
		canvas.restoreToCount(s);
	}

	public void drawSubstring(String str, int offset, int len, int x, int y, int anchor) {
		drawString(str.substring(offset, offset + len), x, y, anchor);
	}

	public void drawChar(char c, int x, int y, int anchor) {
		drawString(String.valueOf(c), x, y, anchor);
	}

	/**
	 * A null image draws nothing here, whereas MIDP's drawImage throws NullPointerException.
	 */
	public void drawImage(Image img, int x, int y, int anchor) {
		if (img == null) return;
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
	}

	/** Sprite.TRANS_* numbering: whether the region is mirrored first, and then the clockwise turn. */
	private static final boolean[] MIRROR = {false, true, true, false, true, false, false, true};
	private static final int[] TURN = {0, 180, 0, 180, 270, 90, 270, 90};

	public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform, int xDest, int yDest, int anchor) {
		if (canvas == null || src == null || w <= 0 || h <= 0) return;
		// Transforms are masked into 0..7, and the region is not checked against the source's
		// bounds; MIDP throws IllegalArgumentException in both cases.
		transform &= 7;
		int tw = transform >= 4 ? h : w, th = transform >= 4 ? w : h;
		if ((anchor & HCENTER) != 0) xDest -= tw / 2;
		else if ((anchor & RIGHT) != 0) xDest -= tw;
		// BASELINE is ignored here and acts as TOP, whereas MIDP rejects it for images with
		// IllegalArgumentException.
		if ((anchor & VCENTER) != 0) yDest -= th / 2;
		else if ((anchor & BOTTOM) != 0) yDest -= th;
		Matrix m = new Matrix();
		m.setTranslate(-xSrc - w / 2f, -ySrc - h / 2f);
		if (MIRROR[transform]) m.postScale(-1, 1);
		m.postRotate(TURN[transform]);
		m.postTranslate(xDest + tw / 2f, yDest + th / 2f);
		int s = begin();
		canvas.clipRect(xDest, yDest, xDest + tw, yDest + th);
		canvas.drawBitmap(src.bitmap, m, imagePaint);
		canvas.restoreToCount(s);
	}

	public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h, boolean processAlpha) {
		if (canvas == null || w <= 0 || h <= 0) return;
		Image img = Image.createRGBImage(copy(rgb, offset, scanlength, w, h), w, h, processAlpha);
		drawImage(img, x, y, 0);
	}

	static int[] copy(int[] rgb, int offset, int scanlength, int w, int h) {
		int[] out = new int[w * h];
		for (int j = 0; j < h; j++) {
			System.arraycopy(rgb, offset + j * scanlength, out, j * w, w);
		}
		return out;
	}
}
