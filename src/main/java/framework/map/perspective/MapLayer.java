/*
 * A scrolling image layer placed at (xDef, yDef) in map coordinates. read loads its name, image,
 * offsets, delays and background flag in stream order. Each paint draws the layer if it overlaps
 * the screen and then advances the scroll.
 */
package framework.map.perspective;

import framework.Global;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 地图层
 * 
 */
public class MapLayer {
	public PMap map;
	/** 层图片名 */
	public String layerName;
	/** 层图片 */
	public Image layerImg;

	/** 地图层的偏移量 */
	public int xDef;

	public int yDef;
	/** 地图层的滚动时间延时 */
	public int xDelay;

	public int yDelay;
	/** 偏移定时器 */
	public int xDur;

	public int yDur;
	/** 是否是背景 */
	public boolean isBg;

	/**
	 * 创建属于指定地图的地图层
	 */
	public MapLayer(PMap map) {
		this.map = map;
	}

	/** 地图层绘制 */
	public void paint(Graphics g) {
		// Converts map coordinates to screen coordinates using the map's view origin.
		int x = xDef - map.viewX;
		int y = yDef - map.viewY;
		if (layerImg.getWidth() + x >= 0 && x <= Global.scrWidth) {
			if (layerImg.getHeight() + y >= 0 && y <= Global.scrHeight) {
				g.drawImage(layerImg, x, y, Graphics.TOP | Graphics.LEFT);
			}
		}
		xDur++;
		yDur++;
		// A delay of 0 turns scrolling off. With xDelay 3, xDef grows by one pixel every third
		// paint.
		if (xDelay != 0 && xDur == xDelay) {
			xDur = 0;
			xDef++;
		}
		if (yDelay != 0 && yDur == yDelay) {
			yDur = 0;
			yDef++;
		}
		// Wraps the layer to the other edge once it leaves the map's real size.
		if (xDef + layerImg.getWidth() < 0)
			xDef = map.mapRealWidth;
		else if (xDef > map.mapRealWidth)
			xDef = 0;

		if (yDef + layerImg.getHeight() < 0)
			yDef = map.mapRealHeight;
		else if (yDef > map.mapRealHeight)
			yDef = 0;
	}

	/**
	 * 读取 地图层
	 * 
	 * @param din
	 * @throws IOException
	 */
	public void read(DataInputStream din) throws IOException {
		layerName = din.readUTF();
		layerImg = Tool
				.getImage("/rpg/img/" + layerName);
		xDef = din.readShort();
		yDef = din.readShort();
		xDelay = din.readByte();
		yDelay = din.readByte();
		isBg = din.readBoolean();
	}
}
