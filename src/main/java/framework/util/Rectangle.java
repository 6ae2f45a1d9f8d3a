/*
 * Integer rectangle whose inside test hands its own position and size to Tool.inside.
 */
package framework.util;

/**
 * 矩形区域
 */
public class Rectangle {
	public int x;
	public int y;
	public int width;
	public int height;

	public Rectangle() {
	}

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * 点是否在矩形内（右边和下边不算在内）
	 */
	public boolean inside(int px, int py) {
		return Tool.inside(px, py, x, y, width, height);
	}
}
