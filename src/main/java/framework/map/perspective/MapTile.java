/*
 * Wraps a tile image and its tile number as a still block that can be drawn at a given position.
 */
package framework.map.perspective;

import framework.map.sprite.StillBlock;

import javax.microedition.lcdui.Image;

import javax.microedition.lcdui.Graphics;

/**
 * 地图中的一个图块，按旋转方式画出图块图片
 */
public class MapTile extends StillBlock {
	/** 图块编号 */
	public int no;

	public MapTile(Image img, int no) {
		this.img = img;
		this.no = no;
	}

	/**
	 * 在 (x, y) 处画出图块
	 */
	public void drawCell(Graphics g, int x, int y) {
		paint(g, -x, -y);
	}
}
