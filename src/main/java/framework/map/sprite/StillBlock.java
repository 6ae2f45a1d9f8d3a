/*
 * A map block that draws one whole image at its position relative to the given view offset,
 * applying the stored rotation. clear releases the image.
 */
package framework.map.sprite;

import framework.util.Painter;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 静态图片显示物
 */
public class StillBlock extends Block {
	/** 显示图片 */
	public Image img ;
	/** 显示物名称 */
	public String  name; 
	/** 显示物旋转方式 */
	private byte rotate;

	public StillBlock() {
	}

	public void paint(Graphics g,int x,int y) {
		if(!isVisible()){
			return;
		}
		// The view offset is subtracted from the block's own coordinates, and the full image size
		// is used as the source region.
		Painter.drawRegion(g, img, this.x - x, this.y - y, 0, 0, img.getWidth(),
				img.getHeight(), rotate);
	}

	/**
	 * 设置图片旋转方式
	 * @param rotate
	 */
	public void setRotate(byte rotate) {
		this.rotate = rotate;
	}

	public void clear() {
		img=null;
	}

	public void reload() {
	}

}
