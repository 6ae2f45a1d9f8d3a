/*
 * Holds global settings as static fields: resource root paths, feature flags, frame timing, and
 * the names of the definition tables, initial map and initial script. loadSetting reads
 * setting.ini as lines of space-separated tokens. A known first token overwrites the matching
 * field, a few keys are ignored, and any other line with exactly two tokens goes into properties,
 * which getProperty reads. Any field read before loadSetting runs still holds its default shown
 * here.
 */
package framework;

import framework.util.CatLog;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 全局配置,部分值可由setting.ini覆盖
 * */
public class Sys {

	public final static boolean isG = false;

	/** 地图中的逻辑数据是否以byte存储 */
	public final static boolean BYTE_LOGIC_MAP = true;

	//***************************************以下参数可能被改变*******************************************//

	/** 是否打开调试功能(如绘制碰撞区域) */
	public static boolean DEBUG_ON = true;

	/**
	 * Set together with ENABLE_LOG and DEBUG_ON by the "debug" setting line.
	 */
	public static boolean ALPHA = false;

	/** 是否进行错误日志记录 */
	public static boolean ENABLE_LOG = true;

	// final
	public static final String rootSuffix = "";
	public static final String infoRoot = "/rpg/";
	public static final String imgRoot = "/rpg/img/";
	public static final String defRoot = "/rpg/def/";
	public static final String scriptRoot = "/rpg/script/";
	public static final String spriteRoot = "/rpg/sprite/";
	public static final String addPngRoot = "/rpg/add/";
	public static final String mapRoot = "/rpg/map/";
	public static final String soundRoot = "/rpg/sound/";
	public static final String sceneRoot = "/rpg/scene/";
	/**
	 * loadSetting opens this path through Tool.getDataInputStream.
	 */
	public static final String setting = "/rpg/setting.ini";
	public static final String debugFile = "/rpg/debug.property";

	/** 是否开启屏幕缓冲,默认为不开启 */
	public static final boolean BUF_SCREEN = false;

	/** 要用的png是原有的png图片还是压缩后的文件 */
	public static boolean USE_ORIGINAL_PNG = true;

	/** 游戏面板的绘制间隔时间(即帧间隔时间) */
	public static int INTERVAL = 50;

	/**
	 * Action.getFrame multiplies a tick count by this so it can be compared with the frame
	 * durations in lastTime.
	 */
	public static final int FRAME_PER_MM = 50;

	public final static int MAP_BUF_INDEX = 2;

	/** 是否能碰撞Npc */
	public final static boolean NPC_COLLIDABLE = true;

	/** log缓存(10条) */
	public static String[] logString = new String[10];

	/** 是否在玩家走动的时候也自动攻击 */
	public static boolean AUTO_FIRE = false;

	public static boolean MODE_UNDEAD = false;

	public static boolean MODE_DEAD = false;

	/** eff文件名 */
	public static final String[] eff_file_name = {"Effects", "S_02", "Effects00"};

	//**********************************一些游戏功能里有关的初始化******************************************//

	/** 地图连接关键词 */
	public static String mapLink = "Teleport";

	/** 初始脚本 */
	public static String initScript = "init";

	/** 初始地图 */
	public static String initMap = "map0_1";

	/**
	 * The setting keys "magic", "item", "enemy", "mission", "npc" and "box" override these names;
	 * loadSetting has no key for defSound.
	 */
	public static String defMagic = "Magic";
	public static String defItem = "Item";
	public static String defSound = "PlaySound";
	public static String defMission = "Mission";
	public static String defNpc = "Npc";
	public static String defEnemy = "Enemy";
	public static String defBox = "Box";

	//**********************************一些跟游戏引擎有关的初始值******************************//

	/** 是否使用模糊插值来做图片缩放 */
	public final static boolean ENABLE_BLUR = false;

	/** 是否使用经过调色板的地图 */
	public final static boolean ENABLE_MAP_PALET = false;

	/** 是否限制FPS */
	public final static boolean LIMIT_FPS = true;

