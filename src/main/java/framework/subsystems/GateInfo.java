/*
 * Shows a level-select screen of stacked floors: init loads the U02 sprite and counts the opened
 * maps in Global.mapopen, paint draws one marker per opened floor plus the selected level's name,
 * and logic turns a confirm on a floor's area into a map load. Collision areas of frame 7 serve
 * both as draw offsets (indices 0 upward, 8 and 9) and as hit areas (11, and 12 upward), so
 * drawing and input line up. logic clears the sprite before it loads a map, so init must run again
 * before the next paint.
 */
package framework.subsystems;

import cat.platform.j2me.MyGameCanvas;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.beans.Level;
import framework.notifier.InfoNotify;
import framework.storage.DataBase;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class GateInfo implements SubSys {

	Playerr gateinfo;
	public CollisionArea[] simColl; // 进入下一关区域碰撞信息
	public CollisionArea[] simColl_0;
	public CollisionArea[] simColl_41;
	/**
	 * Index into Level.datas of the level whose name is drawn; init sets it to the last opened
	 * map.
	 */
	int scene = 0; // 存储当前场景
	public int mapOpenNum = 0;// 当前开启的地图
	public SimpleGame game;

	public GateInfo(SimpleGame game) {
		super();
		this.game = game;
	}

	@Override
	public void clear() {
		gateinfo.clear();
		gateinfo = null;
		simColl = null;
		simColl_0 = null;
		simColl_41 = null;

	}

	@Override
	public void init() {
		if (gateinfo == null)
			gateinfo = new Playerr("/rpg/sprite/U02");
		simColl = gateinfo.getFrame(7).getCollisionAreas();
		simColl_0 = gateinfo.getFrame(10).getCollisionAreas();
		simColl_41 = gateinfo.getFrame(41).getCollisionAreas();
		
		mapOpenNum = 0;
		// Counts entries equal to 1 anywhere in the array, not just a leading run: with mapopen
		// {1,1,0,1}, mapOpenNum is 3 and scene is 2.
		for (int i = 0; i < Global.mapopen.length; i++) {
			if (Global.mapopen[i] == 1) {
				mapOpenNum++;
			}
		}
		scene = mapOpenNum - 1;// 默认已经开启的最后一关为scene
	}

	@Override
	public void logic() {
		// Floor i is hit-tested against area i + 12, so with 3 open maps areas 12, 13 and 14 are
		// checked; the return after loading a map skips resetKeyState.
		for (int i = 0; i < mapOpenNum; i++) {
			if (Tool.keyBoardConfirm(simColl, i + 12)) {
				scene = i;
				this.clear();
				game.mm.map
						.loadMap(Level.datas[scene].level + ".map",
								Level.datas[scene].MapX,
								Level.datas[scene].MapY, false, true);

				Global.walkHero.direct = 3;

				return;
			}
		}
		// Area 11 leaves this screen; while Global.mapN is 999 a hint is queued instead of
		// switching to game.mm.
		if (Tool.pointInRect(simColl, 11, true)) {
			if (Global.mapN == 999) {
				Global.notify.addElement(new InfoNotify("请选择你要去的地点",true));
			} else {
				game.setCurrSys(game.mm, -1, true, false, false);
			}
		}
		Global.resetKeyState();
	}

	@Override
	public void paint(Graphics g) {

		this.drawInterface(g);
	}

	/**
	 * 布局
	 * 
	 * @param g
	 */
	public void drawInterface(Graphics g) {
		int towerFrameId = 7;
		int towerCloseFrameId = 9;
		int labelFrameId = 1;
		g.setColor(0xff0000);
		gateinfo.getFrame(towerFrameId).paintFrame(g, Global.sceneWidth / 2,
				Global.sceneHeight / 2);
		// 已开启的各层(最后一层除外)
		for (int i = 0; i < mapOpenNum - 1; i++) {
			gateinfo.getFrame(towerCloseFrameId).paintFrame(g,
					Global.sceneWidth / 2 + simColl[i].x,
					Global.sceneHeight / 2 + simColl[i].y);
		}

		// 当前开启的最后一层
		gateinfo.playAction(labelFrameId, -1);
		// The newest open floor plays action 1 on a loop rather than the static frame 9 used for
		// earlier floors; this reads simColl[mapOpenNum - 1], so mapOpenNum must be at least 1.
		gateinfo.paint(g, Global.sceneWidth / 2 + simColl[mapOpenNum - 1].x,
				Global.sceneHeight / 2 + simColl[mapOpenNum - 1].y);
		g.drawString(Level.datas[scene].name, simColl[8].x
				+ (Global.scrWidth >> 1), simColl[8].y
				+ (Global.scrHeight >> 1), 0);
		
		Tool.drawStringReplaceLine(MyGameCanvas.s_g,"红色为任务地点，点击标签选择。", simColl[9].x
				+ (Global.scrWidth >> 1) - 20, simColl[9].y
				+ (Global.scrHeight >> 1), simColl[9].width + 80, 0, 0xffff00,0);
		
	}

	/**
	 * 存档
	 * 
	 * @param saver
	 */
	@Override
	public void save(DataBase saver) {
	}

	/**
	 * 读档
	 * 
	 * @param dis
	 * @throws IOException
	 */
	@Override
	public void load(DataInputStream dis) throws IOException {
	}

	@Override
	public void pointerPressed(int ex, int ey) {
		// Touch coordinates go into SimpleGame's static fields; pointerReleased sets both to -1.
		SimpleGame.pointerX = ex;
		SimpleGame.pointerY = ey;
	}

	@Override
	public void pointerReleased(int ex, int ey) {
		SimpleGame.pointerX = -1;
		SimpleGame.pointerY = -1;
	}

	@Override
	public void pointerDragged(int ex, int ey) {

	}

}
