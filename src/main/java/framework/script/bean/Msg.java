/*
 * Pairs each one-letter colour label with the RGB value at the same index; getColorId returns that
 * index, or -1.
 */
package framework.script.bean;

public abstract class Msg {
	public static final int[] COLORS = { 0x000000, 0x000000, 0xffffff,
			0xff0000, 0x00ff00, 0xffff00 };

	public final static char[] LABELS = { 'D', 'B', 'W', 'R', 'G', 'Y' };

	public static int getColorId(char label) {
		for (int i = 0; i < LABELS.length; i++) {
			if (LABELS[i] == label)
				return i;
		}
		return -1;
	}
}
