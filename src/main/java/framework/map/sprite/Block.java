package framework.map.sprite;

import javax.microedition.lcdui.Graphics;

/**
 * 游戏中的一个基本显示单位类
 * 
 */
public abstract class Block {
	/**
	 * 模块的ID.
	 */
	public int id;
	/** 绘画层次 */
	public int depth;

	/**
	 * 构造模块
	 * 
	 */
	public Block() {

	}

	/**
	 * 重新加载模块资源
	 */
	public abstract void reload();

	/**
	 * 绘化地图块.
	 */
	public abstract void paint(Graphics g, int offx, int offy);

	/**
	 * 返回模块底线
	 */
	public int getBottomY() {
		// Bottom line plus depth, used as the sort key for drawing order.
		return y + height + depth;
	}

	/** 返回绘制时起点X坐标 */
	public int getPaintX() {
		return x;
	}

	public abstract void clear();

	/**
	 * 模块所在坐标.
	 */
	public int x, y;

	/**
	 * 模块第一次所在坐标
	 */
	public int temp_x, temp_y;

	/**
	 * 宽度与高度
	 */
	public int width;
	public int height;
	/** 物品的伤害值 */
	public int hurtValue;
	/** 是否可见 */
	private boolean visible = true;
	/** 默认动作 */
	public int aniNo;

	/**
	 * 设置坐标位置
	 */
	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
		// Also records the position as the first location; later moves change only x and y.
		this.temp_x = x;
		this.temp_y = y;
	}

	/**
	 * 设置是否可见
	 * 
	 * @param visible
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * 返回是否可见
	 * 
	 * @return
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * 返回是否在屏幕内
	 * 
	 * @param viewX
	 * @param viewY
	 * @param scrWidth
	 * @param scrHeight
	 * @return
	 */
	public boolean inScreen(int viewX, int viewY, int scrWidth, int scrHeight) {
		// The right side allows 60 extra pixels beyond the screen width, so blocks slightly past
		// the right edge still count as on screen.
		if (x + width >= viewX && x <= viewX + scrWidth + 60) {
			if (y + height >= viewY && y <= viewY + scrHeight) {
				return true;
			}
		}
		return false;
	}
}
