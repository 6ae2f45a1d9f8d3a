/*
 * Static helpers for a touch-screen game. They draw random numbers and odds, split and wrap text,
 * load images and asset streams, scale and grey images, and test rectangles and distances. The
 * pointInRect family tests the shared pointer position held in SimpleGame.pointerX and pointerY
 * against screen regions. Most variants "consume" a hit by setting both coordinates to -1, so
 * later checks on the same touch fail, because -1 lies left of and above any region starting at 0
 * or more. The keyBoard methods turn such hits into calls on Global. lineString and
 * drawStringReplaceLine keep their results and counters in public static fields, so calls must not
 * interleave.
 */
package framework.util;

import com.nordanex.ShanZhaiActivity;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.subsystems.SystemInfo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Tool {
	

	/**
	 * @param 无
	 * @return 全0到Integer.MAX_VALUE的随机数
	 * @describe 随机产生一个随机数
	 */
	public static int getRandom() {
		// The unsigned shift drops the sign bit, giving 0 to Integer.MAX_VALUE from the shared
		// random.
		return random.nextInt() >>> 1;
	}

	/**
	 * @param i 输入的整数
	 * @return 0到i-1的随机数
	 * @describe 随机产生一个随机数
	 */
	public static int getRandom(int i) {

		// i must be non-zero, since i == 0 throws ArithmeticException from the modulo.
		return (random.nextInt() >>> 1) % i;
	}

	/**
	 * @param start 产生的随机数的范围的起点
	 * @param end 产生的随机数的范围的终点
	 * @return start到end范围的随机数
	 * @describe 在以start为起点，以end为终点的范围内产生一个随机数
	 */
	public static int getRandomIn(int start, int end) {

		// The range is inclusive at both ends: start 3, end 5 gives a value modulo 3, so 0..2,
		// plus 3, so 3..5. end equal to start - 1 makes the divisor zero.
		return (getRandom() % (end - start + 1)) + start;

	}

    /**
     * 将一个String按regex, 拆分到数组; 
	 */
	public static String[] split(String original, String regex) {
		// The separator is matched as plain text, not as a regular expression. Adjacent separators
		// and a trailing one give empty pieces: "a,,b," with "," gives "a", "", "b", "".
		Vector v = new Vector();
		int index = 0;
		int startIndex = original.indexOf(regex);

		// Each pass takes the text from the end of the previous separator up to the next one. The
		// search resumes after the separator just found.
		while (startIndex < original.length() && startIndex != -1) {
			String temp = original.substring(index, startIndex);
			v.addElement(temp);
			index = startIndex + regex.length();
			startIndex = original.indexOf(regex, startIndex + regex.length());
		}

		// After the loop index points just past the last separator (or at 0 when there is none).
		v.addElement(original.substring(index));

		// Copies the Vector into a typed array, since this API has no generic collections.
		String[] str = new String[v.size()];
		for (int i = 0; i < v.size(); i++) {
			str[i] = (String) v.elementAt(i);
		}

		return str;

	}
	
	/**
	 * 切割字符串，每一行用数组表示
	 */
	public static String[] cutString(Font font, final String src, final int length) {
		Vector lines = new Vector();
		final StringBuffer sb = new StringBuffer();
		for (int i = 0; i < src.length(); i++) {
			final char chr = src.charAt(i);
			// Greedy wrap by pixel width: it measures the current line plus the next character and
			// starts a new line only when that would exceed length. If a character alone is wider
			// than length, an empty line is emitted before it.
			final boolean changeLine = font.stringWidth(new StringBuilder(sb.toString()).append(src.charAt(i)).toString()) > length;
			if (changeLine) {
				lines.addElement(sb.toString());
				sb.delete(0, sb.toString().length());
				sb.append(chr);
			} else {
				sb.append(chr);
			}
		}
		// The last partial line is always added, so an empty src gives one empty string.
		lines.addElement(sb.toString());
		final String[] helpContext = new String[lines.size()];
		lines.copyInto(helpContext);
		return helpContext;

	}

	/**
	 * 将一个字符串全部替换
	 */
	public static String replaceAll(String source, final String original, final String replace) {
		int start = 0;
		final int len = original.length();
		final String with = replace == null ? "" : replace;
		int index = source.indexOf(original);
		while (index != -1) {
			// start is never changed from 0, so the whole prefix before the match is kept each
			// time.
			source = new StringBuilder(source.substring(start, index)).append(with).append(source.substring(index + len)).toString();
			// continue after the inserted text so it is not matched again
			index = source.indexOf(original, index + with.length());
		}
		// Example: replacing "X" with "YY" in "aXbX" gives "aYYbYY". Because the search resumes
		// after the inserted text, YY is never re-examined even if it contains original.
		return source;
    }

	public static Image getImage(String path) {
		// With original PNGs enabled, a missing ".png" suffix is appended, so every path goes to
		// Image.createImage.
		if (Sys.USE_ORIGINAL_PNG && (path.endsWith(".png") == false)) {
			path += ".png";
		}
		if (path.endsWith(".png")) {
			try {
				return Image.createImage(path);
			} catch (final IOException e) {
				CatLog.printError(e);
				if (Sys.ENABLE_LOG) {
					System.out.println("error loading[png] " + path);
				}
				// A failed load returns null, so callers must check the result.
				return null;
			}
		} else {
			// Paths without ".png" are resolved through ImageGroup as packed images.
			return ImageGroup.createImg(path);
		}

	}
	/**
	 * 载入单图片
	 */
	public static Image getImage(String path, int frameIndex) {
		if (Sys.USE_ORIGINAL_PNG) {
			return getImage(path);
		} else {
			// The ".png" suffix is cut at its first occurrence, so ImageGroup receives the bare
			// name plus the frame to extract.
			return ImageGroup.createImg(path.endsWith(".png") ? path.substring(0,path.indexOf(".png")) : path, frameIndex);
		}
	}
	/**
	 * 载入编译之后的数据结构
	 */
	public static DataInputStream getDataInputStream(String path) {
		
		final String fileName;
		// Android asset names are relative to the assets root, so a leading slash is removed.
		if (path.startsWith("/")) {
			fileName = path.substring(1);
		} else {
			fileName = path;
		}
		DataInputStream dos;
		try {
			final InputStream in = ShanZhaiActivity.getInstance().getAssets().open(fileName);

			dos = new DataInputStream(in);
		} catch (final IOException e) {
			final byte[] buf = {};
			System.out.println("err open file: " + fileName);
			// On failure the caller still gets a stream, over zero bytes. Any read then throws
			// EOFException instead of a NullPointerException. The caller is responsible for
			// closing the returned stream.
			dos = new DataInputStream(new ByteArrayInputStream(buf));
		}
		return dos;
	}

	public static boolean intersects(int x, int y, int w, int h, int x2, int y2, int w2,
            int h2) {
	    // Compares the distance between the two centres with half the summed sizes on each axis.
	    // Touching edges count: (0,0,10,10) and (10,0,10,10) have centres 10 apart, and 10 <= 10
	    // gives true.
	    int hspace = Math.abs((w >> 1) + x - ((w2 >> 1) + x2));
	    int vspace = Math.abs((h >> 1) + y - ((h2 >> 1) + y2));

	    return hspace <= ((w + w2) >> 1) && vspace <= ((h + h2) >> 1);
	}

	/**
	 * 坐标X，y点是否在一矩形范围内
	 */
	public static boolean inside(int X, int Y, int x, int y, int w, int h) {
		boolean flag = false;
		// Negative width or height, or a point left of or above the origin, is rejected at once.
		if ((w | h) >= 0 && X >= x && Y >= y) {
			w += x;
			h += y;
			// The rectangle is half-open, so the right and bottom edges are outside. inside(10,5,
			// 0,0,10,10) returns false because x + w == 10 <= X. The w >= x and h >= y tests skip
			// this rejection when x + w or y + h has overflowed.
			if ((w >= x && w <= X) || (h >= y && h <= Y)) {
				return false;
			}

			flag = true;
		}
		return flag;
	}

	/**
	 * 一矩形是否包含另一矩形
	 */
	public static boolean contains(int x, int y, int width_0, int height_0, int X, int Y, int W,
	        int H) {
	    boolean result = false;
	    int width = width_0;
	    int height = height_0;
	    // Zero-sized rectangles pass this sign test. The inner rectangle must also start at or
	    // right of, and at or below, the outer origin.
	    if ((width | height | W | H) >= 0 && X >= x && Y >= y) {
	        width += x;
	        W += X;
	        // Each axis checks that the inner end does not pass the outer end, with the
	        // end-versus-start comparisons guarding against overflowed sums. Coinciding edges are
	        // allowed: outer (0,0,10,10) holds inner (2,2,8,8), since 10 <= 10 on both axes.
	        if (((W <= X) ? (width < x && W <= width) : (width < x || W <= width))) {
	            height += y;
	            H += Y;
	            if (((H <= Y) ? (height < y && H <= height) : (height < y || H <= height))) {
	                result = true;
	            }

	        }

	    }

	    return result;
	}

	/**
	 * 得到一个概率
	 */
	public static boolean getProb(int p) {

		// True with a chance of about 1 in p. p == 0 throws ArithmeticException.
		return (getRandom() % p == 0);
	}

	public static boolean getProb(int p, int t) {
		// getRandomIn(0, t) yields 0..t, so the chance is p out of t + 1. For example p = 1, t =
		// 99 gives 1%.
		return (getRandomIn(0, t) < p);
	}

	/**
	 * Bitwise integer square root that returns the floor, e.g. sqrt(10) == 3. For negative x, the
	 * comparison never succeeds and the result is 0.
	 */
	public static final long sqrt(long x) {

	    long y = 0;

	    // b starts at the highest even bit and moves down two bits per round, settling one result
	    // bit each time.
	    long b = (long) 1 << 62;

	    do {

	       if (x >= y + b) {

	          x -= y + b;

	          y = (y >> 1) + b;

	       } else {

	          y = (y >> 1);

	       }

	       b >>= 2;

	    } while (b > 0);



	    return y;

	 }

	/**
	 * Nearest-neighbour scaling. It first builds lookup tables mapping each destination row and
	 * column to a source row and column. It then copies pixels through them, without division per
	 * pixel.
	 */
	public static final Image zoomImage(final Image src, final int desW, final int desH) {
		final int srcW = src.getWidth();
		final int srcH = src.getHeight();
		final int[] srcBuf = new int[srcW * srcH];
		src.getRGB(srcBuf, 0, srcW, 0, 0, srcW, srcH);
		int i;
		int tems;
		int temd;
		final int[] tabX = new int[desW];
		final int[] tabY = new int[desH];
		int distance;
		int db;
		int sb;
		sb = 0;
		db = 0;
		tems = temd = 0;
		// The accumulators step over the larger of the two sizes. The source index advances each
		// time its error term passes that size, and so does the destination index, like a
		// line-drawing error walk.
		if (srcH > desH) {
			distance = srcH;
		} else {
			distance = desH;
		}
		for (i = 0; i <= distance; i++) {
			tabY[db] = sb;
			tems += srcH;
			temd += desH;
			if (tems > distance) {
				tems -= distance;
				sb++;
			}
			if (temd > distance) {
				temd -= distance;
				db++;
			}
		}
		sb = 0;
		db = 0;
		tems = temd = 0;
		if (srcW > desW) {
			distance = srcW;
		} else {
			distance = desW;
		}
		for (i = 0; i <= distance; i++) {
			tabX[db] = (short) sb;
			tems += srcW;
			temd += desW;
			if (tems > distance) {
				tems -= distance;
				sb++;
			}
			if (temd > distance) {
				temd -= distance;
				db++;
			}
		}
		final int[] desBuf = new int[desW * desH];
		int dy = 0;
		int sy = 0;
		int oldy = -1;
		for (i = 0; i < desH; i++) {
			// When a destination row maps to the same source row as the previous one, the
			// already-built row is duplicated with arraycopy instead of sampled again.
			if (oldy != tabY[i]) {
				int dx = 0;
				for (int j = 0; j < desW; j++) {
					desBuf[dy + dx] = srcBuf[tabX[j] + sy];
					dx++;
				}
				// The source row offset is advanced by the number of source rows skipped, after
				// the row has been sampled.
				sy += (tabY[i] - oldy) * srcW;
			} else {
				System.arraycopy(desBuf, dy - desW, desBuf, dy, desW);
			}
			oldy = tabY[i];
			dy += desW;
		}
		// The last argument true keeps the source alpha in the scaled image.
		return Image.createRGBImage(desBuf, desW, desH, true);
	}

	public static final Image grayImage(final Image img) {
		if (img != null) {
			final int imgW = img.getWidth();
			final int imgH = img.getHeight();
			final int[] imgRGBData = new int[imgW * imgH];
			img.getRGB(imgRGBData, 0, imgW, 0, 0, imgW, imgH);
			for (int i = 0; i < imgRGBData.length; i++) {
				final int alpha = (imgRGBData[i] >> 24) & 0xFF;
				final int red = (imgRGBData[i] >> 16) & 0xFF;
				final int green = (imgRGBData[i] >> 8) & 0xFF;
				final int blue = imgRGBData[i] & 0xFF;
				// The integer luminance weights sum to 256, and the +128 rounds before the shift:
				// pure white gives (255*256 + 128) >> 8 = 255. Alpha is carried over unchanged.
				final int avg = ((red * 77) + (green * 151) + (blue * 28) + 128) >> 8;
				imgRGBData[i] = alpha << 24 | avg << 16 | avg << 8 | avg;
			}
			return Image.createRGBImage(imgRGBData, imgW, imgH, true);
		}
		return null;
	}

	public static boolean getRandomBoolean() {
		// nextInt() % 2 is 0 for even values and ±1 for odd ones, so this is true about half the
		// time.
		return random.nextInt() % 2 == 0;
	}

	/** 随机数。 */
	public static Random random = new Random();

	public static boolean checkDist(int x0, int y0, int x1, int y1, int dist, int mode) {
		// Mode 0 compares only x, mode 1 only y, and mode 2 the straight-line distance via
		// squares, avoiding a root. Any other mode gives false. Example: mode 2 with (0,0), (3,4)
		// and dist 5 gives 25 <= 25, so true.
		return (mode == 0 && Math.abs(x0 - x1) <= dist) || (mode == 1 && Math.abs(y0 - y1) <= dist) || (mode == 2 && (x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1) <= dist * dist);
	}

	/**
	 * 计算两个点之间距离的平方
	 * @param px 起始位置X
	 * @param py 起始位置Y
	 * @param ex 终止位置X
	 * @param ey 终止位置Y
	 * @return int 距离的平方
	 */
	public static final int squaredDistance(final int px, final int py, final int ex, final int ey) {
		final int dx = Math.abs(px - ex);
		final int dy = Math.abs(py - ey);
		return (dx * dx) + (dy * dy);
	}

	/**
	 * 该字节是否在该字节数组中
	 * @return 位置标 or -1
	 */
	public static int isByteInArray(byte oneByte, byte[] byteArray) {
		// Returns the first matching index, so duplicates report the earliest one.
		for (int i = 0; i < byteArray.length; i++)
			if (oneByte == byteArray[i])
				return i;

		return -1;
	}
	/**
	 * Results of lineString: line is the number of lines, word holds the lines, and str_index ends
	 * at the last line's index.
	 */
	public static int line = 0;
	public static String[] word = null;
	public static int str_index = -1;

	public static void lineString(String tem_string, int line_w) {

		word = null;
		char[] ch_tem = new char[1];
		// Fixed-width wrap: each character is budgeted fontWidth + 2 pixels. A line_w below that
		// makes word_line 0, and the modulo below then throws.
		int word_line = line_w / (Global.fontWidth + 2);
		if (tem_string.length() % word_line == 0){
			line = tem_string.length() / word_line;
		}
		else{
			// Rounds up: 10 characters at 4 per line gives 3 lines, "abcd", "efgh" and "ij".
			line = (tem_string.length() / word_line) + 1;
		}
		word = new String[line];

		String s_fu;
		str_index = 0;
		word[str_index] = "";
		for (int i = 0; i < tem_string.length(); i++) {
			ch_tem[0] = tem_string.charAt(i);
			String s_ch = new String(ch_tem);
			s_fu=word[str_index];
			word[str_index]=new StringBuilder(s_fu).append(s_ch).toString();
			// A line is closed once it holds word_line characters and more text follows.
			if (i + 1 >= (str_index + 1) * word_line && i + 1 < tem_string.length()){
				str_index++;
				word[str_index] = "";
			}
		}
	}
	/**
	 * Shared line counter for drawStringReplaceLine, set back to 0 after each call.
	 */
	public static int string_index = 0;

	public static void drawStringReplaceLine(Graphics g, String str, int x, int y, int w,
	        int color0, int color1, int anchor) {
		// Characters per line come from the plain font width. For example, 7 characters at 3 per
		// line become "abc", "def" and "g".
		int str_num = w / Global.fontWidth;
		int str_line;
		if (str.length() % str_num == 0) {
			str_line = str.length() / str_num;
		} else {
			str_line = str.length() / str_num + 1;
		}
		int count = str_num;
		char[] cha = new char[1];
		String[] strArray = new String[str_line];
		String s_fu;
		for (int i = 0; i < str.length(); i++) {
			// count always equals str_num, so this test holds for every character.
			if (count > i % str_num) {
				cha[0] = str.charAt(i);
				String s_ch = new String(cha);
				if (i % str_num == 0){
					strArray[string_index] = s_ch;
				}
				else {
				    s_fu=strArray[string_index];
					strArray[string_index] = new StringBuilder(s_fu).append(s_ch).toString();
				}
				if ((count - 1) == (i % str_num)){
					string_index++;
				}
			}
		}
		string_index = 0;
		for (int i = 0; i < strArray.length; i++) {
			// Each line is drawn fontHeight lower, with a fixed 2-pixel offset.
			Tool.drawStringDoubleColor(g, strArray[i], x, y + Global.fontHeight * i + 2,
			        color0, color1, anchor);
		}
	}

	public static void drawStringDoubleColor(final Graphics g, final String str, final int x,
			final int y, final int color0, final int color1, final int anchor) {

		// Equal colours skip the outline. Otherwise color0 is drawn at all eight neighbouring
		// offsets to form a one-pixel border.
		if (color0 != color1) {
			g.setColor(color0);
			g.drawString(str, x + 1, y + 1, anchor);
	        g.drawString(str, x + 1, y - 1, anchor);
	        g.drawString(str, x - 1, y + 1, anchor);
	        g.drawString(str, x - 1, y - 1, anchor);
	        g.drawString(str, x, y - 1, anchor);
	        g.drawString(str, x, y + 1, anchor);
	        g.drawString(str, x - 1, y, anchor);
			g.drawString(str, x + 1, y, anchor);
		}
		g.setColor(color1);
		g.drawString(str, x, y, anchor);
		// Leaves the Graphics colour set to black for whatever draws next.
		g.setColor(0);
	}

	/*
	 * 得到当前时间
	 */
	public static String nowTime() {
		java.util.Calendar now = java.util.Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence +1. Month and day are not zero-padded, while hour,
		// minute and second are, e.g. "3-7 09:05:02".
		String time = (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH) + " ";
		if (now.get(Calendar.HOUR_OF_DAY) > 9)
			time += now.get(Calendar.HOUR_OF_DAY) + ":";
		else
			time += "0" + now.get(Calendar.HOUR_OF_DAY) + ":";
		if (now.get(Calendar.MINUTE) > 9)
			time += now.get(Calendar.MINUTE) + ":";
		else
			time += "0" + now.get(Calendar.MINUTE) + ":";
		if (now.get(Calendar.SECOND) > 9)
			time += now.get(Calendar.SECOND);
		else
			time += "0" + now.get(Calendar.SECOND);
		return time;
	}

	/**
	 * 页面通用的坐标点击处理
	 */
	public static boolean pointInRect(int type) {
		boolean result = false;
		// Types 0 to 3 are 60x60 corner squares: 0 bottom-left, 1 bottom-right, 3 top-left. Types
		// 4, 5 and 6 cover the whole screen, the left half and the right half.
		if (type == 0) {
			int start_x = 0;
			int start_y = Global.scrHeight - 60;
			if (Tool.inside(SimpleGame.pointerX, SimpleGame.pointerY, start_x, start_y, 60, 60)) {
				SimpleGame.pointerX = -1;
				SimpleGame.pointerY = -1;
				result = true;
			}
		} else if (type == 1) {
			int start_x = Global.scrWidth - 60;
			int start_y = Global.scrHeight - 60;
			if (Tool.inside(SimpleGame.pointerX, SimpleGame.pointerY, start_x, start_y, 60, 60)) {
				SimpleGame.pointerX = -1;
				SimpleGame.pointerY = -1;
				result = true;
			}
		} else if (type == 2) {
			// The top-right corner, beside type 3's top-left one.
			int start_x = Global.scrWidth - 60;
			int start_y = 0;
			if (Tool.inside(SimpleGame.pointerX, SimpleGame.pointerY, start_x, start_y, 60, 60)) {
				SimpleGame.pointerX = -1;
				SimpleGame.pointerY = -1;
				result = true;
			}
		} else if (type == 3) {
			int start_x = 0;
			int start_y = 0;
			if (Tool.inside(SimpleGame.pointerX, SimpleGame.pointerY, start_x, start_y, 60, 60)) {
				SimpleGame.pointerX = -1;
				SimpleGame.pointerY = -1;
				result = true;
			}
		} else if (type == 4) {
			int start_x = 0;
			int start_y = 0;
			if (Tool.inside(SimpleGame.pointerX, SimpleGame.pointerY, start_x, start_y,
			        Global.scrWidth, Global.scrHeight)) {
				SimpleGame.pointerX = -1;
				SimpleGame.pointerY = -1;
				result = true;
			}
		} else if (type == 5) {
			int start_x = 0;
			int start_y = 0;
			if (Tool.inside(SimpleGame.pointerX, SimpleGame.pointerY, start_x, start_y,
			        Global.scrWidth >> 1, Global.scrHeight)) {
				SimpleGame.pointerX = -1;
				SimpleGame.pointerY = -1;
				result = true;
			}
		} else if (type == 6) {
			int start_x = Global.scrWidth >> 1;
			int start_y = 0;
			if (Tool.inside(SimpleGame.pointerX, SimpleGame.pointerY, start_x, start_y,
			        Global.scrWidth >> 1, Global.scrHeight)) {
				SimpleGame.pointerX = -1;
				SimpleGame.pointerY = -1;
				result = true;
			}
		} else {
			// An unknown type still discards the pending touch and returns false.
			SimpleGame.pointerX = -1;
			SimpleGame.pointerY = -1;
		}
		return result;
	}

	public static boolean pointInRect(int x, int y, int w, int h) {
		boolean result = false;
		if (Tool.inside(SimpleGame.pointerX, SimpleGame.pointerY, x, y, w, h)) {
			SimpleGame.pointerX = -1;
			SimpleGame.pointerY = -1;
			result = true;
		}
		return result;
	}
	public static boolean pointInRect(CollisionArea c) {
		boolean result = false;
		// CollisionArea coordinates are taken relative to the screen centre.
		if (Tool.inside(SimpleGame.pointerX, SimpleGame.pointerY, (Global.scrWidth >> 1) + c.x, (Global.scrHeight >> 1) + c.y, c.width, c.height)) {
			SimpleGame.pointerX = -1;
			SimpleGame.pointerY = -1;
			result = true;
		}
		return result;
	}
	public static boolean pointInRect(CollisionArea[] c, int num,boolean t) {
		boolean result = false;
		if (Tool.inside(SimpleGame.pointerX, SimpleGame.pointerY, (Global.scrWidth >> 1) + c[num].x, (Global.scrHeight >> 1) + c[num].y, c[num].width, c[num].height)) {
			// t decides whether a hit consumes the touch. With false, other checks can react to
			// the same touch.
			if(t)
			{
				SimpleGame.pointerX = -1;
				SimpleGame.pointerY = -1;
			}
			result = true;
		}
		return result;
	}
	public static boolean pointInRect(CollisionArea[] c, int num) {
		boolean result = false;
		if (Tool.inside(SimpleGame.pointerX, SimpleGame.pointerY, (Global.scrWidth >> 1) + c[num].x, (Global.scrHeight >> 1) + c[num].y, c[num].width, c[num].height)) {
			// While a held left or right key flag is set, a hit does not consume the touch, so the
			// same touch keeps matching on later checks.
			if(!(SystemInfo.s_onTimeKey_R||SystemInfo.s_onTimeKey_L))
			{
				SimpleGame.pointerX = -1;
				SimpleGame.pointerY = -1;
			}
			result = true;
		}
		return result;
	}
	
	public static boolean keyBoardDown(CollisionArea[] c0,int num){
		boolean t=false;
		if(pointInRect(c0,num))
		{
			Global.Down();
			t=true;
		}
		return t;
	}
	public static boolean keyBoardLeft(CollisionArea[] c0,int num){
		boolean t=true;
		if(Tool.pointInRect(c0,num))
		{
			Global.Left();
			// Setting the flag makes later pointInRect(c, num) hits leave the pointer in place
			// while the flag stays set.
			SystemInfo.s_onTimeKey_L=true;
		}else
		{
			t=false;
		}
		return t;
	}
	public static boolean keyBoardRight(CollisionArea[] c0,int num){
		boolean t=true;
		if(pointInRect(c0,num))
		{
			Global.Right();
			SystemInfo.s_onTimeKey_R=true;
		}else{
			t=false;
		}
		return t;
	}
	public static boolean keyBoardUp(CollisionArea[] c0,int num){
		boolean t=false;
		if(pointInRect(c0,num))
		{
			Global.Up();
			t=true;
		}
		return t;
	}
	public static boolean keyBoardConfirm(CollisionArea[] c0,int num){
		boolean t=false;
		// Uses the non-consuming variant, so a confirm hit leaves the touch available to other
		// checks.
		if(pointInRect(c0,num,false))
		{
			Global.Confirm();
			t=true;
		}
		return t;
	}
	public static boolean keyBoardCancel(CollisionArea[] c0,int num){
		boolean t=false;
		if(pointInRect(c0,num))
		{
			Global.Cancel();
			t=true;
		}
		return t;
	}

	
}
