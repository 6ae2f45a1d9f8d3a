/*
 * A teleport area read from a stream: target map name, size, position and destination, in that
 * order.
 */
package framework.map.perspective;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 地图传送点
 * 
 */
public class MapLink {
	public String mapName;// 目标地图名
	public int x;// 传送点位置
	public int y;
	public int height;// 传送点范围
	public int width;
	public int toX;// 目的地位置
	public int toY;
	public int isopen=0;// 是否能传送

	public void read(DataInputStream din) throws IOException {
		mapName = din.readUTF();
		width = din.readShort();
		// A stored width or height of zero becomes 16.
		width = width == 0 ? 16 : width;
		x = din.readShort();

		height = din.readShort();
		height = height == 0 ? 16 : height;
		y = din.readShort();

		toX = din.readInt();
		toY = din.readInt();
	}
}
