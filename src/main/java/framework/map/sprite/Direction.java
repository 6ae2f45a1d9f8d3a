/*
 * Defines facing values 0 to 3 and movement-mode constants that alias IntelligentMove's values, so
 * an MS_ value compares equal to its IntelligentMove counterpart.
 */
package framework.map.sprite;

/**
 * 角色的方向，以及移动方式（与 IntelligentMove 中的含义相同）
 */
public interface Direction {
	/**
	 * Facings run down, up, left, right as 0 to 3; that order is not clockwise.
	 */
	public final static int DOWN = 0;
	public final static int UP = 1;
	public final static int LEFT = 2;
	public final static int RIGHT = 3;

	/** 静止 */
	public final static int MS_AUTOMOVE = IntelligentMove.STANDSTILL;
	/** 接近 */
	public final static int MS_CHASE = IntelligentMove.CLOSEUP;
	/** 远离 */
	public final static int MS_AVOID = IntelligentMove.GOTAWAY;
	/** 随机 */
	public final static int MS_RANDOM = IntelligentMove.RANDOM;
	/** 跟随 */
	public final static int MS_FOLLOW = IntelligentMove.FOLLOW;
	/** 怪物的方式 */
	public final static int MS_MONSTER = IntelligentMove.MONSTER;
}
