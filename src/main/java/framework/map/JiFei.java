/*
 * Shows a modal screen for one row of xinxi, chosen by JifeiAnimation, and hands its outcome back
 * to the game. send_Set records the type and puts MapManager into state 5; in that state
 * paintJifei draws frame JifeiAnimation of the jifei sprite at screen centre, and pointerPressed
 * hit-tests taps against that frame's collision areas. Success and Fail report the type to
 * SimpleGame, return MapManager to state 0 and, for a non-zero type, open a new SmsShop. jifeiInit
 * must run before painting or tap handling, since both read the arrays it fills.
 */
package framework.map;

import framework.Global;
import framework.SimpleGame;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.script.ScFuncLib;
import framework.subsystems.SmsShop;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class JiFei {
	public static int JifeiAnimation = 0;
	public static int payType = 0;
	static int[] smsIndex = { 1, 4, 2, 4, 3, 3, 2 };
	
	public static void send_Set(int typeSMS) {
		// A non-zero type first switches the current system to SimpleGame.instance.mm; type 0
		// leaves it unchanged.
		JifeiAnimation = typeSMS;
		if(JifeiAnimation!=0){
			SimpleGame.instance.setCurrSys(SimpleGame.instance.mm, -1, true, false, false);
		}
		// State 5 is the only state in which pointerPressed reacts.
		MapManager.instance.state=5;
	}
	public void Success() {
		SimpleGame.instance.SuccessGame(JifeiAnimation);
		MapManager.instance.state=0;
		if(JifeiAnimation!=0){
			// A fresh SmsShop replaces any earlier one each time the screen closes with a non-zero
			// type.
			SimpleGame.instance.smsshop = new SmsShop(SimpleGame.instance);
			SimpleGame.instance.setCurrSys(SimpleGame.instance.smsshop, -1, false, true, false);
		}
		
		// Only Success shows this reminder.
		ScFuncLib.showInfo("请及时保存游戏", true);
	}
	public void Fail() {
		SimpleGame.instance.FailGame(JifeiAnimation);
		MapManager.instance.state=0;
		if(JifeiAnimation!=0){
			SimpleGame.instance.smsshop = new SmsShop(SimpleGame.instance);
			SimpleGame.instance.setCurrSys(SimpleGame.instance.smsshop, -1, false, true, false);
		}
	}

	public Playerr jifei;
	public CollisionArea[] jifeiCollision_JH;
	public CollisionArea[] jifeiCollision_PT;
	public Image zhengban;

	public void jifeiInit() {
		jifei = new Playerr("/rpg/sprite/jifei");
		// Type 0 uses frame 0's areas and every other type frame 1's; in both, area 0 holds the
		// description, 1 the cancel button, 2 the confirm button and 3 PayTips.
		jifeiCollision_JH = jifei.getFrame(0).getCollisionAreas();
		jifeiCollision_PT = jifei.getFrame(1).getCollisionAreas();
	}

	public void paintJifei(Graphics g) {
		if (JifeiAnimation == 0) {
			// Areas are relative to the sprite anchor at screen centre, hence halfScrW and
			// halfScrH added to each coordinate.
			jifei.getFrame(JifeiAnimation).paintFrame(g, Global.halfScrW, Global.halfScrH);
			DrawString(g, xinxi[JifeiAnimation][1], jifeiCollision_JH[0].x + Global.halfScrW, jifeiCollision_JH[0].y
					+ Global.halfScrH, jifeiCollision_JH[0].width, jifeiCollision_JH[0].height, 5);
			DrawString(g, PayTips, jifeiCollision_JH[3].x + Global.halfScrW, jifeiCollision_JH[3].y + Global.halfScrH,
					jifeiCollision_JH[3].width, jifeiCollision_JH[3].height, 5);
		} else {
			jifei.getFrame(JifeiAnimation).paintFrame(g, Global.halfScrW, Global.halfScrH);
			DrawString(g, xinxi[JifeiAnimation][1], jifeiCollision_PT[0].x + Global.halfScrW, jifeiCollision_PT[0].y
					+ Global.halfScrH, jifeiCollision_PT[0].width, jifeiCollision_PT[0].height, 5);
			DrawString(g, PayTips, jifeiCollision_PT[3].x + Global.halfScrW, jifeiCollision_PT[3].y + Global.halfScrH,
					jifeiCollision_PT[3].width, jifeiCollision_PT[3].height, 5);
		}
	}

	static String PayTips = "";
	public int jifeiIndex = -1;
	/**
	 * Each row has a title in column 0 and the description drawn by paintJifei in column 1; two
	 * rows carry a third value not read here.
	 */
	public String xinxi[][] = {
			{
					"正版验证",
					"门内究竟隐藏着什么惊天秘密？柔弱少女被强人绑架后又会如何？购买正版游戏，探寻神秘莫测的武林世界。" },
			{ "英雄无敌", "练就绝顶神功，被攻击再也不会受伤害，让你藐视一切敌人！" },
			{ "双百金钱", "打怪掉落金钱翻一番，捡起钱来爽歪歪，体验双倍的快感！", "4" },
			{ "无限复活", "不再为战死而烦恼，练就不死之身神功，武林一切将由你掌控。" },
			{ "武器连吸5级", "所有武器连吸5级，超强威力，称霸武林！", "3" },
			{ "无限大杀器", "立即拥有无限大杀器，无限享受一路冲杀的快感吧。" },
			{ "购买金币", "立即抓住买一送一机会，即刻获得10000金币（另赠送10000金币)，总20000金币。" }, };

	/**
	 * Wraps s into fixed-width character cells across w and centres the lines vertically in h;
	 * text after the last newline goes on one extra unwrapped line.
	 */
	public void DrawString(Graphics g, String s, int x, int y, int w, int h, int d) {
		int zifu = -1;
		int l = 0;
		for (int i = 0; i < s.length(); i++) {
			// Keeps the index of the last newline, since the loop never stops early.
			if (s.charAt(i) == '\n') {
				zifu = i;
			}
		}

		if (zifu != -1) {
			g.setFont(Global.font);
			// Characters per line equal w/fontWidth when w is at least one cell, e.g. w=100 and
			// fontWidth=12 give 88/12+1 = 8.
			int lie = (w - Global.fontWidth) / Global.fontWidth + 1;
			// Lines of the text before the newline, rounded up.
			int hang = zifu / lie;
			if (zifu % lie != 0)
				hang++;
			g.setAColor(0xffffffff);
			// d adds d pixels per line to the height used for centring, but lines are still
			// stepped by font height alone.
			for (int i = 0; i < hang; i++) {
				if (i == hang - 1) {
					// The last line takes what remains before the newline, e.g. zifu=20 and lie=8
					// give hang=3 and a last line of 20-16 = 4 characters.
					g.drawSubstring(s, l * lie, zifu - (hang - 1) * lie, x + Global.fontWidth / 2, (h
							- (Global.fontHeight + d) * hang)
							/ 2 + y + Global.fontHeight * l, 0);
				} else {
					g.drawSubstring(s, l * lie, lie, x + Global.fontWidth / 2, (h - (Global.fontHeight + d) * hang) / 2
							+ y + Global.fontHeight * l, 0);
				}
				l++;
			}

			// Counting the text after the newline in hang recentres the block for it; that line is
			// drawn a further 10 pixels down.
			hang++;
			g.drawSubstring(s, zifu + 1, s.length() - zifu - 1, x + Global.fontWidth / 2, (h - (Global.fontHeight + d) * hang) / 2
					+ y + Global.fontHeight * l + 10, 0);
		} else {
			// Without a newline the whole string wraps in the medium font; an empty string gives
			// hang 0 and draws nothing.
			g.setFont(Global.fontMedium);
			int lie = (w - Global.fontWidth_Medium) / Global.fontWidth_Medium + 1;
			int hang = s.length() / lie;
			if (s.length() % lie != 0)
				hang++;

			g.setAColor(0xffffffff);
			for (int i = 0; i < hang; i++) {
				if (i == hang - 1) {
					g.drawSubstring(s, l * lie, s.length() - (hang - 1) * lie, x + Global.fontWidth / 2, (h - (Global.fontHeight_Medium + d)
							* hang)
							/ 2 + y + Global.fontHeight_Medium * l, 0);
				} else {
					g.drawSubstring(s, l * lie, lie, x + Global.fontWidth / 2, (h - (Global.fontHeight_Medium + d) * hang) / 2 + y
							+ Global.fontHeight_Medium * l, 0);
				}
				l++;
			}
		}
	}

	public void pointerPressed(int px, int py) {// 计费
		if (MapManager.instance.state == 5) {
			if (JifeiAnimation == 0) {
				// A tap must fall strictly inside an area, so its edges do not count; area 1
				// closes the screen through Fail.
				if (px > jifeiCollision_JH[1].x + Global.halfScrW && px < jifeiCollision_JH[1].x + Global.halfScrW + jifeiCollision_JH[1].width
						&& py > jifeiCollision_JH[1].y + Global.halfScrH && py < jifeiCollision_JH[1].y + Global.halfScrH + jifeiCollision_JH[1].height) {// 取消
					Fail();
				} else if (px > jifeiCollision_JH[2].x + Global.halfScrW && px < jifeiCollision_JH[2].x + Global.halfScrW + jifeiCollision_JH[2].width
						&& py > jifeiCollision_JH[2].y + Global.halfScrH && py < jifeiCollision_JH[2].y + Global.halfScrH + jifeiCollision_JH[2].height) {// 确定
				}
			} else {// 其他计费类型
				// Same tests against frame 1's areas, used for every non-zero type.
				if (px > jifeiCollision_PT[1].x + Global.halfScrW && px < jifeiCollision_PT[1].x + Global.halfScrW + jifeiCollision_PT[1].width
						&& py > jifeiCollision_PT[1].y + Global.halfScrH && py < jifeiCollision_PT[1].y + Global.halfScrH + jifeiCollision_PT[1].height) {// 取消
					Fail();
				} else if (px > jifeiCollision_PT[2].x + Global.halfScrW && px < jifeiCollision_PT[2].x + Global.halfScrW + jifeiCollision_PT[2].width
						&& py > jifeiCollision_PT[2].y + Global.halfScrH && py < jifeiCollision_PT[2].y + Global.halfScrH + jifeiCollision_PT[2].height) {// 确定
				}
			}
		}
	}
}
