/*
 * Plays a Playerr animation at fixed screen coordinates: the constructor starts an action for a
 * given count, each paint advances one step and then draws it, and clear releases the player.
 */
package framework.screen;

import framework.animation.Playerr;

import javax.microedition.lcdui.Graphics;

/**
 * 屏幕坐标中的动画，与地图中的 AnimatedBlock 对应
 */
public class AnimatedItem extends UIItem {
	public Playerr ag;
	public int x;
	public int y;

	public AnimatedItem(Playerr ag, int x, int y, int actionId, int count) {
		this.ag = ag;
		this.x = x;
		this.y = y;
		ag.playAction(actionId, count);
	}

	/**
	 * 播放并绘制当前动作；播放结束后不再绘制
	 */
	public void paint(Graphics g, int offx, int offy) {
		// A null player or a finished action skips both advancing and drawing.
		if (ag == null || ag.isEnd())
			return;
		ag.playAction();
		// End is checked again after advancing, so the step that finishes the action is not drawn.
		if (!ag.isEnd())
			ag.paint(g, x + offx, y + offy);
	}

	public void clear() {
		if (ag != null) {
			ag.clear();
		}
	}
}
