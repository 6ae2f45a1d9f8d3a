/*
 * Base for overlays painted above the map at an offset, each releasing its own resources in clear.
 */
package framework.screen;

import javax.microedition.lcdui.Graphics;

/**
 * 绘制在地图之上的界面元素
 */
public abstract class UIItem {
	/** 脚本中用来查找该元素的标识 */
	public String animId;

	public abstract void paint(Graphics g, int offx, int offy);

	public abstract void clear();
}
