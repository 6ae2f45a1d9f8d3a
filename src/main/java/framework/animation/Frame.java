/*
 * Holds one animation frame: the modules it draws, each with its own offset and rotation, and its
 * collision areas. read fills these from the stream, looking up modules by id in the ActionGroup,
 * so the group's modules must be read first. paintFrame draws each module at its offset from the
 * draw point, and paintFrameFlipX mirrors them horizontally around it. In debug mode both also
 * outline the collision areas and the bounding rectangle from getRectangle.
 */
package framework.animation;

import framework.Sys;
import framework.util.CatLog;
import framework.util.Rectangle;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Frame {

	public Image buff;

	/** 水平翻转时各旋转类型的对应值 */
	private final static byte[] xChange = {2, 3, 0, 1, 5, 4, 7, 6};

	/**
	 * 该帧数组在数据集frames中的索引
	 */
	public int id;

	/**
	 * 该帧中包含的所有模块
	 */
	protected Module[] modules;

	/**
	 * Offsets relative to the draw point, kept parallel by index with modules, locy and rotate.
	 */
	protected short[] locx;

	protected short[] locy;

	/**
	 * 该帧中各模块的旋转类型(0-7)
	 */
	protected byte[] rotate;

	/**
	 * 该帧的碰撞区域
	 * */
	protected CollisionArea[] collides;

	protected void read(int id, DataInputStream din, ActionGroup datas) {
		try {
			this.id = id;
			// Each module entry holds a module id (an index into datas.modules), an x and y offset
			// as shorts and a rotation byte.
			int sum = din.readShort();
			this.locx = new short[sum];
			this.locy = new short[sum];
			this.rotate = new byte[sum];
			this.modules = new Module[sum];
			for(int i = 0;i < sum;i++) {
				int mid = din.readShort();
				Module m = datas.modules[mid];
				locx[i] = din.readShort();
				locy[i] = din.readShort();
				rotate[i] = din.readByte();
				modules[i] = m;
			}
			// The collision count is a single byte, and each area follows as five shorts: type, x,
			// y, width, height.
			int colliSum = din.readByte();
			collides = new CollisionArea[colliSum];
			for(int i = 0;i < colliSum;i++) {
				CollisionArea colli = new CollisionArea();
				colli.type = din.readShort();
				colli.x = din.readShort();
				colli.y = din.readShort();
				colli.width = din.readShort();
				colli.height = din.readShort();
				collides[i] = colli;
			}
		} catch(Exception e) {
			CatLog.printError(e);
		}
	}

	public void paintFrame(Graphics g, int cx, int cy) {
		for(int i = 0;i < modules.length;i++) {
			modules[i].paint(g, locx[i] + cx, locy[i] + cy, rotate[i]);
		}
		if(Sys.DEBUG_ON) {
			for(int i = 0;i < collides.length;i++) {
				CollisionArea c = collides[i];
				// c.type indexes colors, so only types 0 to 4 can be drawn.
				g.setColor(CollisionArea.colors[c.type]);
				g.drawRect(c.x + cx, c.y + cy, c.width, c.height);
			}
			Rectangle rect = getRectangle();
			g.setColor(CollisionArea.WHITE);
			g.drawRect(rect.x + cx, rect.y + cy, rect.width, rect.height);
		}
	}

	/**
	 * layer参数未使用
	 */
	public void paintFrame(Graphics g, int cx, int cy, int layer) {
		paintFrame(g, cx, cy);
	}

	public void paintFrameFlipX(Graphics g, int cx, int cy) {
		for(int i = 0;i < modules.length;i++) {
			Module m = modules[i];
			//X调整
			switch(xChange[rotate[i]]) {
				case 0:
				case 1:
				case 2:
				case 3:
					modules[i].paint(g, cx - locx[i] - m.width, locy[i] + cy, xChange[rotate[i]]);
					break;
				case 4:
				case 5:
				case 6:
				case 7:
					modules[i].paint(g, cx - locx[i] - m.height, locy[i] + cy, xChange[rotate[i]]);
					break;
				default:
			}
		}

		if(Sys.DEBUG_ON) {
			for(int i = 0;i < collides.length;i++) {
				CollisionArea c = collides[i];
				g.setColor(CollisionArea.colors[c.type]);
				// Each collision box is mirrored the same way as the modules, by subtracting its x
				// and width from cx.
				g.drawRect(cx - c.x - c.width, c.y + cy, c.width, c.height);
			}
			Rectangle rect = getRectangle();
			g.setColor(CollisionArea.WHITE);
			g.drawRect(rect.x + cx, rect.y + cy, rect.width, rect.height);
		}
	}

	public void paintFrameFlipX(Graphics g, int cx, int cy, int layer) {
		paintFrameFlipX(g, cx, cy);
	}

	/**
	 * 获得该帧所有模块的包围矩形
	 * */
	public Rectangle getRectangle() {
		int minx = Integer.MAX_VALUE;
		int miny = Integer.MAX_VALUE;
		int maxx = Integer.MIN_VALUE;
		int maxy = Integer.MIN_VALUE;
		for(int i = 0;i < modules.length;i++) {
			Module m = modules[i];
			byte r = rotate[i];
			minx = Math.min(locx[i], minx);
			miny = Math.min(locy[i], miny);
			// Rotations 4 to 7 swap width and height. A 16x8 module at (0,0) with rotation 5
			// extends to x 8 and y 16.
			maxx = Math.max(locx[i] + (r < 4 ? m.width : m.height), maxx);
			maxy = Math.max(locy[i] + (r < 4 ? m.height : m.width), maxy);
		}
		return new Rectangle(minx, miny, maxx - minx, maxy - miny);
	}

	public CollisionArea getCollisionArea(int id) {
		return collides[id];
	}

	public CollisionArea[] getCollisionAreas() {
		return collides;
	}

	/**
	 * 返回从start到end这段的CollisionAreas,包括start和end.
	 */
	public CollisionArea[] getCollisionAreas(int start, int end) {
		// Start 2 and end 4 give three entries, collides[2] to collides[4].
		CollisionArea[] area = new CollisionArea[end - start + 1];
		for(int i = start;i < area.length + start;i++) {
			area[i - start] = collides[i];
		}
		return area;
	}

	/**
	 * 返回重新调整了位置的CollisionAreas
	 */
	public static CollisionArea[] reformCollisionAreas(CollisionArea[] area, int offx, int offy) {
		// Each area is cloned before it is shifted, so the frame's own areas stay where they are.
		CollisionArea[] newArea = new CollisionArea[area.length];
		for(int i = 0;i < area.length;i++) {
			newArea[i] = area[i].clone();
			newArea[i].x += offx;
			newArea[i].y += offy;
		}
		return newArea;
	}

	/**
	 * 返回重新调整了位置的CollisionArea
	 */
	public static CollisionArea reformCollisionArea(CollisionArea area, int offx, int offy) {
		CollisionArea newArea = area.clone();
		newArea.x += offx;
		newArea.y += offy;

		return newArea;
	}

}
