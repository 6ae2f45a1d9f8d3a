package framework.map.sprite;

import framework.map.perspective.PMap;

/**
 * 智能移动接口
 * 
 */
public interface IntelligentMove {
	
	/**
	 * 静止
	 */
	public final static int STANDSTILL = 0;
	/**
	 * 接近
	 */
	public final static int CLOSEUP = 1;
	/**
	 * 远离
	 */
	public final static int GOTAWAY = 2;
	/**
	 * 随机
	 */
	public final static int RANDOM = 3;
	/**
	 * 跟随
	 */
	public final static int FOLLOW = 4;
	/**
	 * 怪物的方式
	 */
	public final static int MONSTER=5;

	/**
	 * 在地图中自动移动
	 * 
	 * @param map
	 *            移动的地图
	 */
	public void autoMove(PMap map);
}
