package framework.map.sprite;

/**
 * Role type codes start at 1.
 */
public interface RoleType {
	/** 地图角色类型 主角色 */
	public final static int HERO = 1;
	/** 地图角色类型 NPC */
	public final static int NPC = 2;
	/** 地图角色类型 敌人 */
	public final static int ENEMY = 3;
	/** 地图角色类型 道具 */
	public final static int PROP = 4;
}
