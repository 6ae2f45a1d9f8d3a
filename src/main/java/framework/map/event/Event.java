/*
 * Describes a map event as a rectangle, a script name, an owning role and a type that decides how
 * checkEvent fires it. checkEvent gets the main hero from the MapManager and, when the condition
 * for the event's type holds, loads the script through ScInterPreter.LoadScript with npc and
 * isQuick, then registers it. Auto and map events then remove themselves from the map's evtList,
 * so they run once. The drama, map and item types read rect, so setLoacation must be called before
 * checking them.
 */
package framework.map.event;

import framework.Global;
import framework.map.MapManager;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.script.ScInterPreter;
import framework.script.Script;
import framework.util.Rectangle;

import javax.microedition.lcdui.Graphics;

/**
 * 事件
 * 
 */
public class Event{
	/** 事件的矩形范围 */
	public Rectangle rect;
	/** 自动事件 */
	public final static int AUTO_EVENT=1;
	/** 剧情事件 */
	public final static int DRAMA_EVENT=0;
	/** 物品事件 */
	public final static int ITEM_EVENT=3;
	/** 地图事件 */
	public final static int MAP_EVENT=4;
	/** NPC事件*/
	public final static int NPC_EVENT=2;
	/** 脚本文件名 */
	public String scriptName;
	/** 事件是否可通行 */
	public boolean passable;
	/** 事件归属的主人 */
	public Role npc;
	/** 事件类型 */
	public int type;
	/** 是否是迅速执行脚本 */
	boolean isQuick;

	public String toString(){
		return "event[script="+scriptName+" npc="+(npc == null ? "none" : String.valueOf(npc.id))+" rect="+rect+" stype="+type+"]"; 
	}
	
	/**
	 * 创建一个事件的实例
	 * 
	 * @param passable
	 *            事件是否可通行
	 * @param npc
	 *            事件的主人
	 */
	public Event(boolean passable, Role npc) {
		this.passable = passable;
		this.npc = npc;
	}

	/**
	 * 相对于地图，设置事件的位置，如果不想设置之，将 type 设为 自动事件
	 */
	public void setLoacation(PMap map, int x, int y, int width, int height) {
		rect = new Rectangle(x, y, width, height);
	}

	/**
	 * 事件是否可触发 event 可触发则true 不可触发 false
	 */
	public boolean checkEvent(MapManager mm) {
		boolean result = true;
		Role hero = mm.getMainHero();
		PMap map = mm.map;
		// Auto events ignore position and fire on the first check.
		if (type == AUTO_EVENT) {
			Script script = ScInterPreter.LoadScript(scriptName, npc, isQuick);
			ScInterPreter.regScript(script);
			releaseEvent(map);
			return result;
		} else if (type == DRAMA_EVENT && hero.notifyChangedTile) {
			// Drama events are tested only while hero.notifyChangedTile is set. They are not
			// released, so they stay in evtList and can fire again.
			if (rect.inside(hero.x, hero.y)) {
				Script script = ScInterPreter.LoadScript(scriptName, npc, isQuick);
				ScInterPreter.regScript(script);
				return result;
			}
		}else if(type == MAP_EVENT) {
			if (rect.inside(hero.x, hero.y) ) {
				Script script = ScInterPreter.LoadScript(scriptName, npc, isQuick);
				ScInterPreter.regScript(script);
				releaseEvent(map);
				return result;
			}
		} else if (type == NPC_EVENT ) {
			// NPC events need a non-null npc; a hidden npc or one that is the hero itself never
			// fires.
			if(!npc.isVisible()) //NPC不可见
				return false;
			if(hero.equals(npc)) //主角不和自己对话
				return false;
			if (hero.closeTo(npc) &&Global.Fire()) {
				// Turns the npc to face the hero before the script is registered; the key state is
				// cleared afterwards.
				npc.setDirect(hero.getOppoDirect());
				Script script = ScInterPreter.LoadScript(scriptName, npc, isQuick);
				ScInterPreter.regScript(script);
				Global.resetKeyState();
				return result;
			}
		} else if (type == ITEM_EVENT) {
			int offsetxTile = 0;
			int offsetyTile = 0;
			if (hero.getDirect() == 1) {
				offsetyTile--;
			} else if (hero.getDirect() == 0) {
				offsetyTile++;
			} else if (hero.getDirect() == 2) {
				offsetxTile--;
			} else if (hero.getDirect() == 3) {
				offsetxTile++;
			}
			// Item events check the tile holding rect's top-left corner; with a tileWH of 16,
			// rect.x 48 gives column 3. Fire must also be true.
			if (hero.towards(rect.x/PMap.tileWH,rect.y/PMap.tileWH)&&Global.Fire()) {
				Script script = ScInterPreter.LoadScript(scriptName, npc, isQuick);
				ScInterPreter.regScript(script);
				return result;
			}
		}
		// Reached when the condition is not met, and for any unknown type.
		return false;
	}

	/**
	 * 释放事件，即从事件向量中移走
	 */
	public synchronized void releaseEvent(PMap map) {
		map.evtList.removeElement(this);
	}

	/**
	 * 设置此事件是以迅速执行方式来执行，还是逐步执行
	 */
	public void setQuick(boolean isQuick) {
		this.isQuick = isQuick;
	}

	/**
	 * 设置事件类型
	 */
	public void setEventStyle(MapManager mm, int style) {
		type = style;
	}

	/**
	 * 绘制事件的矩形范围
	 */
	public void paint(Graphics g, int viewX, int viewY) {
		g.setColor(0xff0000ff);
		g.drawRect(rect.x - viewX, rect.y - viewY, rect.width, rect.height);
	}
}
