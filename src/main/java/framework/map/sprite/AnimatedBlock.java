package framework.map.sprite;

import framework.animation.Playerr;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏中动画类
 * 
 */
public class AnimatedBlock extends Block {
	public String path;
	/** 默认的动作播放次数 */
	private int count = -1;
	/** 动画播放对象 */
	public Playerr ag;
	/** 是否是由脚本创建的层 */
	public boolean isFromScript;
	/** 默认动作 */
	public int aniNo;
	/** 兴奋状态 */
	public boolean excite;
	/** 人物 阴影图片 */
	public Image shadowImg;

	/**
	 * 默认构造函数.默认动作重复次数为-1
	 */
	public AnimatedBlock() {
	}

	/**
	 * 构造动画模块。
	 * 
	 * @param path
	 *            动画目录
	 * @param aniNo
	 *            默认播放的动画号
	 * @param count
	 *            默认播放的动画次数 -1（默认）指永远播放
	 */
	public AnimatedBlock(String path, int aniNo, int count) {
		this.count = count;
		setAni(path, aniNo);
	}

	/**
	 * 设置一个动画
	 * 
	 * @param name
	 *            动画目录
	 * @param aniNo
	 *            动画号
	 */
	public void setAni(String name, int aniNo) {
		path = "/rpg/sprite/" + name;
		this.aniNo = aniNo;
		ag = new Playerr("/rpg/sprite/" + name);
		ag.playAction(aniNo, count);
	}

	/**
	 * 这个方法设置一个动画， 使这个模块与同样的动画同步播放
	 */
	public void setAni(Playerr player, int aniNo) {
		this.ag = player;
		// Shares the given player, so both blocks advance the same animation in step; clear on
		// either one clears the shared player.
		this.path = player.ag.path;
		this.aniNo = aniNo;
	}

	/**
	 * 这个方法会绘制动画
	 * 
	 * @param g
	 *            图形句柄
	 * @param offx
	 *            x坐标偏移
	 * @param offy
	 *            y坐标偏移
	 */
	public void paint(Graphics g, int offx, int offy) {
		if (!isVisible())
			return;
		if (excite) {
			// The excited action sits in the second half of the action list, at index half the
			// action count plus the default action, and plays once.
			ag.playAction((ag.getActionSum() >> 1) + aniNo, 1);
			// Once the excited action ends, the next paint returns to the default action.
			if (ag.isEnd())
				excite = false;
			// Drawn anchored at the horizontal centre and bottom edge of the block.
			ag.paint(g, getPaintX() - offx, y + height - offy);
		} else {
			this.ag.playAction(aniNo, count);
			// When a limited play count runs out, the block frees its player and hides itself; a
			// count of -1 never ends.
			if (ag.isEnd()) {
				this.clear();
				setVisible(false);
			} else {
				this.ag.paint(g, getPaintX() - offx, y + height - offy);
			}
		}
	}

	/**
	 * 返回模块底线
	 */
	public int getBottomY() {
		return y + height + depth;
	}

	/** 返回绘制时起点X坐标，为x轴中点 */
	public int getPaintX() {
		return x + (width >> 1);// 中点
	}

	/**
	 * 返回绘制时的Y坐标（模块底部）
	 */
	public int getPaintY() {
		return y + height;
	}

	public void clear() {
		if (ag != null) {
			ag.clear();
			ag = null;
		}
		if (shadowImg != null) {
			shadowImg = null;
		}
	}

	public void reload() {
		if (ag != null)
			clear();
		// Rebuilds the player from the stored path, which already holds the full sprite directory.
		ag = new Playerr(path);
	}
}
