/*
 * Base for on-screen notices. A subclass constructor calls splitMsg, which strips color markers,
 * records each color and the text index where it starts, and cuts the text into lines. paint draws
 * a rounded box and the characters one by one, switching colors at the recorded indices.
 * sendNotify publishes the notice and its time to Global.
 */
package framework.notifier;

import framework.Global;
import framework.Sys;
import framework.script.ScFuncLib;
import framework.script.bean.Msg;
import framework.util.Painter;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

/**
 * 提示信息基类
 */
public abstract class  Notify {
	/** 调色板颜色值 */
	protected int[] colorArray;
	/** 颜色在字符串中的索引 */
	protected int[] colorLoc;
	/** 提示信息内容 */
	public String[] info;

	private int time = 2000;
	
	/** 是否阻塞地绘制，及在键盘锁定的时候绘制 */
	public boolean blocking = true;
	
	public Notify(){
	}

	/**
	 * 设置显示时间
	 * @param t
	 */
	public void setTime(int t) {
		// -1 means effectively unlimited, stored as Integer.MAX_VALUE.
		if (t == -1)
			time = Integer.MAX_VALUE;
		else
			time = t;
	}
	
	/**
	 * 发送并显示
	 */
	public void sendNotify(){
		// The time is copied at send time, so setTime must be called before this.
		Global.currNotify = this;
		Global.notifyTime = time;
	}

	/**
	 * 绘制提示信息内容
	 * @param g
	 */
	public void paint(Graphics g) {
		int cax = 0;
		int x = 0;
		int offset = 0;
		int w;
		// The box is as wide as the longest line.
		int tempWidth = 0;
		for (int i = 0; i < info.length; i++) {
			tempWidth = Math.max(tempWidth, Global.font.stringWidth(info[i]));
		}
		if (info.length == 1) {
			// A single line is centered horizontally; with scrWidth 240 and a text width of 100, x
			// is 70. Several lines start at one eighth of the width instead.
			x = (Global.scrWidth - Global.font.stringWidth(info[0])) >> 1;
		} else {
			x = Global.scrWidth >> 3;
		}
		// Centers the lines vertically; with scrHeight 320, 3 lines and fontHeight 20, offy is
		// 130.
		int offy = (Global.scrHeight - info.length * Global.fontHeight) >> 1;
		w = x;
		Painter.drawRoundBox(g, x - 5, offy - 5, tempWidth + 10,
				info.length * Global.font.getHeight() + 10, 0x00B77549,
				0x00F2E7CB);
		// colorArray[0] is read here, so the text must contain at least one recognized color
		// marker.
		g.setColor(colorArray[0]);
		for (int i = 0; i < info.length; i++) {
			for (int j = 0; j < info[i].length(); j++) {
				// cax counts characters across all lines, so a color switch happens at the same
				// index in the marker-free text that colorLoc recorded.
				for (int l = 0; l < colorLoc.length; l++) {
					if (cax == colorLoc[l]) {
						g.setColor(colorArray[l]);
						break;
					}
				}
				char c = info[i].charAt(j);
				// Anchor 20 is TOP|LEFT in MIDP Graphics.
				g.drawChar(c, x, offy, 20);
				offset = g.getFont().charWidth(c);
				x = x + offset;
				cax++;
			}
			x = w;
			offy = offy + Global.fontHeight;
		}

	}

	/**
	 *  将提示消息内容按标记符分割
	 * @param param  消息内容
	 * @param width 
	 */
	protected void splitMsg(String param, int width) {

		// The text is first passed through ScFuncLib.parseParamInMsg. The result must be
		// non-empty, because its first character is read below.
		param = ScFuncLib.parseParamInMsg(null, param);
		info = getMsgColor(param, width);
		boolean bo = true;
		for (int i = 0; i < Msg.LABELS.length; i++) {
			if (param.charAt(0) == Msg.LABELS[i]) {
				bo = false;
				break;
			}
		}
		// Text that does not begin with one of the Msg.LABELS characters gets 'D' put in front of
		// it.
		if (bo)
			param = 'D' + param;
		if (Sys.ENABLE_LOG) {
			System.out.println(param);
		}

		StringBuffer st = new StringBuffer();
		for (int i = 0; i < param.length(); i++) {
			boolean b = true;
			for (int j = 0; j < Msg.LABELS.length; j++) {
				if (param.charAt(i) == Msg.LABELS[j]) {
					b = false;
					break;
				}
			}
			if (b)
				st.append(param.charAt(i));
		}
		// colorArray and colorLoc are rebuilt here from the possibly prefixed text, and these
		// arrays are the ones paint uses.
		int tempCalc = 0;
		for (int i = 0; i < param.length(); i++) {
			char c = param.charAt(i);
			int id = Msg.getColorId(c);
			if (id != -1) {
				tempCalc++;
			}
		}
		colorArray = new int[tempCalc];
		colorLoc = new int[tempCalc];
		tempCalc = 0;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < param.length(); i++) {
			char c = param.charAt(i);
			int id = Msg.getColorId(c);
			if (id != -1) {
				colorArray[tempCalc] = Msg.COLORS[id];
				// Subtracting the markers already seen gives the index in the stripped text. For
				// example, markers at positions 0 and 3 record indices 0 and 2.
				colorLoc[tempCalc] = i - tempCalc;
				tempCalc++;
			} else {
				buffer.append(c);
			}

		}
	}

	/**
	 * 从一个字符串中取出字体颜色设置
	 * @param param   字符串
	 * @param width 
	 * @return 去掉颜色标记后按宽度切分的文本行
	 */
	private String[] getMsgColor(String param, int width) {
		// The first pass only counts markers, so that the arrays can be sized before the second
		// pass fills them and collects the visible characters.
		int tempCalc = 0;
		for (int i = 0; i < param.length(); i++) {
			char c = param.charAt(i);
			int id = Msg.getColorId(c);
			if (id != -1) {
				tempCalc++;
			}
		}
		colorArray = new int[tempCalc];
		colorLoc = new int[tempCalc];
		tempCalc = 0;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < param.length(); i++) {
			char c = param.charAt(i);
			int id = Msg.getColorId(c);
			if (id != -1) {
				colorArray[tempCalc] = Msg.COLORS[id];
				colorLoc[tempCalc] = i - tempCalc;
				tempCalc++;
			} else {
				buffer.append(c);
			}
		}
		return Tool.cutString(Global.font, buffer.toString(), width);
	}
}
