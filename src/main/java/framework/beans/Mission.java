/*
 * Holds one mission's id, type, name, description and state; finishMission, dropMission and
 * putMission set state to FINISH, DROP or GET.
 */
package framework.beans;

import framework.Global;
import framework.notifier.InfoNotify;

public class Mission {
	
	public static final int MAIN_MISSION = 0;
	public static final int NEW = 0;
	public static final int GET = 1;
	public static final int FINISH = 2;
	public static final int DROP = 3;
	/**
	 * 任务编号
	 */
	public int id;
	/**
	 * 任务类型 0 主线任务
	 */
	public int type;
	/**
	 * 任务名
	 */
	public String name;
	public String descript;
	/**
	 * 任务状态 0 新任务 1 已接受 2 已完成
	 */
	public int state;
	
	public Mission(int id, int type, String name, String des) {
		super();
		this.id = id;
		this.type = type;
		this.name = name;
		this.descript = des;
	}

	public String toString() {
		return name;
	}
	
	/**
	 * module_id is not used, and the result is the mission name.
	 */
	public String getDescript(int module_id) {
		return name;
	}
	
	public void finishMission() {
		state = FINISH;
	}
	
	public void dropMission() {
		state = DROP;
		// Dropping changes the state for every type, but only main missions (type 0) queue an
		// on-screen notice on Global.notify.
		if(type == MAIN_MISSION)
			Global.notify.addElement(new InfoNotify("放弃任务：" + name));
	}
	
	public void putMission() {
		state = GET;
	}
	
}
