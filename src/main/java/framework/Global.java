/*
 * Holds the game's shared state as static fields that any system can read and write, and fills the
 * definition tables from binary resources under /rpg/def. Most definition files start with a UTF
 * header that is skipped, then an int count, then that many records. loadBin runs the one-time
 * loading and records which save slots hold a store. The key helpers test bits of
 * BaseGame.curKeyCode, while MagicKeys and AnyKey read keyState, which holds a single raw value
 * compared against constants such as ORG_KEY_NUM1.
 */
package framework;

import Actor.AHero;
import Actor.Prop;

import framework.beans.EnemyLv;
import framework.beans.EnemyTemplate;
import framework.beans.Item;
import framework.beans.ItemPrice;
import framework.beans.Level;
import framework.beans.Mission;
import framework.beans.Npc;
import framework.beans.PlaySound;
import framework.beans.Tips;
import framework.beans.WeaponName;
import framework.beans.WeaponUpgrade;
import framework.notifier.Notify;
import framework.snd.MediaPlayer;
import framework.util.CatLog;
import framework.util.Tool;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;

public class Global {
	public static Hashtable sconst = new Hashtable();

	// 键盘事件常量(双软键设备)
	public final static int ORG_KEY_STAR = 42, ORG_KEY_NUM0 = 48, ORG_KEY_NUM1 = 49,
			ORG_KEY_NUM2 = 50, ORG_KEY_NUM3 = 51, ORG_KEY_NUM4 = 52, ORG_KEY_NUM5 = 53,
			ORG_KEY_NUM6 = 54, ORG_KEY_NUM7 = 55, ORG_KEY_NUM8 = 56, ORG_KEY_NUM9 = 57,
			ORG_KEY_POUND = 35;
	/**
	 * Negative raw codes for the direction, fire and two soft keys, as opposed to the character
	 * codes of the digit, star and pound keys above.
	 */
	public final static int ORG_KEY_UP = -1, ORG_KEY_DOWN = -2, ORG_KEY_LEFT = -3,
			ORG_KEY_RIGHT = -4, ORG_KEY_FIRE = -5, ORG_KEY_CMDLEFT = -6, ORG_KEY_CMDRIGHT = -7;

	public static boolean noneActiveScript;

	public static int missionId = -1;
	public static Mission[] missions;
	public static Mission[] missionsBox;
	public static EnemyTemplate[] enemys;
	// 场景里的NPC
	public static Npc[] npcList;
	// 键盘事件标志
	public static int keyState;
	public static boolean notifing;
	public static long notifyStartTime;
	public static Notify currNotify;
	public static int focusMoveX;
	public static int focusMoveY;
	public static boolean isAutomove;
	public static int focusNpc;

	public static int mapN = 0;
	public static int mapId = 0;

	// 提示窗口
	public static boolean isTextBoxActive;
	public static int textBoxNPC;
	public static String[] textMsg;

	public static boolean isListBoxActive;
	public static String[] listBoxMsg;

	// 选择框
	public static boolean isChoiceActive;
	public static String choiceSelect1;
	public static String choiceSelect2;

	// 剧情动画
	public static boolean isStoryScreenActive;
	public static int storyX;
	public static int storyY;

	public static boolean Teach_onoff_4 = false;
	public static boolean Teach_onoff_5 = false;
	public static boolean Teach_onoff_6 = false;
	public static boolean Teach_onoff_7 = false;
	public static boolean Teach_onoff_8 = false;
	public static boolean Teach_onoff_9 = false;
	public static boolean Teach_onoff_10 = false;
	public static boolean Teach_onoff_11 = false;
	public static boolean Teach_onoff_12 = false;
	public static boolean Teach_onoff_13 = false;
	public static boolean Teach_onoff_14 = false;

	// 开关暗箱位置或者道具箱
	public static boolean OpenShade = false;
	public static boolean CloseShade = false;

	public static boolean AutoSuperKill = false;

	// 开启地图连接处
	public static boolean isopenlink = false;
	// 地图连接的位置
	public static int linknum[] = new int[2];
	public static int linkopen[] = new int[2];