	/** 是否使用预处理脚本 */
	public final static boolean PRE_BUFSCRIPT = true;

	/** 离可交互Npc多少像素算进入范围 */
	public final static int NPC_CLOSE_DISTANCE = 32;

	/** 敌人进入主角攻击范围时主角自动攻击的距离 */
	public final static int AENEMY_CLOSE_DISTANCE = 40;

	public final static boolean CARMACKSCROLL_ON = false;

	public final static int cameraMoveStep = 20;

	public final static boolean ENABLE_REFRESHENEMY = true;

	/** 是否使用预处理动作信息buff */
	public final static boolean USE_ACTION_BUF = true;

	//**********************************************Sys数据设置解析***************************************//

	public static Hashtable properties = new Hashtable();

	public static void loadSetting() {
		try (DataInputStream din = Tool.getDataInputStream(Sys.setting)) {
			// The buffer is sized by available(), one read call fills it, and new String(b)
			// decodes it with the platform default charset.
			byte[] b = new byte[din.available()];
			din.read(b);
			// Lines are split only on "\r\n", so a file with bare "\n" endings arrives as a single
			// line.
			String[] infos = Tool.split(new String(b), "\r\n");
			Vector v1 = new Vector();
			Vector v2 = new Vector();
			Vector hero = new Vector();
			System.out.println(initMap);
			for(int i = 0;i < infos.length;i++) {
				// Tokens are split on single spaces, so "map map0_2" gives ["map","map0_2"]; a
				// line with fewer than two tokens is skipped.
				String[] string = Tool.split(infos[i], " ");
				if(string.length >= 2) {
					if(string[0].equals("magic")) {
						defMagic = string[1];
					} else if(string[0].equals("item")) {
						defItem = string[1];
					} else if(string[0].equals("enemy")) {
						defEnemy = string[1];
					} else if(string[0].equals("mission")) {
						defMission = string[1];
					} else if(string[0].equals("npc")) {
						defNpc = string[1];
					} else if(string[0].equals("box")) {
						defBox = string[1];
					} else if(string[0].equals("map")) {
						initMap = string[1];
						System.out.println("initMap = " + initMap);
					}

					else if(string[0].equals("voc")) {
						// A "voc" line needs at least three tokens; shorter ones are dropped.
						if(string.length > 2) {
							v1.addElement(string[1]);
							v2.addElement(string[2]);
						}
					} else if(string[0].equals("hero")) {
						hero.addElement(string[1]);
					} else if(string[0].equals("roleTask")) {
						// 忽略此项
					} else if(string[0].equals("mapLink")) {
						mapLink = string[1];
					} else if(string[0].equals("roleEmo")) {
						// 忽略此项
					} else if(string[0].equals("initScript")) {
						initScript = string[1];
					} else if(string[0].equals("boxSpr")) {
						// 忽略此项
					} else if(string[0].equals("debug")) {
						// Any value other than exactly "true" switches all three debug flags off.
						if(string[1].equals("true")) {
							ENABLE_LOG = true;
							ALPHA = true;
							DEBUG_ON = true;
						} else {
							ENABLE_LOG = false;
							ALPHA = false;
							DEBUG_ON = false;
						}

					} else if(string[0].equals("usePng")) {
						// As with "debug", only the exact string "true" keeps the original PNGs in
						// use.
						if(string[1].equals("true")) {
							USE_ORIGINAL_PNG = true;
						} else {
							USE_ORIGINAL_PNG = false;
						}
					} else {
						// Only lines with exactly two tokens are stored, so "foo a b" is ignored,
						// and a repeated key overwrites the earlier value.
						if(string.length == 2) {

							properties.put(string[0], string[1]);
						}
					}
				}
			}
		} catch(IOException e) {
			// On a read error the fields set before the failure keep their new values and the rest
			// keep their defaults.
			CatLog.printError(e);
		}

	}

	/**
	 * Returns null for a key that no two-token line in the settings supplied.
	 */
	public static String getProperty(String key) {
		return (String)properties.get(key);
	}
}
