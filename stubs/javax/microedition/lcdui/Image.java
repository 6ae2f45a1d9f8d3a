/*
 * Replacement for the MIDP javax.microedition.lcdui.Image, written for this project: an
 * android.graphics.Bitmap, loaded from the APK's assets or made in memory.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nordanex.ShanZhaiActivity;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	public Bitmap bitmap;

	private Image(Bitmap b) {
		bitmap = b;
	}

	public static Image createImage(String path) throws IOException {
		InputStream in = ShanZhaiActivity.getInstance().getInputStream(path);
		Bitmap b = BitmapFactory.decodeStream(in);
		in.close();
		if (b == null) {
			throw new IOException("no image: " + path);
		}
		return new Image(b);
	}

	public static Image createImage(byte[] data, int off, int len) {
		Bitmap b = BitmapFactory.decodeByteArray(data, off, len);
		if (b == null) {
			throw new IllegalArgumentException("no image");
		}
		return new Image(b);
	}

	/** A mutable image, filled white as MIDP does. */
	public static Image createImage(int w, int h) {
		// MIDP throws IllegalArgumentException for sides of zero or less; this stub makes them 1.
		Bitmap b = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFFFFFFFF);
		return new Image(b);
	}

	public static Image createImage(Image src, int x, int y, int w, int h, int transform) {
		Image img = new Image(Bitmap.createBitmap(transform >= 4 ? h : w, transform >= 4 ? w : h, Bitmap.Config.ARGB_8888));
		img.getGraphics().drawRegion(src, x, y, w, h, transform, 0, 0, 0);
		return img;
	}

	public static Image createRGBImage(int[] argb, int w, int h, boolean processAlpha) {
		int[] pixels = argb;
		if (!processAlpha) {
			pixels = new int[w * h];
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] = argb[i] | 0xFF000000;
			}
		}
		// The mutable copy lets getGraphics draw on this image; MIDP treats RGB images as
		// immutable and throws IllegalStateException.
		return new Image(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true));
	}

	public Graphics getGraphics() {
		Graphics g = new Graphics(new android.graphics.Canvas(bitmap));
		g.setClip(0, 0, getWidth(), getHeight());
		return g;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public void getRGB(int[] argb, int offset, int scanlength, int x, int y, int w, int h) {
		bitmap.getPixels(argb, offset, scanlength, x, y, w, h);
	}
}