	// 行走的英雄
	public static AHero walkHero;

	// ------------- 系统设置 -----------------------------------------------------------
	public static int issave = 0; // 存档n打开
	// ******************System set*******************
	public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	public static int fontHeight = font.getHeight();
	/**
	 * Width is measured on a full-width CJK glyph, so text layout based on it fits one such
	 * character per fontWidth.
	 */
	public static int fontWidth = font.charWidth('啊');

	public static Font fontLarge = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_LARGE);
	public static Font fontMedium = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_MEDIUM);
	public static int fontHeight_Medium = fontMedium.getHeight();
	public static int fontWidth_Medium = fontMedium.charWidth('啊');

	public static int scrWidth = 640;
	public static int scrHeight = 360;

	public static Vector uiItem = new Vector();
	public static Vector notify = new Vector();
	/**
	 * Duration in milliseconds.
	 */
	public static int notifyTime = 1000; // 1秒

	public static int sceneWidth;
	public static int sceneHeight;

	// ******************Sound set*******************
	public static boolean enableSound = false;
	public static int modeSound = 0;
	public static int[] colorArray; // 记录那几个角色动过了
	public static int[] colorLoc; // 角色位置
	public static boolean loadAct = true; // 是否加载axt

	// ******************system ******************
	public static int money = 0;
	public static int integral = 0; // 玩家的积分
	public static int integral_0 = 0;// 用来判断条件时 纪录integral后一次变化前的值！！
	public static int droppedMoney = 0;

	public static int Alevel = 1; // 英雄等级
	public static int AlevelHp = 1; // 英雄体力等级
	/**
	 * Four entries, all starting at level 1.
	 */
	public static int AlevelWeapon[] = new int[] { 1, 1, 1, 1 };// 英雄副人物的体力等级

	public static int enemy_level = 1;// 地图怪物等级
	public static int Weapon = 0;// 人物武器装备
	public static boolean WeaponCC = false;
	public static boolean WeaponCD = false;
	public static int WeaponAtt[];// 武器攻击属性
	public static int weaponDAtt = 5;
	public static int propDAtt = 0;
	public static int weaponAtt = 0;
	public static int propAtt = 0;
	public static int propDef = 0;
	public static int propBlood = 0;

	public static int toX = 0;
	public static int toY = 0;

	/**
	 * 只检查一次 是否运行703 并把剩余时间已经保存
	 */
	public static boolean s_sisRunScript_100 = false;
	public static boolean s_sisRunScript_302 = false;
	public static boolean s_sisRunScript_703 = false;

	/**
	 * 是否运行703 判断
	 */
	public static boolean s_sisRunScript_703_0 = false;
	public static boolean s_sisRunScript_703_1 = false;

	/**
	 * 道具作用时间
	 */
	public static int infotime0 = 0;

	/**
	 * Ten counters, all zero at start.
	 */
	public static int propnum[] = new int[10];

	public final static int PACKAGE_SUM = 24;
	/**
	 * 20 * 3 gives 60 for both POINTHEIGHT and POINTWIDTH.
	 */
	public final static int POINTHEIGHT = 20 * 3;
	public final static int POINTWIDTH = 20 * 3;

	public static TreasureBean[] datas;
	public static int[] types;

	public static int scanKey;
	public static boolean scaning;
	public static Item[] itemList;
	public static Prop[] m_prop;
	/**
	 * getPName and gettime are parallel three-entry arrays, with getpcount as their shared
	 * counter.
	 */
	public static String[] getPName = new String[3];
	public static int[] gettime = new int[3];
	public static int getpcount = 0;

	// 商店系统以及相关道具
	public static boolean s_goldless = false;
	public static boolean hpBoxflag = false;
	public static int hpBox = 0;

	// 地图道具是否打开
	public static int mapopen[] = new int[] { 1, 1, 0, 0, 0, 0, 0, 0 };
	public static boolean s_saveGameopen = false;
	public static boolean s_saveGameopen_0 = false;

	// 各个地图关卡是否完成
	public static int[] stageisopen = new int[] { 1, 1, 0, 0 };
	public static int[] temstageisopen = new int[] { 1, 1, 0, 0 };

	// 各个地图各个地点的封印是否解开
	public static int mapisopen[][][] = new int[][][] {
			{ { 0, 1 }, },
			{ { 0, 1 }, { 0, 0, }, { 0, 0, },
					{ 1, 0, }, { 0, 0, }, { 0, 0, },
					{ 1, 0, }, { 0, 0, }, { 0, 0, },
					{ 0, 0, }, { 0, 0, }, { 1, 0, }, },
			{ { 0, 0, }, { 0, 0, }, { 0, 0, },
					{ 0, 0, }, { 1, 0, }, { 0, 0, },
					{ 0, 0, }, { 0, 0, }, { 0, 0, },
					{ 0, 0, }, { 0, 0, }, { 1, 0, }, },
			{ { 0, 0, }, { 0, 0, }, { 0, 0, },
					{ 0, 0, }, { 0, 0, }, { 1, 0, }, },
	};
	/**
	 * Same starting contents as mapisopen, but held in a separate array.
	 */
	public static int temmapisopen[][][] = new int[][][] {
			{ { 0, 1 }, },
			{ { 0, 1 }, { 0, 0, }, { 0, 0, },
					{ 1, 0, }, { 0, 0, }, { 0, 0, },
					{ 1, 0, }, { 0, 0, }, { 0, 0, },
					{ 0, 0, }, { 0, 0, }, { 1, 0, }, },
			{ { 0, 0, }, { 0, 0, }, { 0, 0, },
					{ 0, 0, }, { 1, 0, }, { 0, 0, },
					{ 0, 0, }, { 0, 0, }, { 0, 0, },
					{ 0, 0, }, { 0, 0, }, { 1, 0, }, },
			{ { 0, 0, }, { 0, 0, }, { 0, 0, },
					{ 0, 0, }, { 0, 0, }, { 1, 0, }, },
	};
	public static String tem_mapname = "";

	public static int att_enemy_type = -1;
	public static int cur_hp = -1;
	public static int all_hp = -1;

	public static int showcount = 0;
	public static int showtime = 80;

	public static int goldBox0 = 0;
	public static int goldBox1 = 0;
	public static int goldBox2 = 0;

	public static String rmsRoot = "rpg_";

	/** 最大存储空间的记录个数 */
	public static int maxRMSLoc = 3;
	/** 当前存储空间里的记录是否存在 */
	public static boolean[] rmsExists = new boolean[maxRMSLoc];
	public static String[] rmsDate = new String[maxRMSLoc];
	public static String[] rmsTime = new String[maxRMSLoc];

	public static String[] rmsPublicDate = new String[1];
	public static String[] rmsPublicTime = new String[1];
	public static boolean[] rmsPublicExists = new boolean[1];

	/**
	 * One row per save slot, each holding a placeholder label and an empty string.
	 */
	public static String[][] rmsStrings = { { "无记录", "" }, { "无记录", "" }, { "无记录", "" }, };

	public static int modedead = 0;
	public static String sound = null;

	// ------------ 一些常用的帮助方法	-----------------------------------------------------------
	public static void loadItem() {
		try {
			DataInputStream din = Tool.getDataInputStream("/rpg/def/" + Sys.defItem + ".bin");
			din.readUTF();
			int size;
			size = din.readInt();
			itemList = new Item[size];
			for (int i = 0; i < size; i++)
				itemList[i] = new Item(i, din.readUTF());
			din.close();
		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	// 读取指定id的敌人模板
	public static EnemyTemplate getEnemy(int id) {
		EnemyTemplate enemyList = null;
		try (DataInputStream din = Tool.getDataInputStream("/rpg/def/" + Sys.defEnemy + ".bin")) {
			din.readUTF();
			int size;
			size = din.readInt();
			// Templates before id are skipped one by one, since the records have no index.
			// Out-of-range ids and read errors return null.
			if (id < size) {
				for (int i = 0; i < id; i++)
					EnemyTemplate.skip(din);
				enemyList = new EnemyTemplate(id);
				enemyList.read(din);
			}
		} catch (Exception e) {
			CatLog.printError(e);
		}
		return enemyList;
	}

	// 初始化 enemy 数组
	public static void loadEnemy() {
		try {
			DataInputStream din = Tool.getDataInputStream("/rpg/def/" + Sys.defEnemy + ".bin");
			din.readUTF();
			int size;
			size = din.readInt();
			for (int i = 0; i < size; i++) {
				enemys[i] = new EnemyTemplate(i);
				enemys[i].read(din);
			}
			din.close();
		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	/**
	 * Each NPC record is three consecutive UTF strings passed straight to the Npc constructor.
	 */
	public static void loadNpc() {
		try {
			DataInputStream din = Tool.getDataInputStream("/rpg/def/" + Sys.defNpc + ".bin");
			din.readUTF();
			int size;
			size = din.readInt();
			npcList = new Npc[size];
			for (int i = 0; i < size; i++)
				npcList[i] = new Npc(din.readUTF(), din.readUTF(), din.readUTF());
			din.close();
		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	/**
	 * Looping is turned on before the map's music is loaded, then the chosen track is copied from
	 * PlaySound.cur_music into sound.
	 */
	public static void loadSound(String mapname) {
		MediaPlayer.setPlayBackLoop(true);
		PlaySound.load(mapname);
		sound = null;
		sound = PlaySound.cur_music;
	}

	/**
	 * Each mission record is two ints followed by two UTF strings, in the order the Mission
	 * constructor takes them.
	 */
	public static void loadMission() {
		try {
			DataInputStream din = Tool.getDataInputStream("/rpg/def/" + Sys.defMission + ".bin");
			din.readUTF();
			int size;
			size = din.readInt();
			missions = new Mission[size];
			for (int i = 0; i < size; i++)
				missions[i] = new Mission(din.readInt(), din.readInt(), din.readUTF(), din
						.readUTF());
			din.close();
		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	/**
	 * Treasure.bin has no UTF header: an int count of type bytes, those bytes, then an int row
	 * count and 18 bytes per row. Rows are read in order until one matches mapname, which returns
	 * at once, so datas is filled only up to that row. If no row matches, m_prop is left
	 * unchanged.
	 */
	public static void loadProp(String mapname) {
		String path = "/rpg/def/Treasure.bin";
		try (DataInputStream din = Tool.getDataInputStream(path)) {

			int len = din.readInt();
			types = new int[len];
			int i;
			for (i = 0; i < types.length; i++)
				types[i] = din.readByte();

			int dataLen = din.readInt();
			datas = new TreasureBean[dataLen];
			for (i = 0; i < dataLen; i++) {
				TreasureBean row = new TreasureBean();
				row.name = din.readByte();
				row.coord_x1 = din.readByte();
				row.coord_y1 = din.readByte();
				row.coord_x2 = din.readByte();
				row.coord_y2 = din.readByte();
				row.coord_x3 = din.readByte();
				row.coord_y3 = din.readByte();
				row.type1 = din.readByte();
				row.type2 = din.readByte();
				row.type3 = din.readByte();
				row.type4 = din.readByte();
				row.type5 = din.readByte();
				row.type6 = din.readByte();
				row.type7 = din.readByte();
				row.type8 = din.readByte();
				row.type9 = din.readByte();
				row.type10 = din.readByte();
				row.sum = din.readByte();
				datas[i] = row;
				// The map key is the row's name byte as a decimal string; for example, a name byte
				// of 3 matches mapname "3".
				if (String.valueOf(row.name).equals(mapname)) {
					if (row.sum > 0) {
						int[] temtype = new int[] { row.type1, row.type2, row.type3,
								row.type4, row.type5, row.type6, row.type7, row.type8,
								row.type9, row.type10 };
						int[] temops = new int[] { row.coord_x1, row.coord_y1, row.coord_x2,
								row.coord_y2, row.coord_x3, row.coord_y3, };
						// Prop j takes its position from coordinate pair j, scaled by 16: x1=5,
						// y1=2 places the first prop at (80, 32). Its type comes from the ten type
						// bytes, indexed by a random value.
						m_prop = new Prop[row.sum];
						for (int j = 0; j < row.sum; j++) {
							m_prop[j] = new Prop();
							int random_int = Tool.getRandom(10);
							m_prop[j].proptype = temtype[random_int];
							m_prop[j].prop(temops[j * 2] * 16, temops[j * 2 + 1] * 16,
									m_prop[j].proptype);
							m_prop[j].step[0] = -12;
							m_prop[j].move = 1;
							m_prop[j].step[0] = 0;
						}
					}
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The loaded flag is set before any loading, so later calls return at once. Sys.loadSetting
	 * runs first, then the item, mission and NPC tables, the save-slot check, and the remaining
	 * bean loaders.
	 */
	public static void loadBin() {
		if (!loaded) {
			loaded = true;

			Sys.loadSetting();
			loadItem();
			loadMission();
			loadNpc();
			for (int i = 0; i < maxRMSLoc; i++) {
				rmsExists[i] = rmsExists(i, rmsRoot + i);
			}
			ItemPrice.load();
			WeaponName.load();
			WeaponUpgrade.load();
			Level.load();
			Tips.load();
			EnemyLv.load();

		}
	}

	/**
	 * Refreshes only the save-slot existence flags and reloads no tables.
	 */
	public static void loadsave() {
		for (int j = 0; j < maxRMSLoc; j++) {
			rmsExists[j] = rmsExists(j, rmsRoot + j);
		}
	}

	public static boolean loaded = false;

	/**
	 * Computed once at class initialization from 640x360, giving 320 and 180; later changes to
	 * scrWidth or scrHeight do not update these.
	 */
	public static int halfScrW = Global.scrWidth / 2;
	public static int halfScrH = Global.scrHeight / 2;

	/**
	 * One Treasure.bin row. The file stores the name byte, the six coordinate bytes, the ten type
	 * bytes and then sum last, which differs from the field order here.
	 */
	public static class TreasureBean {

		public byte name;
		public byte sum;
		public byte coord_x1;
		public byte coord_y1;
		public byte coord_x2;
		public byte coord_y2;
		public byte coord_x3;
		public byte coord_y3;
		public byte type1;
		public byte type2;
		public byte type3;
		public byte type4;
		public byte type5;
		public byte type6;
		public byte type7;
		public byte type8;
		public byte type9;
		public byte type10;
	}

	/**
	 * Reads the date and time strings from record 1 into the single public slot. The store is
	 * closed in the finally block even when a read fails; on any exception the placeholders are
	 * filled in and false is returned.
	 */
	public static boolean rmsPublicExists(int num, String name) {
		try {
			RecordStore rs = RecordStore.openRecordStore(name, false);
			try {
				byte[] b = rs.getRecord(1);
				DataInputStream din = new DataInputStream(new ByteArrayInputStream(b));
				rmsPublicDate[0] = din.readUTF();
				rmsPublicTime[0] = din.readUTF();
			} finally {
				rs.closeRecordStore();
			}
			return true;
		} catch (Exception e) {
			CatLog.printError(e);
			rmsPublicDate[0] = "无记录";
			rmsPublicTime[0] = "";
			return false;
		}
	}

	/**
	 * Record 1 is fetched only to confirm the slot has content; a missing record throws, which
	 * also gives false.
	 */
	public static boolean rmsExists(int num, String name) {
		try {
			// The open, with create set to false, throws when the store is missing, so a missing
			// slot returns false.
			RecordStore rs = RecordStore.openRecordStore(name, false);
			try {
				byte[] b = rs.getRecord(1);
				DataInputStream din = new DataInputStream(new ByteArrayInputStream(b));
				if (Sys.ENABLE_LOG) {
					System.out.println(name + " exists:" + rmsDate[num]);
				}
			} finally {
				rs.closeRecordStore();
			}
			return true;
		} catch (Exception e) {
			CatLog.printError(e);
			return false;
		}
	}

	/**
	 * Integer division: 30 fps gives 33 ms per frame, and an fps of 0 throws ArithmeticException.
	 */
	public static void setFps(int fps) {
		Sys.INTERVAL = 1000 / fps;
	}

	/**
	 * The duration is stored directly, in milliseconds.
	 */
	public static void setFrameDuration(int duration) {
		Sys.INTERVAL = duration;
	}

	/**
	 * Each key helper below checks one or more bits of BaseGame.curKeyCode through isKeyDown.
	 */
	public final static boolean L_Up() {
		return isKeyDown(2);
	}

	public final static boolean R_Up() {
		return isKeyDown(8);
	}

	/**
	 * Two alternative bits map to up, 4096 or 4, so either one being set counts as pressed.
	 */
	public final static boolean Up() {
		return isKeyDown(4096) || isKeyDown(4);
	}

	public final static boolean Down() {
		return isKeyDown(8192) || isKeyDown(256);
	}

	public final static boolean Left() {
		return isKeyDown(16384) || isKeyDown(16);
	}

	public final static boolean Right() {
		return isKeyDown(32768) || isKeyDown(64);
	}

	/**
	 * Tests the same two bits as Down, in the opposite order.
	 */
	public final static boolean onkey8AndDown() {
		return isKeyDown(256) || isKeyDown(8192);
	}

	public final static boolean onkey8() {
		return isKeyDown(256);
	}

	public final static boolean onkey0() {
		return isKeyDown(1);
	}

	public final static boolean onkey7() {
		return isKeyDown(128);
	}

	public final static boolean onkey9() {
		return isKeyDown(512);
	}

	/**
	 * When Sys.AUTO_FIRE is set this returns true on every call, whatever keys are held.
	 */
	public final static boolean Fire() {
		return Sys.AUTO_FIRE || isKeyDown(32) || isKeyDown(65536);
	}

	/**
	 * Combines the LeftCmd bit (262144) with Fire's two bits, but unlike Fire it ignores
	 * AUTO_FIRE.
	 */
	public final static boolean Confirm() {
		return isKeyDown(262144) || isKeyDown(32) || isKeyDown(65536);
	}

	public final static boolean LeftCmd() {
		return isKeyDown(262144);
	}

	public final static boolean RightCmd() {
		return isKeyDown(131072);
	}

	/**
	 * Tests the same bit as RightCmd, so the right soft key also acts as cancel.
	 */
	public final static boolean Cancel() {
		return isKeyDown(131072);
	}

	public final static boolean Star() {
		return isKeyDown(1024);
	}

	public final static boolean Pound() {
		return isKeyDown(2048);
	}

	/**
	 * Compares the raw keyState value rather than the bitmask: 32 maps to 100, ORG_KEY_NUM1 (49)
	 * maps to 0, and anything else to -1.
	 */
	public final static int MagicKeys() {
		switch (keyState) {
			case 32:
				return 100;
			case ORG_KEY_NUM1:
				return 0;
			default:
				return -1;
		}
	}

	/**
	 * Reads keyState, not curKeyCode, so it follows the last raw key value.
	 */
	public final static boolean AnyKey() {
		return keyState != 0;
	}

	/**
	 * If keyCode has several bits set, this returns true when any one of them is set.
	 */
	public static final boolean isKeyDown(int keyCode) {
		return (BaseGame.curKeyCode & keyCode) != 0;
	}

	/**
	 * Clears every piece of input state together: the pressed flag, the held-key list, the raw
	 * value and the bitmask.
	 */
	public static void resetKeyState() {
		BaseGame.keyPressed = false;
		BaseGame.heldKeys.removeAllElements();
		keyState = 0;
		BaseGame.curKeyCode = 0;
	}

	/**
	 * Clears only the bits that BaseGame.convertKey maps from the current keyState, so other held
	 * keys stay set.
	 */
	public static void delkeyS() {// 删除相关按键操作
		int key = keyState;
		BaseGame.curKeyCode &= ~BaseGame.convertKey(key);
	}

}
