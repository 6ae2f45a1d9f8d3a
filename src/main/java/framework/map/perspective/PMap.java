/*
 * Loads a tile map from a binary stream and keeps the map's data: a tile grid, a byte grid of
 * passability, three depth levels of blocks, roles, events and map links. It also paints all of
 * these around a scrolling view whose top-left map pixel is viewX/viewY. loadMap first tears down
 * the previous map, then reads the stream in a fixed order: base map (tile sheets, tile numbers,
 * rotations, pass bytes, enemies, the three block levels), then NPCs, events, links, and finally
 * the background and foreground layers. Every reader therefore has to consume exactly the bytes
 * its section holds. clear drops images but keeps layout so reload can rebuild them, while release
 * also drops the layout arrays. save writes the map name, the hero's tile and NPC state, and load
 * replays them after reloading the map.
 */
package framework.map.perspective;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.Playerr;
import framework.beans.Background;
import framework.map.Map;
import framework.map.MapManager;
import framework.map.event.Event;
import framework.map.sprite.AnimatedBlock;
import framework.map.sprite.Block;
import framework.map.sprite.Role;
import framework.map.sprite.RoleList;
import framework.map.sprite.RoleType;
import framework.map.sprite.StillBlock;
import framework.script.ScFuncLib;
import framework.script.ScInterPreter;
import framework.storage.DataBase;
import framework.storage.Saveable;
import framework.subsystems.GateInfo;
import framework.util.CatLog;
import framework.util.ResManager;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PMap extends ResManager implements Map, Saveable, RoleType{
	/**
	 * Level codes that insertSprite(s) and removeSprite(s) map to mapSprite_bottom, mapSprite and
	 * mapSprite_top; any other value leaves the working array null.
	 */
	public static final int LEVEL_BOTTOM = 0x00;
	public static final int LEVEL_NORMAL = 0x01;
	public static final int LEVEL_TOP = 0x02;
	public static final int MORNING = 0;
	public static final int NOON = 1;
	public static final int SUNSET = 2;
	public static final int NIGHT = 3;
	/**
	 * Tile sheet names read by loadBaseMap; reload reopens the same sheets after clear has dropped
	 * the tile images.
	 */
	private String[] imgName;
	public String mapPlace;
	public MapManager mm;
	public MapLink[] mapLinkList;
	public Image bgimg;
	public Image bgimg1;
	/**
	 * Map-pixel coordinates of the screen's top-left corner; adjustViewPort and drawNormalTile
	 * clamp them to the map before use.
	 */
	public int viewX, viewY;
	/**
	 * The "Sum" fields hold the last visible tile index, not a count; for example viewY 40,
	 * scrHeight 320 and tiles of 16 give (40 + 320) / 16 = 22.
	 */
	private int viewTileYStart, viewTileYSum;
	private int viewTileXStart, viewTileXSum;
	public int tileXSum, tileYSum, tileLayer;
	public int mapRealWidth, mapRealHeight;
	public Image smallMapImg;
	/** 地图数组 */
	private MapTile[][][] mapArray;
	/**
	 * Indexed [row][column]. canPass blocks values 1 and 2 for the hero and 21 for type 3 roles,
	 * while getPassable and createSmallMap treat any nonzero value as blocked.
	 */
	public byte[][] pass;
	private Image bufferImg;
	private int scrWidth, scrHeight, bufWidth, bufHeight;
	private Graphics bufg;
	public boolean needRepaintBuf;
	/**
	 * Static, so shared by every PMap; loadBaseMap overwrites it per map, ending with the tile
	 * height read from the file.
	 */
	public static int tileWH = 16;
	public Vector evtList;
	/**
	 * Draw list for the normal level. drawBuild fills it with blocks from index 0, drawSprites
	 * appends roles after them, and spriteSum counts the filled entries.
	 */
	public Block[] sortedSprite;
	public RoleList roleList;
	/**
	 * Filled only from animated blocks of the bottom and normal levels whose animation reports a
	 * collision block; hittableBlock does the same for hurt blocks.
	 */
	public Vector excitableBlock;
	public Vector hittableBlock;
	public Vector items;
	public String mapName;
	private int pIndex = 0;
	
	public int getpIndex() {
		return pIndex;
	}
	public void setpIndex(int pIndex) {
		this.pIndex = pIndex;
	}
	/**
	 * mapSprite_bottom是地图表层背景
	 * mapSprite_top是地图前景
	 */
	public Block[] mapSprite_bottom, mapSprite, mapSprite_top;
	/**
	 * One animated marker per map link, at the same index as mapLinkList and with the link's
	 * rectangle.
	 */
	public Block[] jumpSprite;
	public int spriteSum;
	/**
	 * When true, drawSprites rebuilds sortedSprite from the role list; insert and remove on the
	 * normal level set it because sortedSprite's size depends on mapSprite.
	 */
	public boolean needSortSpr = true;
	public boolean needSortBottomSpr;
	public boolean needSortTopSpr;
	/**
	 * One byte per image load, taken in load order through loadedIndex. readPalet builds a single
	 * row of 512, so reload must consume entries in the same order loadBaseMap did: tile sheets,
	 * then still blocks of the bottom, normal and top levels.
	 */
	public byte[][] paletPrecept;
	private int loadedIndex;
	public int cur_x, cur_y;
	public int bgColor;
	/**
	 * When set, paint draws only the roles that are on screen and nothing of the map itself.
	 */
	public boolean shutDownMap;
	public int no;
	/**
	 * setFocusByRole does nothing unless this is true and clears it each time it runs, so callers
	 * set it again whenever the view should follow the focus role.
	 */
	public boolean needResetOffset = true;
	public boolean pauseNpcAction;
	/**
	 * Set by clear and checked by reload, so reload rebuilds images only once after each clear.
	 */
	public boolean cleared;
	
	/**
	 * Creates only the empty containers; the map holds no tiles, blocks or links until loadMap
	 * runs.
	 */
	public PMap(MapManager mm) {
		this.cur_x = 0;
		this.cur_y = 0;
		this.roleList = new RoleList();
		this.excitableBlock = new Vector(8,8);
		this.hittableBlock = new Vector(8,8);
		this.evtList = new Vector(10, 10);
		this.items = new Vector(4, 4);
		this.mm = mm;
	}
	public PMap(MapManager mm, String name, int x, int y, boolean needMovie, boolean needScript, int pIndex) {
		this(mm);
		// pIndex is set before loading because loadBaseMap indexes paletPrecept with it.
		this.pIndex = pIndex;
		loadMap(name, x, y, needMovie, needScript);
	}
	/**
	 * Drops tile and block images but keeps tile numbers, block names and positions so reload can
	 * rebuild them. The block and role loops run only when mapArray exists, that is after a map
	 * has been loaded.
	 */
	public void clear() {
		if(Sys.ENABLE_LOG) System.out.println("PMap.clear()");
		bufferImg = null;
		if(mapArray != null) {
			for(int i = 0; i < mapArray.length; i++) {
				for(int j = 0; j < mapArray[i].length; j++) {
					for(int k = 0; k < mapArray[i][j].length; k++) {
						if(mapArray[i][j][k] != null) {
							mapArray[i][j][k].img = null;
						}
					}
				}
			}
			for(int i = 0; i < this.mapSprite_bottom.length; i++) {
				this.mapSprite_bottom[i].clear();
			}
			for(int i = 0; i < this.mapSprite.length; i++) {
				this.mapSprite[i].clear();
			}
			for(int i = 0; i < this.mapSprite_top.length; i++) {
				this.mapSprite_top[i].clear();
			}
			Role role = this.roleList.start;
			while(role != null) {
				role.clear();
				role = role.next;
			}
		}
		super.clear();
		cleared = true;
	}
	/**
	 * Calls clear, then drops the layout arrays themselves. After this only loadMap can restore
	 * the map, because reload walks mapArray and the block arrays.
	 */
	public void release() {
		clear();
		this.sortedSprite = null;
		if(mapArray != null) {
			for(int i = 0; i < mapArray.length; i++) {
				mapArray[i] = null;
			}
			mapArray = null;
			
			for(int i = 0; i < pass.length; i++) {
				pass[i] = null;
			}
			pass = null;
			
			jumpSprite = null;
			mapSprite_bottom = null;
			mapSprite = null;
			mapSprite_top = null;
			mapLinkList = null;
			layer = null;
			for(int i = 0; i < paletPrecept.length; i++) {
				paletPrecept[i] = null;
			}
			paletPrecept = null;
		}
	}
	public void reload(){
		// Restarting at 0 lets the palette bytes line up with the image loads below, which follow
		// loadBaseMap's order.
		loadedIndex = 0;
		if(cleared) {
			if(Sys.ENABLE_LOG) System.out.println("=================map reload=================");
			//background reloading
			Image mapImg[] = new Image[imgName.length];
			int tileSum = 0;
			int total = 0;
			int[] index = new int[imgName.length];
			for(int i = 0; i < mapImg.length; i++) {
				mapImg[i] = Tool.getImage("/rpg/img/" + imgName[i] + ".png", paletPrecept[this.pIndex][loadedIndex++]);
				// Tiles per sheet: a 64x48 sheet with 16-pixel tiles gives 4 * 3 = 12. index holds
				// running totals, so sheets of 12 and 8 tiles give {12, 20} and total 20.
				tileSum = (mapImg[i].getWidth() / this.getCellWidth()) * (mapImg[i].getHeight() / this.getCellHeight());
				index[i] = (i == 0) ? tileSum : index[i - 1] + tileSum;
				total += tileSum;
			}
			Image imgCell[] = new Image[total];
			for(int j = 0; j < index.length; j++) {
				int imgWidth = mapImg[j].getWidth() / tileWH;
				int start = (j == 0) ? 0 : index[j - 1];
				for(int k = start; k < index[j]; k++) {
					// Global tile k is cut from its sheet at offset k - start; with start 12, k 17
					// and 4 tiles per row, offset 5 is column 1, row 1, at pixel (16, 16).
					int tilex = ((k - start) % imgWidth) * tileWH;
					int tiley = ((k - start) / imgWidth) * tileWH;
					imgCell[k] = Image.createImage(mapImg[j], tilex, tiley, tileWH, tileWH, 0);
				}
			}
			for(int j = 0; j < mapArray.length; j++) {
				for(int x = 0; x < mapArray[j].length; x++) {
					for(int y = 0; y < mapArray[j][x].length; y++) {
						if(mapArray[j][x][y] != null) {
							// Negative numbers mark empty cells, which were never given a MapTile;
							// the others index the rebuilt imgCell.
							if(mapArray[j][x][y].no >= 0) {
								mapArray[j][x][y].img = imgCell[mapArray[j][x][y].no];
							}
						}
					}
				}
			}
			// Recomputes the buffer size from the current screen size and tileWH.
			initMapData();
			for(int i = 0; i < total; i++) {
				imgCell[i] = null;
			}
			
			for(int i = 0; i < this.mapSprite_bottom.length; i++) {
				if(this.mapSprite_bottom[i] instanceof StillBlock){
					StillBlock st = (StillBlock)this.mapSprite_bottom[i];
					// Still blocks reload their image with the next palette byte, while animated
					// blocks reload themselves without consuming one, as in loadBaseMap.
					st.img = this.getImage(st.name, paletPrecept[this.pIndex][loadedIndex++]);
				}
				else {
					mapSprite_bottom[i].reload();
				}
			}
			for(int i = 0; i < this.mapSprite.length; i++) {
				if(this.mapSprite[i] instanceof StillBlock){
					StillBlock st = (StillBlock)this.mapSprite[i];
					st.img = this.getImage(st.name, paletPrecept[this.pIndex][loadedIndex++]);
				}
				else {
					mapSprite[i].reload();
				}
			}
			for(int i = 0; i < this.mapSprite_top.length; i++) {
				if(this.mapSprite_top[i] instanceof StillBlock){
					StillBlock st = (StillBlock)this.mapSprite_top[i];
					st.img = this.getImage(st.name, paletPrecept[this.pIndex][loadedIndex++]);
				}
				else {
					mapSprite_top[i].reload();
				}
			}
			Role role = this.roleList.start;
			while(role != null) {
				role.reload();
				role = role.next;
			}
			// Re-clamps the view and recomputes the visible tile range for the reloaded map.
			adjustViewPort();
			cleared = false;
		}
	}
	/**
	 * Replaces bgimg only when Background.load selects an image. bgimg1 is loaded only when
	 * absent, and delbackImage empties it before each map load.
	 */
	public void loadbackImage(String mapName){
		Background.load(mapName);
		if(Background.cur_back!=null){
		bgimg = Tool.getImage("/rpg/img/"+Background.cur_back);
		}
		if(bgimg1==null){
			bgimg1 =Tool.getImage("/rpg/img/MapBackground-Cloud.png");
		}
		
	}
	public void delbackImage(){
		if(bgimg!=null){
			bgimg=null;
		}
		if(bgimg1!=null){
			bgimg1=null;
		}
	}

	/**
	 * Performs the same teardown loadMap does before reading a new map, without loading anything.
	 */
	public void delmapdata(){
		release();
		this.roleList.removeAll();
		this.items.removeAllElements();
		this.excitableBlock.removeAllElements();
		this.hittableBlock.removeAllElements();
		this.evtList.removeAllElements();
		this.roleList.removeAll();
		delbackImage();
	}
	public void loadMap(String name, int toX, int toY, boolean needMovie, boolean needScript) {
		SimpleGame.sms_save[0] = true;
		// Global.toX/toY change only when both are nonzero, so a target in column 0 or row 0 keeps
		// the previous values.
		if(toX != 0 && toY != 0){
			Global.toX = toX;
			Global.toY = toY;
		}
		// Each loading stage raises loadingStop by 10, and the private repaint redraws the loading
		// screen up to that mark.
		SimpleGame.loadingProgress = 0;
		SimpleGame.loadingStop = 10;
		mm.game.repaint();
		loadedIndex = 0;
		Global.att_enemy_type = -1;
		
		// Every name except "999" must begin with three digits; "012forest" sets mapN to 12, and
		// any other start throws NumberFormatException.
		if(!name.equals("999")){
		String ts = name.substring(0,3);
		Global.mapN = Integer.parseInt(ts);
		}
		
		
		Global.m_prop = null;
		// The suffix is appended here, so "999" and "999.map" go through the same branches below.
		if(!name.endsWith(".map")) {
			name += ".map";
		}
		if(!name.equals("999.map")){
			Global.tem_mapname = name;
		}
		
		Global.loadSound(name);
		this.mapName = name;
		
		// The stream is opened before the old map is torn down and is closed by the
		// try-with-resources block below.
		DataInputStream din = Tool.getDataInputStream("/rpg/map/" + name);
		ScInterPreter.clearBufScript();
		repaint();
		SimpleGame.loadingStop = 20;
		// Teardown must come before readPalet, because release discards the palette table that
		// readPalet then rebuilds.
		release();
		this.roleList.removeAll();
		this.items.removeAllElements();
		this.excitableBlock.removeAllElements();
		this.hittableBlock.removeAllElements();
		SimpleGame.loadingStop = 30;
		this.evtList.removeAllElements();
		delbackImage();
		SimpleGame.loadingStop = 40;
		// Must precede loadBaseMap, which indexes paletPrecept for every image it opens.
		readPalet(name);
		repaint();
		Global.isopenlink = false;
		try (din) {
			SimpleGame.loadingStop = 50;
			loadBaseMap(din);
			// Without a movie, mm becomes the current subsystem with flags that depend on whether
			// it was the last one. Map "999" then opens a GateInfo over it.
			if(!needMovie) {
				if(mm.equals(mm.game.lastSubSys)) {
					mm.game.setCurrSys(mm, 0, false, false, false);
				}
				else {
					mm.game.setCurrSys(mm, 0, false, true, true);
				}
				if(name.equals("999.map")){
					mm.game.gainfo = new GateInfo(mm.game);
					mm.game.setCurrSys(mm.game.gainfo, -1, true, true, false);
				}
				mm.rnd = Tool.getRandom(mm.intoSt.length);
			}
			SimpleGame.loadingStop = 60;
			repaint();
			boolean isloadhero = false;
			// With a movie, the NPC and event sections are still consumed to reach the link
			// section. isloadhero is forced true, so the hero is not moved to toX/toY.
			if(needMovie) {
				isloadhero = true;
				skipNpc(din);
				skipEvent(din);
			}
			else {
				isloadhero = loadNpc(din);
				loadEvent(din, needScript);
			}
			repaint();
			/**载入传送点相关信息*/
			SimpleGame.loadingStop = 70;
			repaint();
			// The count is a signed byte, so a file can hold at most 127 links.
			int mapLinkSum = din.readByte();
			if(Sys.ENABLE_LOG)System.out.println(mapLinkSum);
			this.mapLinkList = new MapLink[mapLinkSum];
			this.jumpSprite = new Block[mapLinkSum];
			for(int i = 0; i < mapLinkSum; i++) {
				this.mapLinkList[i] = new MapLink();
				this.mapLinkList[i].read(din);
				AnimatedBlock s = new AnimatedBlock();
				s.x = this.mapLinkList[i].x;
				s.y = this.mapLinkList[i].y;
				s.width = this.mapLinkList[i].width;
				s.height = this.mapLinkList[i].height;
				Playerr jumper = new Playerr("/rpg/sprite/" + Sys.mapLink);
				s.setAni(jumper, 0);
				this.jumpSprite[i] = s;
			}
			repaint();
			loadBgNFg(din);
			SimpleGame.loadingStop = 80;
			this.loadbackImage(name);
			// toX and toY are tiles. Target (5, 3) with 16-pixel tiles puts the heroes at pixel
			// (80, 48); this happens only when the NPC section did not already place the main
			// hero.
			if(!isloadhero) mm.setHeroesLoc(tileWH * toX, tileWH * toY);
			repaint();
			mm.clearFollowPath();
			repaint();
			// Sized for every role, including the heroes loadNpc added, plus the normal-level
			// blocks, which is what drawSprites and drawBuild write into it.
			this.sortedSprite = new Block[this.roleList.size + this.mapSprite.length];
			this.needSortSpr = true;
			repaint();
			// A missing buffer image only triggers the buffer size calculation here.
			if(this.bufferImg == null) {
				this.initMapData();
			}
			repaint();
			SimpleGame.loadingStop = 90;
			if(!needMovie) {
				this.needResetOffset = true;
				this.setFocusByRole();
			}
			repaint();
			SimpleGame.loadingStop = 100;
			// With issave 1, every completed load also writes save slot 0.
			if(Global.issave==1){
				SimpleGame.save.saveGame(0);
			}
			repaint();
			// Type 1 events are skipped by loadEvent when needScript is false, so this runs them
			// only on loads that registered them.
			if(needScript) this.runAutoEvent();
		}
		catch(IOException e) {
			CatLog.printError(e);
		}
		if(mapPlace != null && mapPlace.equals("")){
		
		}
		cleared = false;
	}
	/**
	 * Redraws in steps of 10 from loadingProgress up to loadingStop, sleeping 10 ms after each;
	 * with loadingProgress 0 and loadingStop 50, that is five repaints.
	 */
	private void repaint(){
		for(int i = SimpleGame.loadingProgress; i < SimpleGame.loadingStop; i += 10){
			mm.game.repaint();
			try{
				Thread.sleep(10);
			}catch(InterruptedException e){
				CatLog.printError(e);
			}
		}
	}
	/**
	 * Ignores the map name and builds a fresh one-row table of 512 entries on every load.
	 */
	private void readPalet(String mapName) {
		paletPrecept = new byte[1][512];
	}
	/**
	 * Checks only type 1 events, straight after loading, in the order they were registered.
	 */
	private void runAutoEvent() {
		for(int i = 0; i < this.evtList.size(); i++) {
			Event evt = (Event)this.evtList.elementAt(i);
			if(evt.type == 1) {
				evt.checkEvent(mm);
			}
		}
	}
	/**
	 * The layer count is a byte, and each MapLayer reads its own record. The trailing int is the
	 * colour drawSurface uses for empty layer-0 cells.
	 */
	private void loadBgNFg(DataInputStream din) throws IOException{
		int bgSum = din.readByte();
		this.layer = new MapLayer[bgSum];
		for(int i = 0; i < bgSum; i++) {
			this.layer[i] = new MapLayer(this);
			this.layer[i].read(din);
		}
		this.bgColor = din.readInt();
	}
	/**
	 * Must consume exactly what loadEvent reads per record: four shorts and a byte, a boolean, a
	 * UTF string, a short and a boolean.
	 */
	private void skipEvent(DataInputStream din) throws IOException{
		int evtSum = din.readInt();
		for(int i = 0; i < evtSum; i++) {
			// x, y, width, height (shorts) and the type byte, as loadEvent reads them
			din.skip(9);
			din.readBoolean();
			din.readUTF();
			din.skip(2);
			din.readBoolean();
		}
	}
	/**
	 * Type 1 events are registered only when needScript is true, and every other type always is.
	 * Script names get the "/rpg/script/" prefix.
	 */
	private void loadEvent(DataInputStream din, boolean needScript) throws IOException{
		int evtSum = din.readInt();
		for(int i = 0; i < evtSum; i++) {
			int x = din.readShort();
			int y = din.readShort();
			int width = din.readShort();
			int height = din.readShort();
			int type = din.readByte();
			boolean mask = din.readBoolean();
			String scriptName = "/rpg/script/" + din.readUTF();
			int param = din.readShort();
			boolean skill = din.readBoolean();
			if(needScript || type != 1){
				ScFuncLib.loadEvent(this, x, y, width, height, type, mask, scriptName, param, skill);
			}
		}
	}
	/**
	 * Each NPC record is three ints and two bytes, the 14 bytes loadNpc reads.
	 */
	private void skipNpc(DataInputStream din) throws IOException{
		int npcSum = din.readInt();
		din.skip(npcSum * 14);
	}
	/**
	 * Adds the heroes first, then reads the NPC records. A record with the main hero's id moves
	 * the heroes instead of creating a Role, and the method reports whether that happened.
	 */
	private boolean loadNpc(DataInputStream din) throws IOException{
		Role r;
		boolean isLoadHeroed = false;
		mm.addHeroes(this.roleList);
		
		int npcSum = din.readInt();
		for(int i = 0; i < npcSum; i++) {
			int x = din.readInt();
			int y = din.readInt();
			int id = din.readInt();
			byte moveStyle = din.readByte();
			byte dir = din.readByte();
			if(id == mm.getMainHero().id){
				r = mm.getMainHero();
				// The record's x and y go to setHeroesLoc unscaled, unlike loadMap's toX/toY,
				// which are multiplied by tileWH.
				mm.setHeroesLoc(x, y);
				isLoadHeroed = true;
				if(Sys.ENABLE_LOG) System.out.println("hero load at " + x + " " + y);
			}
			else {
				r = new Role(id, mm.getMainHero(), mm.entity, this);
				this.roleList.add(r);
			}
			r.setLocation(x, y);
			r.setMoveStyle(moveStyle);
			r.setDirForce(dir);
		}
		return isLoadHeroed;
	}
	private void loadBaseMap(DataInputStream din) throws IOException{
		// The base map section begins with a byte count of sheet names, then the place name and
		// the tile width and height as ints.
		this.imgName = new String[din.readByte()];
		for(int i = 0; i < this.imgName.length; i++) {
			imgName[i] = din.readUTF();
		}
		this.mapPlace = din.readUTF();
		int tileW = din.readInt();
		int tileH = din.readInt();
		// After both assignments tileWH holds the tile height. The sheet counts below use tileW
		// and tileH, while the cutting loops use tileWH.
		this.tileWH = tileW;
		this.tileWH = tileH;
		Image mapImg[] = new Image[this.imgName.length];
		int tileSum = 0;
		int[] index = new int[this.imgName.length];
		for(int i = 0; i < mapImg.length; i++) {
			mapImg[i] = Tool.getImage("/rpg/img/" + this.imgName[i] + ".png", this.paletPrecept[this.pIndex][loadedIndex++]);
			int tmpSum = (mapImg[i].getWidth() / tileW) * (mapImg[i].getHeight() / tileH);
			tileSum += tmpSum;
			// index keeps running totals; sheets of 12 and 8 tiles give {12, 20}, and tileSum ends
			// at 20.
			index[i] = tileSum;
		}
		
		/**载入MapArray*/
		this.tileXSum = din.readInt();
		this.tileYSum = din.readInt();
		this.tileLayer = din.readByte();
		this.mapRealWidth = tileWH * this.tileXSum;
		this.mapRealHeight = tileWH * this.tileYSum;
        this.scrWidth = Global.scrWidth;
        this.scrHeight = Global.scrHeight;
        // Indexed [layer][row][column]. The file stores tile numbers column by column, with x as
        // the outer loop and y as the inner one.
        this.mapArray = new MapTile[this.tileLayer][this.tileYSum][this.tileXSum];
        int no = -1;
        Image imgCell[] = new Image[tileSum];
		for(int j = 0; j < index.length; j++) {
			int imgWidth = mapImg[j].getWidth() / tileWH;
			int start = (j == 0) ? 0 : index[j - 1];
			for(int k = start; k < index[j]; k++) {
				int tilex = ((k - start) % imgWidth) * tileWH;
				int tiley = ((k - start) / imgWidth) * tileWH;
				imgCell[k] = Image.createImage(mapImg[j], tilex, tiley, tileWH, tileWH, 0);
			}
		}
		for(int i = 0; i < this.tileLayer; i++) {
			for(int x = 0; x < this.tileXSum; x++) {
				for(int y = 0; y < this.tileYSum; y++) {
					no = din.readInt();
					// A negative number leaves the cell null, which drawSurface fills with bgColor
					// on layer 0. Nonnegative numbers must be below tileSum.
					if(no >= 0) {
						this.mapArray[i][y][x] = new MapTile(imgCell[no], no);
					}
				}
			}
		}
		for(int i = 0; i < tileSum; i++) {
			imgCell[i] = null;
		}
		// A rotation byte is stored for every cell, including empty ones, so all of them must be
		// read to stay aligned.
		for(int i = 0; i < this.tileLayer; i++) {
			for(int x = 0; x < this.tileXSum; x++) {
				for(int y = 0; y < this.tileYSum; y++) {
					byte rotate = din.readByte();
					if(this.mapArray[i][y][x] != null) {
						this.mapArray[i][y][x].setRotate(rotate);
					}
				}
			}
		}
		/**载入图块属性*/
		this.pass = new byte[this.tileYSum][this.tileXSum];
		// Pass bytes are also stored column by column, one per tile.
		for(int i = 0; i < this.tileXSum; i++) {
			for(int j = 0; j < this.tileYSum; j++) {
				pass[j][i] = din.readByte();
			}
		}
		/**载入地图中的敌人*/
		boolean hasCoordinate = din.readBoolean();
		if(hasCoordinate){
			int enemyCount = din.readInt();
			for(int i=0; i < enemyCount; i++){
				int type = din.readInt();
				int tX = din.readInt();
				int tY = din.readInt();
				ScFuncLib.loadEnemy(mm, type, 0, tX, tY, this);				
			}
		}
		/**载入地图中的雕塑*/
		int blockSum = din.readInt();
		this.mapSprite_bottom = new Block[blockSum];
		for(int i = 0; i < blockSum; i++) {
			Block sprite;
			boolean playerType = din.readBoolean();
			if(playerType) {
				int aniIndex = din.readInt();
				String path = din.readUTF();
				AnimatedBlock s = new AnimatedBlock();
				s.setAni(path, aniIndex);
				// Animated blocks of the bottom and normal levels join excitableBlock and
				// hittableBlock according to their animation; top-level blocks never do.
				if(s.ag.withCollisionBlock(aniIndex)){
					this.excitableBlock.addElement(s);
				}
				if(s.ag.withHurtBlock(aniIndex)){
					this.hittableBlock.addElement(s);
				}
				sprite = s;
			}
			else {
				StillBlock s = new StillBlock();
				s.setRotate(din.readByte());
				s.name = din.readUTF();
				s.img = this.getImage(s.name, this.paletPrecept[this.pIndex][loadedIndex++]);
				sprite = s;
			}
			sprite.id = i;
			sprite.x = din.readInt();
			sprite.y = din.readInt();
			sprite.width = din.readInt();
			sprite.height = din.readInt();
			sprite.hurtValue = din.readShort();
			sprite.depth = din.readShort();
			this.mapSprite_bottom[i] = sprite;
		}
		blockSum = din.readInt();
		this.mapSprite = new Block[blockSum];
		for(int i = 0; i < blockSum; i++) {
			Block sprite;
			boolean playerType = din.readBoolean();
			if(playerType) {
				int aniIndex = din.readInt();
				String path = din.readUTF();
				AnimatedBlock s = new AnimatedBlock();
				s.setAni(path, aniIndex);
				if(s.ag.withCollisionBlock(aniIndex)){
					this.excitableBlock.addElement(s);
				}
				if(s.ag.withHurtBlock(aniIndex)){
					this.hittableBlock.addElement(s);
				}
				sprite = s;
			}
			else {
				StillBlock s = new StillBlock();
				s.setRotate(din.readByte());
				s.name = din.readUTF();
				s.img = this.getImage(s.name, this.paletPrecept[this.pIndex][loadedIndex++]);
				sprite = s;
			}
			sprite.id = i;
			sprite.x = din.readInt();
			sprite.y = din.readInt();
			sprite.width = din.readInt();
			sprite.height = din.readInt();
			sprite.hurtValue = din.readShort();
			sprite.depth = din.readShort();
			this.mapSprite[i] = sprite;
		}
		blockSum = din.readInt();
		this.mapSprite_top = new Block[blockSum];
		for(int i = 0; i < blockSum; i++) {
			Block sprite;
			boolean playerType = din.readBoolean();
			if(playerType) {
				int aniIndex = din.readInt();
				String path = din.readUTF();
				AnimatedBlock s = new AnimatedBlock();
				s.setAni(path, aniIndex);
				sprite = s;
			}
			else {
				StillBlock s = new StillBlock();
				s.setRotate(din.readByte());
				s.name = din.readUTF();
				s.img = this.getImage(s.name, this.paletPrecept[this.pIndex][loadedIndex++]);
				sprite = s;
			}
			sprite.id = i;
			sprite.x = din.readInt();
			sprite.y = din.readInt();
			sprite.width = din.readInt();
			sprite.height = din.readInt();
			sprite.hurtValue = din.readShort();
			sprite.depth = din.readShort();
			this.mapSprite_top[i] = sprite;
		}
	}
	/**
	 * Exchange sort into ascending bottom edge, so blocks lower on the map are painted later and
	 * overlap those above them. It is not stable: blocks with equal bottom edges can change order.
	 */
	public void sortSprite(Block[] sprite){
		for(int i = 0; i < sprite.length; i++) {
			for(int j = i + 1; j < sprite.length; j++) {
				Block block1 = sprite[i];
				Block block2 = sprite[j];
				if(block1.getBottomY() > block2.getBottomY()) {
					sprite[i] = block2;
					sprite[j] = block1;
				}
			}
		}
	}
	/**
	 * Rebuilds the level's array with spr appended and resorts it. For the normal level it also
	 * resizes sortedSprite and sets needSortSpr, since that array is sized from mapSprite.
	 */
	public void insertSprites(Block[] spr, int level){
		Block block[] = null;
		switch(level) {
		case LEVEL_BOTTOM:
			block = mapSprite_bottom;
			break;
		case LEVEL_NORMAL:
			block = mapSprite;
			System.out.println("before insert " + mapSprite.length);
			break;
		case LEVEL_TOP:
			block = mapSprite_top;
			break;
		default:
			break;
		}
		Vector vec = new Vector(block.length + spr.length);
		for(int i = 0; i < block.length; i++) {
			Block block2 = block[i];
			vec.addElement(block2);
		}
		for(int i = 0; i < spr.length; i++){
			Block block2 = spr[i];
			vec.addElement(block2);
		}
		block = new Block[vec.size()];
		vec.copyInto(block);
		switch(level) {
		case LEVEL_BOTTOM:
			mapSprite_bottom = block;
			break;
		case LEVEL_NORMAL:
			mapSprite = block;
			System.out.println("after insert " + mapSprite.length);
			this.sortedSprite = new Block[this.roleList.size + this.mapSprite.length];
			this.needSortSpr = true;
			break;
		case LEVEL_TOP:
			mapSprite_top = block;
			break;
		default:
			break;
		}
		sortSprite(block);
	}
	/**
	 * Same as insertSprites for a single block.
	 */
	public void insertSprite(Block spr, int level){
		Block block[] = null;
		switch(level) {
		case LEVEL_BOTTOM:
			block = mapSprite_bottom;
			break;
		case LEVEL_NORMAL:
			block = mapSprite;
			break;
		case LEVEL_TOP:
			block = mapSprite_top;
			break;
		default:
			break;
		}
		Vector vec = new Vector(block.length + 1);
		for(int i = 0; i < block.length; i++) {
			Block block2 = block[i];
			vec.addElement(block2);
		}
		vec.addElement(spr);
		block = new Block[vec.size()];
		vec.copyInto(block);
		switch(level) {
		case LEVEL_BOTTOM:
			mapSprite_bottom = block;
			break;
		case LEVEL_NORMAL:
			mapSprite = block;
			this.sortedSprite = new Block[this.roleList.size + this.mapSprite.length];
			this.needSortSpr = true;
			break;
		case LEVEL_TOP:
			mapSprite_top = block;
			break;
		default:
			break;
		}
		sortSprite(block);
	}
	/**
	 * Drops every block that equals any entry of spr and clears it. The early return on an empty
	 * level also keeps the Vector capacity block.length - 1 from going negative.
	 */
	public void removeSprites(Block[] spr, int level){
		Block block[] = null;
		switch(level) {
		case LEVEL_BOTTOM:
			block = mapSprite_bottom;
			break;
		case LEVEL_NORMAL:
			block = mapSprite;
			break;
		case LEVEL_TOP:
			block = mapSprite_top;
			break;
		default:
			break;
		}
		if(block.length == 0){
			return;
		}
		Vector vec = new Vector(block.length - 1);
		for(int i = 0; i < block.length; i++) {
			Block block2 = block[i];
			boolean needRemove = false;
			for(int j = 0; j < spr.length; j++) {
				if(block2.equals(spr[j])) {
					needRemove = true;
					break;
				}
			}
			if(needRemove) {
				block2.clear();
			}
			else {
				vec.addElement(block2);
			}
		}
		
		block = new Block[vec.size()];
		vec.copyInto(block);
		switch(level) {
		case LEVEL_BOTTOM:
			mapSprite_bottom = block;
			break;
		case LEVEL_NORMAL:
			mapSprite = block;
			this.sortedSprite = new Block[this.roleList.size + this.mapSprite.length];
			this.needSortSpr = true;
			break;
		case LEVEL_TOP:
			mapSprite_top = block;
			break;
		default:
			break;
		}
		sortSprite(block);
	}
	/**
	 * Drops every entry equal to spr and clears spr, whether or not it was found in the level.
	 */
	public void removeSprite(Block spr, int level){
		Block block[] = null;
		switch(level) {
		case LEVEL_BOTTOM:
			block = mapSprite_bottom;
			break;
		case LEVEL_NORMAL:
			block = mapSprite;
			break;
		case LEVEL_TOP:
			block = mapSprite_top;
			break;
		default:
			break;
		}
		Vector vec = new Vector(block.length - 1);
		for(int i = 0; i < block.length; i++) {
			Block block2 = block[i];
			if(block2.equals(spr)) continue;
			vec.addElement(block2);
		}
		spr.clear();
		block = new Block[vec.size()];
		vec.copyInto(block);
		switch(level) {
		case LEVEL_BOTTOM:
			mapSprite_bottom = block;
			break;
		case LEVEL_NORMAL:
			mapSprite = block;
			this.sortedSprite = new Block[this.roleList.size + this.mapSprite.length];
			this.needSortSpr = true;
			break;
		case LEVEL_TOP:
			mapSprite_top = block;
			break;
		default:
			break;
		}
		sortSprite(block);
	}
	/**
	 * Clamps the view, then redraws into the buffer only the tile columns or rows newly exposed
	 * since the stored range. For example, a last column moving from 15 to 16 redraws columns 16
	 * through 16 before the range is updated.
	 */
	private final void flushBuffer(int offx, int offy) {
		if (viewX < 0)
		    viewX = 0;
		if (viewY < 0)
		    viewY = 0;
		if (viewX > this.mapRealWidth - scrWidth)
		    viewX = this.mapRealWidth - scrWidth;
		if (viewY > this.mapRealHeight - scrHeight)
		    viewY = this.mapRealHeight - scrHeight;
		int tile_x_start = viewX / tileWH;
		int tile_y_start = viewY / tileWH;
		int tile_x_end = (viewX + scrWidth) / tileWH;
		int tile_y_end = (viewY + scrHeight) / tileWH;

		    if (tile_x_start != viewTileXStart || tile_x_end != viewTileXSum) {
		    	if (tile_x_end > viewTileXSum) {

			    drawSurface(viewTileXSum + 1, tile_y_start, tile_x_end, tile_y_end);
			}
		    	else if (tile_x_start < viewTileXStart) {

		    		drawSurface(tile_x_start, tile_y_start, viewTileXStart - 1, tile_y_end);
		    	}
		    
			viewTileXStart = tile_x_start;
			viewTileXSum = tile_x_end;
		    }
		    if (tile_y_start != viewTileYStart || tile_y_end != viewTileYSum) {
		    	if (tile_y_end > viewTileYSum) {
		    		drawSurface(tile_x_start, viewTileYSum + 1, tile_x_end, tile_y_end);
			}
		    	else if (tile_y_start < viewTileYStart) {
		    		drawSurface(tile_x_start, tile_y_start, tile_x_end, viewTileYStart - 1);
		    			    }
		    				
			viewTileYStart = tile_y_start;
			viewTileYSum = tile_y_end;
		    }

	}
	/**
	 * The buffer wraps around: map pixel x lands at buffer x % bufWidth. With bufWidth 256, viewX
	 * 200 and scrWidth 240, left is 200 and right is 184, so the screen is drawn in two parts: 56
	 * px from buffer x 200, then 184 px from buffer x 0 at screen x 56.
	 */
	private void drawTile(Graphics g) {
		int bufferW = bufWidth;
		int bufferH = bufHeight;
		int leftSide = viewX % bufferW;
		int topSide = viewY % bufferH;
		int rightSide = (viewX + scrWidth) % bufferW;
		int bottomSide = (viewY + scrHeight) % bufferH;
		boolean horizontal = (leftSide <= rightSide) ? true : false;
		boolean vertical = (topSide <= bottomSide) ? true : false;
		if(horizontal && vertical) {
			drawBufferToScreen(g, leftSide, topSide, scrWidth, scrHeight, 0, 0);
		} 
		else if(vertical) {
			int leftMargin = bufferW - leftSide;
			drawBufferToScreen(g, leftSide, topSide, leftMargin, scrHeight, 0, 0);
			drawBufferToScreen(g, 0, topSide, rightSide, scrHeight, leftMargin, 0);
		}
		else if(horizontal) {
			int bottomMargin = bufferH - topSide;
			drawBufferToScreen(g, leftSide, topSide, scrWidth, bottomMargin, 0, 0);
			drawBufferToScreen(g, leftSide, 0, scrWidth, bottomSide, 0, bottomMargin);
		}
		else {
			int leftMargin = bufferW - leftSide;
			int bottomMargin = bufferH - topSide;
			drawBufferToScreen(g, leftSide, topSide, leftMargin, bottomMargin, 0, 0);
			drawBufferToScreen(g, 0, topSide, rightSide, bottomMargin, leftMargin, 0);
			drawBufferToScreen(g, leftSide, 0, leftMargin, bottomSide, 0, bottomMargin + 0);
			drawBufferToScreen(g, 0, 0, rightSide, bottomSide, leftMargin, bottomMargin);
		}
	}
	/**
	 * Narrows the clip to the target rectangle and places the buffer so that its point (offx,
	 * offy) lands at (clipX, clipY), then restores the caller's clip.
	 */
	private final void drawBufferToScreen(Graphics g, int offx, int offy, int clipWidth,
			int clipHeight, int clipX, int clipY) {
		int ox = g.getClipX();
		int oy = g.getClipY();
		int ow = g.getClipWidth();
		int oh = g.getClipHeight();
		g.clipRect(clipX, clipY, clipWidth, clipHeight);
		g.drawImage(bufferImg, clipX - offx, clipY - offy, 0);
		g.setClip(ox, oy, ow, oh);
	}
	private void scrollTo(int x, int y) {
		this.viewX = x;
		this.viewY = y;
		// Flags the buffer for redrawing; setFocusByRole and setMapOffset move the view only
		// through here.
		this.needRepaintBuf = true;
	}
	/**
	 * Makes the buffer at least one tile larger than the screen in each direction. With 16-pixel
	 * tiles, 240 becomes 256 and 250 becomes 15 * 16 + 32 = 272.
	 */
	private final void initMapData() {
		bufWidth = scrWidth;
		bufHeight = scrHeight;
		if(scrWidth % tileWH != 0) {
			bufWidth = scrWidth / tileWH * tileWH + tileWH * 2;
		}
		else {
			bufWidth += tileWH;
		}
		if(scrHeight % tileWH != 0) {
			bufHeight = scrHeight / tileWH * tileWH + tileWH * 2;
		}
		else {
			bufHeight += tileWH;
		}
	}
	/**
	 * The upper clamp runs last, so on a map narrower than the screen viewX ends negative.
	 */
	public final void adjustViewPort() {
		if(viewX < 0) viewX = 0;
		if(viewY < 0) viewY = 0;
		if(viewX > this.mapRealWidth - scrWidth) viewX = this.mapRealWidth - scrWidth;
		if(viewY > this.mapRealHeight - scrHeight) viewY = this.mapRealHeight - scrHeight;
		this.viewTileXStart = this.viewX / tileWH;
		this.viewTileYStart = this.viewY / tileWH;
		this.viewTileXSum = (this.viewX + scrWidth) / tileWH;
		this.viewTileYSum = (this.viewY + scrHeight) / tileWH;
	}
	/**
	 * Draws tiles into the wrapped buffer at (x % tx, y % ty). Empty layer-0 cells are filled with
	 * bgColor so stale pixels are overwritten, and columns or rows past the map are skipped.
	 */
	private final void drawSurface(int x_start, int y_start, int x_end, int y_end) {
		int tx = bufWidth / tileWH;
		int ty = bufHeight / tileWH;
		for(int n = 0; n < this.tileLayer; n++) {
			for(int y = y_start; y <= y_end; y++) {
				if(y >= this.tileYSum) continue;
				for(int x = x_start; x <= x_end; x++) {
					if(x >= this.tileXSum) continue;
					int clipX = (x % tx) * tileWH;
					int clipY = (y % ty) * tileWH;
					if(this.mapArray[n][y][x] != null) {					
						this.mapArray[n][y][x].drawCell(bufg, clipX, clipY);
					}
					else {
						if(n == 0) {
							bufg.setColor(this.bgColor);
							bufg.fillRect(clipX, clipY, tileWH, tileWH);
						}
					}
				}
			}
		}
	}
	/**
	 * Translates by (offx, offy), paints, and translates back before drawing the radar at screen
	 * coordinates.
	 */
	public void paint(Graphics g, int offx, int offy, boolean needShowNPC) {
		g.translate(offx, offy);
		if(shutDownMap) {		
			Role start = roleList.start;
			while(start != null) {
				if(start.inScreen(viewX, viewY, scrWidth, scrHeight)) {
					start.paint(g, viewX, viewY);
				}
				start = start.next;
			}
			g.translate(-offx, -offy);
			return;
		}
		// Order of painting: back layers, normal blocks (through drawBuild), tiles, bottom blocks,
		// link markers, roles, props, top blocks, then front layers.
		drawBg(g, true);
		drawBuild(this.roleList, this.mapSprite,g, viewX, viewY, needShowNPC);	
		drawNormalTile(g, 0, 0);
		// Bottom and top levels are resorted only when a caller has flagged them.
		if(needSortBottomSpr) {
			this.sort(this.mapSprite_bottom);
			needSortBottomSpr = false;
		}
		drawSprites(this.mapSprite_bottom, g, viewX, viewY);
		drawSprites(this.jumpSprite, g, viewX, viewY);
		drawSprites(this.roleList, this.mapSprite, g, viewX, viewY, needShowNPC);
		if(Global.m_prop!=null){
			for(int i=0;i<Global.m_prop.length;i++){
				if(Global.m_prop[i]!=null){
				Global.m_prop[i].paint(g, viewX, viewY);
				}
			}
		}
		if(needSortTopSpr) {
			this.sort(this.mapSprite_top);
			needSortTopSpr = false;
		}
		drawSprites(this.mapSprite_top, g, viewX, viewY);
		drawBg(g, false);
		g.translate(-offx, -offy);
		
		if(MapManager.ENABLE_RADAR) {
			// The hero dot is placed at one pixel per tile from the small map's left edge,
			// whatever zoom createSmallMap used.
			g.drawImage(smallMapImg, Global.scrWidth, 0, Graphics.RIGHT | Graphics.TOP);
			g.setColor(0x0000ff);
			g.fillRect(mm.getMainHero().x / tileWH + Global.scrWidth - smallMapImg.getWidth(),
					mm.getMainHero().y / tileWH, 2, 2);
		}
	}
	/**
	 * Same ordering as sortSprite: ascending bottom edge, done in place.
	 */
	public void sort(Block[] blocks) {
		for(int i = 0; i < blocks.length; i++) {
			for(int j = i + 1; j < blocks.length; j++) {
				if(blocks[i].getBottomY() > blocks[j].getBottomY()) {
					Block temp = blocks[i];
					blocks[i] = blocks[j];
					blocks[j] = temp;
				}
			}
		}
	}
	/**
	 * Paints directly to g rather than through the buffer. With viewX 37 and tiles of 16, column 2
	 * is first, starting 5 px off screen at x -5, and column 3 is drawn at x 11.
	 */
	private void drawNormalTile(Graphics g, int offx, int offy) {
		if(viewX < 0) viewX = 0;
		if(viewY < 0) viewY = 0;
		if(viewX > this.mapRealWidth - scrWidth) viewX = this.mapRealWidth - scrWidth;
		if(viewY > this.mapRealHeight - scrHeight) viewY = this.mapRealHeight - scrHeight;
		this.viewTileXStart = this.viewX / tileWH;
		this.viewTileYStart = this.viewY / tileWH;
		this.viewTileXSum = (this.viewX + scrWidth) / tileWH;
		this.viewTileYSum = (this.viewY + scrHeight) / tileWH;
		int startOffx = this.viewX % tileWH;
		int startOffy = this.viewY % tileWH;
		for(int n = 0; n < this.tileLayer; n++) {
			for(int y = this.viewTileYStart; y <= this.viewTileYSum; y++) {
				if(y >= this.tileYSum) continue;
				for(int x = this.viewTileXStart; x <= this.viewTileXSum; x++) {
					if(x >= this.tileXSum) continue;
					if(this.mapArray[n][y][x] != null) {
						int clipX = -startOffx + (x - this.viewTileXStart) * tileWH;
						int clipY = -startOffy + (y - this.viewTileYStart) * tileWH;
						this.mapArray[n][y][x].drawCell(g, clipX, clipY);
						// The debug overlay colours blocked cells by pass value. On pass-0 cells
						// it fills every event rectangle, at the coordinates the event stores.
						if(Sys.DEBUG_ON) {
							if(this.pass[y][x] != 0) {
								if(this.pass[y][x] == 1) {
									g.setColor(0xff0000);
									g.fillRect(clipX, clipY, tileWH, tileWH);
								}
								else if(this.pass[y][x] == 2) {
									g.setColor(0x666666);
									g.fillRect(clipX, clipY, tileWH, tileWH);
								}
								else if(this.pass[y][x] == 3) {
									g.setColor(0xfff000);
									g.fillRect(clipX, clipY, tileWH, tileWH);
								}
								else if(this.pass[y][x] == 4) {
									g.setColor(0xffffff);
									g.fillRect(clipX, clipY, tileWH, tileWH);
								}
							}
							else {
								for(int i = 0; i < this.evtList.size(); i++) {
									Event evt = (Event)this.evtList.elementAt(i);
									g.setColor(0x0000ff);
									g.fillRect(evt.rect.x, evt.rect.y, evt.rect.width, evt.rect.height);
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Layers flagged isBg are painted before the map, and the others after the top blocks.
	 */
	private void drawBg(Graphics g, boolean isBg) {
		for(int i = 0; i < this.layer.length; i++) {
			if(this.layer[i].isBg == isBg) {
				this.layer[i].paint(g);
			}
		}
	}
	/**
	 * Culls blocks against the view and paints each visible one at offset (offx, offy).
	 */
	private void drawSprites(Block[] mapSprite, Graphics g, int offx, int offy) {
		for(int i = 0; i < mapSprite.length; i++) {
			Block mapBlock = mapSprite[i];
			if(mapBlock.inScreen(viewX, viewY, scrWidth, scrHeight)) {
				mapBlock.paint(g, offx, offy);
			}
		}
	}
	/**
	 * Sorts the role list, then writes each normal-level block into sortedSprite from index 0 and
	 * paints the visible ones; all three branches do the same. With no blocks it returns with
	 * spriteSum at 0.
	 */
	public void drawBuild(RoleList list,Block[] mapSprite, Graphics g, int offx, int offy, boolean needShowNPC){
		list.sort();
		spriteSum = 0;
		Role start = list.start;
		if(mapSprite == null || mapSprite.length == 0) {
			return;
		}
		for(int i = 0; i < mapSprite.length; i++) {
			Block mapBlock = mapSprite[i];
			if(needShowNPC) {
				if(start != null){
					sortedSprite[spriteSum] = mapBlock;
					spriteSum++;
					if(mapBlock.inScreen(viewX, viewY, scrWidth, scrHeight)) {
						mapBlock.paint(g, offx, offy);
					}
				}
				else{
				
					sortedSprite[spriteSum] = mapBlock;
					spriteSum++;
					if(mapBlock.inScreen(viewX, viewY, scrWidth, scrHeight)) {
						mapBlock.paint(g, offx, offy);
					}
				}
			}
			else {
				sortedSprite[spriteSum] = mapBlock;
				spriteSum++;
				if(mapBlock.inScreen(viewX, viewY, scrWidth, scrHeight)) {
					mapBlock.paint(g, offx, offy);
				}
			}
		}					
	}
	/**
	 * When a resort is pending, roles are appended after the blocks that drawBuild already placed,
	 * and spriteSum counts both. Otherwise the last sortedSprite contents are repainted.
	 */
	private void drawSprites(RoleList list, Block[] mapSprite, Graphics g, int offx, int offy, boolean needShowNPC){
		//需要更新
		
		if(needSortSpr) {
			// The arrays can get out of step when roles are added or removed after the last
			// resize.
			if(this.sortedSprite.length != this.roleList.size + mapSprite.length) {
				this.sortedSprite = new Block[this.roleList.size + mapSprite.length];
			}
			list.sort();
			spriteSum = 0;
			Role start = list.start;
			// With no blocks, roles are painted without the on-screen check.
			if(mapSprite == null || mapSprite.length == 0) {
				if(needShowNPC){
					sortedSprite[spriteSum] = start;
					spriteSum++;
					start.paint(g, offx, offy);
					while(start.next != null) {
						start = start.next;
						sortedSprite[spriteSum] = start;
						spriteSum++;
						start.paint(g, offx, offy);
					}
				}
				return;
			}
			// When needShowNPC is false, sortedSprite is left holding only the blocks drawBuild
			// placed.
			if(needShowNPC && start != null) {
				sortedSprite[spriteSum] = start;
				spriteSum++;
				if(start.inScreen(viewX, viewY, scrWidth, scrHeight)) {
					start.paint(g, offx, offy);
				}
				while(start.next != null) {
					start = start.next;
					sortedSprite[spriteSum] = start;
					spriteSum++;
					if(start.inScreen(viewX, viewY, scrWidth, scrHeight)) {
						start.paint(g, offx, offy);
					}
				}
			}
		}
		else {
			// Repaints the stored list in its stored order, with roles after blocks, without
			// resorting.
			for(int i = 0; i < spriteSum; i++) {
				Block block = sortedSprite[i];
				if(block.inScreen(viewX, viewY, scrWidth, scrHeight)) {
					block.paint(g, offx, offy);
				}
			}
		}
	}
	/**
	 * Paints one zoom-sized square per tile, white where pass is nonzero and black elsewhere, then
	 * marks roles: type 2 blue, type 3 red, and other types in whatever colour was set last. For
	 * example, 40x30 tiles at zoom 2 give an 80x60 image.
	 */
	public Image createSmallMap(int zoom) {
		smallMapImg = Image.createImage(this.tileXSum * zoom, this.tileYSum * zoom);
		Graphics g = smallMapImg.getGraphics();
		for(int i = 0; i < tileXSum; i++) {
			for(int j = 0; j < tileYSum; j++) {
				if(this.pass[j][i] != 0) {
					g.setColor(0xffffff);
				}
				else {
					g.setColor(0x000000);
				}
				g.fillRect(i * zoom, j * zoom, zoom, zoom);
			}
		}
		Role start = this.roleList.start;
		while(start != null) {
			if(start.type == 2) {
				g.setColor(0x0000ff);
			}
			else if(start.type == 3) {
				g.setColor(0xff0000);
			}
			g.fillRect(start.x / tileWH * zoom, start.y / tileWH * zoom, zoom, zoom);
			start = start.next;
		}
		return smallMapImg;
	}
	/**
	 * Retries random tiles with no cap until canPass accepts one, so it returns only if some tile
	 * passes the hero's rules.
	 */
	public int[] getAvailablePt() {
		int pt[] = new int[2];
		int x = Tool.getRandomIn(0, this.tileXSum);
		int y = Tool.getRandomIn(0, this.tileYSum);
		while(!this.canPass(null, x, y)) {
			x = Tool.getRandomIn(0, this.tileXSum);
			y = Tool.getRandomIn(0, this.tileYSum);
		}
		pt[0] = x;
		pt[1] = y;
		return pt;
	}
	/**
	 * Bounds come from the pass grid, and the walker's own tile is always passable. Otherwise, for
	 * example, pass value 2 blocks the hero but not a type 3 role, which is blocked only by 21;
	 * other walker types get false on every other tile.
	 */
	public boolean canPass(Role walker, int xTile, int yTile) {
		boolean z = false;
		if(xTile >= 0 && yTile >= 0 && xTile < this.pass[0].length && yTile < this.pass.length) {
			//walker所在的tile总是可通过的
			if(walker != null && walker.xTile == xTile && walker.yTile == yTile) {
				z = true;
			}
			else{
				z = false;
				// A null walker, as getAvailablePt passes, is tested as the hero would be.
				if(walker == null || walker.type == 1){
					z = (this.pass[yTile][xTile] != 1 && this.pass[yTile][xTile] != 2);
				}
				else if(walker.type == 3){
					z = (this.pass[yTile][xTile] != 21);
				}
			}
		}
		return z;
	}
	public boolean getPassable(int xTile, int yTile) {
		boolean z = true;
		// Row 0 and column 0 count as impassable along with out-of-range tiles; any nonzero pass
		// value blocks.
		if(xTile >= 1 && yTile >= 1 && xTile < this.pass[0].length && yTile < this.pass.length) {
			if(this.pass[yTile][xTile]!=0) {
				z = false;
			}
		} else {
			z = false;
		}
		return z;
	}
	public final int getCellWidth() {
		return tileWH;
	}
	public final int getCellHeight() {
		return tileWH;
	}
	public final int getRows() {
		return tileYSum;
	}
	public final int getColumns() {
		return tileXSum;
	}
	/**走动时屏幕移动的偏移值*/
	public int moveOffset = 0;
	public int saveRoleX = 0;
	public int moveOffsetWidth = 60;
	public int moveSpeed = 10;
	/**
	 * Centres the view on the focus role, with a horizontal lead. The lead decays by moveSpeed
	 * toward 0 while the role's x changes, and grows toward +moveOffsetWidth (direct 3) or
	 * -moveOffsetWidth (direct 2) while it stands still.
	 */
	public void setFocusByRole() {
		if(this.needResetOffset) {
			// An unknown focus id falls back to the main hero, whose id then becomes the focus.
			Role role = this.roleList.getRole(Global.focusNpc);
			if(role == null) {
				role = mm.getMainHero();
				Global.focusNpc = role.id;
			}
			if(saveRoleX != role.x){
				if(moveOffset > 0){
					moveOffset -= moveSpeed;
					if(moveOffset <= 0){
						moveOffset = 0;
					}
				}
				if(moveOffset <0){
					moveOffset += moveSpeed;
					if(moveOffset >= 0){
						moveOffset = 0;
					}
				}
			}
			
			if(saveRoleX == role.x){
				if(role.direct == 3){
			
					moveOffset += moveSpeed;
					if(moveOffset >= moveOffsetWidth){
						moveOffset = moveOffsetWidth;
					}				
				}
				
				if(role.direct == 2){

					moveOffset -= moveSpeed;
					if(moveOffset <= -moveOffsetWidth){
						moveOffset = -moveOffsetWidth;
					}
				}
			}
			
			saveRoleX = role.x;
			
			int offx = 0;
			int offy = 0;
			if(role.state == 1 || role.state == 0){
				// Shift binds looser than minus, so this is (scrWidth - moveOffset) >> 1. With
				// scrWidth 240, moveOffset 60 and role.x 500, offx is 500 - 90 = 410, putting the
				// role at screen x 90 instead of 120.
				if(role.x - (scrWidth - moveOffset >> 1) > 0) {
					offx = role.x - (scrWidth - moveOffset >> 1);
				}
			}else{
				if(role.x - (scrWidth >> 1) > 0) {
					offx = role.x - (scrWidth >> 1);
				}
			}
			if(role.y - (scrHeight >> 1) > 0) {
				offy = role.y - (scrHeight >> 1);
			}
			// Upper limits are applied before lower ones, so a map smaller than the screen ends at
			// offset 0.
			if(offx >= this.mapRealWidth - this.scrWidth) offx = this.mapRealWidth - this.scrWidth;
			if(offy >= this.mapRealHeight - this.scrHeight) offy = this.mapRealHeight - this.scrHeight;
			if(offx <= 0) offx = 0;
			if(offy <= 0) offy = 0;
			this.scrollTo(offx, offy);
			this.needResetOffset = false;
		}
	}
	/**
	 * Clamps the requested offset to the map and clears needResetOffset, so setFocusByRole leaves
	 * this view alone until the flag is set again.
	 */
	public void setMapOffset(int offX, int offY){
		int offx = 0;
		int offy = 0;
		if(offX > 0){
			offx = offX;
		}
		if(offY >0){
			offy = offY;
		}
		if(offx >= this.mapRealWidth - this.scrWidth) offx = this.mapRealWidth - this.scrWidth;
		if(offy >= this.mapRealHeight - this.scrHeight) offy = this.mapRealHeight - this.scrHeight;
		if(offx <= 0) offx = 0;
		if(offy <= 0) offy = 0;
		this.scrollTo(offx, offy);
		this.needResetOffset = false;
	}
	/**
	 * Reads what save writes. The hero's saved tile becomes loadMap's target, and each NPC record
	 * is applied to a role the map file has just created, so every saved id must exist in that
	 * map.
	 */
	public void load(DataInputStream din) throws IOException {
		String mapName = din.readUTF();
		int bornX = din.readInt();
		int bornY = din.readInt();
		boolean needScript = true;
		loadMap(mapName, bornX, bornY, false, needScript);
		int npcSum = din.readInt();
		if(Sys.ENABLE_LOG) System.out.println("load npc " + (this.roleList.size - npcSum));
		for(int i = 0; i < npcSum; i++) {
			this.readNPC(din, this);
		}
	}
	/**
	 * The hero is stored as tile coordinates: pixel 85 with 16-pixel tiles becomes 5. Roles with
	 * negative ids are left out of both the count and the records, so the two match.
	 */
	public void save(DataBase dataBase) {
		dataBase.putUTF(mm.map.mapName);
		dataBase.putInt(mm.getMainHero().x / tileWH);
		dataBase.putInt(mm.getMainHero().y / tileWH);
		Role start = roleList.start;
		int removeSum = 0;
		while(start != null) {
			if(start.id < 0) {
				removeSum++;
			}
			start = start.next;
		}
		dataBase.putInt(roleList.size - removeSum);
		if(Sys.ENABLE_LOG) System.out.println("saved npc " + (roleList.size - removeSum));
		for(start = roleList.start; start != null; start = start.next) {
			if(start.id > -1) {
				saveNPC(dataBase, start);
			}
		}
	}
	/**
	 * Five ints in saveNPC's order; unlike the hero's, these x and y are pixels.
	 */
	private void readNPC(DataInputStream din, PMap map) throws IOException {
		int id = din.readInt();
		int x = din.readInt();
		int y = din.readInt();
		int direct = din.readInt();
		int status = din.readInt();
		Role role = map.roleList.getRole(id);
		role.x = x;
		role.y = y;
		role.setDirForce(direct);
		role.status = status;
		if(Sys.ENABLE_LOG) System.out.println("load npc " + id);
	}
	private void saveNPC(DataBase dataBase, Role role) {
		dataBase.putInt(role.id);
		dataBase.putInt(role.x);
		dataBase.putInt(role.y);
		dataBase.putInt(role.getDirect());
		dataBase.putInt(role.status);
		if(Sys.ENABLE_LOG) System.out.println("save npc " + role.id);
	}
	/**
	 * Before testing each link, its isopen is refreshed from Global.linknum, or set to 0 when
	 * isopenlink is false. An open link fires when the point 8 px left or right of x lies inside
	 * it. With link x 100 and width 32, x 140 fires because 132 is inside; the loop keeps going
	 * after a match.
	 */
	public void checkJump(int x,int y) {
		for(int i=0;i<this.mapLinkList.length;i++){
			if(Global.isopenlink){
				this.mapLinkList[i].isopen=Global.linknum[i];
				}else{
				this.mapLinkList[i].isopen=0;
				}
			
			MapLink link = this.mapLinkList[i];
			if(link.isopen==0) {
			if(x - 8 <= link.x + link.width && x - 8 >= link.x && y <= link.y + link.height && y >= link.y) {
				ScFuncLib.loadMap(mm.game, link.mapName, link.toX,link.toY);
			}
			else if(x + 8 <= link.x + link.width && x + 8 >= link.x && y <= link.y + link.height && y >= link.y) {
				ScFuncLib.loadMap(mm.game, link.mapName, link.toX, link.toY);
			}
	}
		}
	}
	/**
	 * Background and foreground layers read by loadBgNFg; drawBg splits them by isBg.
	 */
	public MapLayer[] layer;
	public void setTime(int time) {
	}
	/**
	 * Only flags a rebuild of sortedSprite; both arguments are ignored.
	 */
	public void sortSpr(Role role, boolean forward) {
		needSortSpr = true;
	}
	public void sortAllSpr() {
	needSortSpr = true;
	}
}
