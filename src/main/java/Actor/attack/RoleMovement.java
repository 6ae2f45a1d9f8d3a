package Actor.attack;

/**
 * 角色各动作每一帧的位移：[动作][0 x | 1 y][帧]，按随游戏发布的动画（每个动作至多 2 帧）定大小
 */
public class RoleMovement {
	/** 主角：47 个动作 */
	public static final int[][][] hero_m = new int[47][2][2];
	/** 敌人：12 种敌人，每种 14 个动作 */
	public static final int[][][][] enemy_m = new int[12][14][2][2];

	static {
		// 近战出招时向前冲一步，受伤和倒地时后退
		hero_m[2][0] = new int[] { 2, 2 };
		// Only the x row of each action is set, so the y rows stay 0 and these actions never move
		// vertically.
		hero_m[3][0] = new int[] { 2, 2 };
		hero_m[11][0] = new int[] { -3, -3 };
		hero_m[12][0] = new int[] { -4, -4 };
		// 敌人被击中（动作 7）时被击退
		for (int i = 0; i < enemy_m.length; i++) {
			// Action 7 of every enemy kind gets the same push; the other 13 actions stay 0 and
			// move nothing.
			enemy_m[i][7][0] = new int[] { 3, 3 };
		}
	}
}
