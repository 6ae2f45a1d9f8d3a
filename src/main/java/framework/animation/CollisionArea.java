/*
 * Holds one rectangular collision area of a frame: its position relative to the frame's draw
 * point, its size, and a type that also picks its debug colour from colors.
 */
package framework.animation;

/**
 *  帧内的碰撞区域<br>
 */
public class CollisionArea {

	public static final int BLACK = 0x000000;

	public static final int YELLOW = 0xffff00;

	public static final int YELLOW_QQ = 0xff9000;

	public static final int GRAY = 0xA19964;

	public static final int WHITE = 0xffffff;

	public static final int RED = 0xff0000;

	public static final int BLUE = 0x0000ff;

	public static final int GREEN = 0x00ff00;

	/**
	 * 碰撞区域类型,同时作为colors的索引
	 * */
	public static final int COLLISION = 0;

	public static final int HURT = 1;

	public static final int HURT_VERTIGO = 2;

	public static final int HURT_FLY_UP = 3;

	public static final int HURT_FLY_AWAY = 4;

	/** 调试时各类型碰撞区域的绘制颜色 */
	public static final int[] colors = {0xffffff00, 0xffff0000, 0xff0000ff, 0xff00ff00, 0};

	/**
	 * 碰撞区域x位置(相对帧绘制点)
	 * */
	public int x;

	/**
	 * 碰撞区域y位置(相对帧绘制点)
	 * */
	public int y;

	public int width;

	public int height;

	/**
	 * 碰撞区域类型
	 * */
	public int type;

	/**
	 * Gives "[x,y,width,height]", for example "[4,-2,16,8]"; the type is not included.
	 */
	@Override
	public String toString() {
		return new StringBuilder().append("[").append(x).append(",").append(y).append(",").append(
				width).append(",").append(height).append("]").toString();
	}

	/**
	 * Copies all five fields, so Frame.reformCollisionArea can shift the copy without moving the
	 * area stored in the frame.
	 */
	@Override
	public CollisionArea clone() {

		CollisionArea c = new CollisionArea();
		c.x = this.x;
		c.y = this.y;
		c.width = this.width;
		c.height = this.height;
		c.type = this.type;
		return c;

	}
}
