/*
 * A short non-blocking tip whose text is split on "|" and drawn line by line above the scene's
 * vertical middle.
 */
package framework.notifier;

import framework.Global;
import framework.SimpleGame;
import framework.script.bean.Msg;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

/**
 * TIP提示框类
 */
public class Tip extends Notify {
	public static final String spliter = "|";
	
	public Tip(String info) {
		this.info = Tool.split(info, spliter);
		blocking = false;
	}

	/**
	 * 绘制
	 */
	public void paint(Graphics g) {
		for (int i = 0; i < info.length; i++) {
			SimpleGame.drawStringX(info[i], 2, Global.sceneHeight / 2 - 20
					- Global.fontHeight * i, 20, g, Msg.COLORS[3], Msg.COLORS[5], 4);
		}
	}
}
