/*
 * Runs compiled game scripts. LoadScript reads a binary .sc file into per-line command codes with
 * string and int argument arrays, and caches the result by file name. regScript adds a script to
 * the shared static list and runs one step of it at once. Each call to run() steps every
 * registered script through runScript, which may wait for dialogs, a movie, camera scrolling or a
 * blocking animation, then dispatches the current line's command code to a handler and advances
 * the line counter. A value stack shared by all scripts carries pushed arguments and method return
 * lines, and monitor scripts are saved and restored with their current line through the Saveable
 * methods.
 */
package framework.script;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.Sys;
import framework.animation.Playerr;
import framework.beans.Item;
import framework.beans.Mission;
import framework.map.perspective.PMap;
import framework.map.sprite.AnimatedBlock;
import framework.map.sprite.Role;
import framework.screen.AnimatedItem;
import framework.screen.UIItem;
import framework.script.bean.Calcable;
import framework.script.bean.Const;
import framework.script.bean.Method;
import framework.storage.DataBase;
import framework.storage.Saveable;
import framework.trailer.Movie;
import framework.util.CatLog;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * The tables host, strVarSum and intVarSum are used here unqualified and come from the implemented
 * ScCmdList interface: command names for logging, and per-command counts of string and int
 * arguments.
 */
public class ScInterPreter implements ScCmdList, Saveable {

	/**
	 * Set by the constructor; the static regScript runs scripts through it, so an interpreter must
	 * be constructed before any script is registered.
	 */
	private static ScInterPreter instance;
	/**
	 * Registered scripts, stepped in list order by run(); static, so every caller shares the one
	 * list.
	 */
	public static Vector scriptList = new Vector();
	/**
	 * Parsed scripts keyed by file name with the ".sc" suffix; a hit returns the same Script
	 * object with whatever state it was left in, until clearBufScript empties the cache.
	 */
	private static Hashtable bufScript = new Hashtable();
	/**
	 * When set, scripts not in multiMode stop stepping until isEnd() reports true, and then the
	 * field is cleared.
	 */
	public Playerr blockingAction;

	/**
	 * The role found by the most recent role command; it is handed to LoadEvent as the owner.
	 */
	public Role currOwner;
	private ExtendScInterface extend;
	/**
	 * Code of the last command after which the line counter advanced.
	 */
	public int lastCmd;

	/**
	 * While the movie is playing, scripts not in multiMode wait; once it stops, the reference is
	 * dropped.
	 */
	public Movie movie;

	/**
	 * Holds Integer values: command 61 pushes, command 62 pops into a named variable, and command
	 * 63 pops a return line. It is not per script, so every script shares it.
	 */
	private Stack stack = new Stack();
	/**
	 * Mission ids that PutMission accepts without making them the current Global.missionId.
	 */
	int lateralid[] = new int[] { 5, 6, 7, 8, 18 };
	private SimpleGame game;
	public PMap map;

	/**
	 * Defaults go into Global.sconst before instance is published. The map is taken from game.mm
	 * at construction time.
	 */
	public ScInterPreter(SimpleGame game) {
		this.game = game;
		loadDefaultVars();
		instance = this;
		map = game.mm.map;
	}

	/**
	 * Makes sure each name in ScGlobalVars.vars and SysVars.vars has a Const in Global.sconst,
	 * creating it with value 0 only when getConst finds none, so a second call keeps existing
	 * values instead of resetting them.
	 */
	public void loadDefaultVars() {
		int i;
		for (i = 0; i < ScGlobalVars.vars.length; i++) {
			Calcable con = ScFuncLib.getConst(ScGlobalVars.vars[i]);
			if (con == null) {
				con = new Const(ScGlobalVars.vars[i], 0);
				Global.sconst.put(ScGlobalVars.vars[i], con);
			}
		}

		for (i = 0; i < SysVars.vars.length; i++) {
			Calcable con = ScFuncLib.getConst(SysVars.vars[i]);
			if (con == null) {
				con = new Const(SysVars.vars[i], 0);
				Global.sconst.put(SysVars.vars[i], con);
			}
		}
	}

	/**
	 * Only empties the list; unlike removeScript, it leaves each script's localVar as it is.
	 */
	public static void clearScript() {
		scriptList.removeAllElements();
	}

	/**
	 * A script already in the list is left alone. Otherwise it is marked alive, reset, appended
	 * and stepped once right away; a quick script may run several lines in that step. Afterwards
	 * Global.noneActiveScript is cleared if any registered script is still alive.
	 */
	public static void regScript(Script sc) {
		if (!scriptList.contains(sc)) {
			sc.alive = true;
			sc.resetScript();
			scriptList.addElement(sc);
			if (Sys.ENABLE_LOG)
				System.out.println("===================reg================");
			for (int i = 0; i < sc.cmdScript.length; i++) {
				if (Sys.ENABLE_LOG)
					System.out.println(i + " " + host[sc.cmdScript[i]]);
			}
			instance.runScript(sc);
			// Stops at the first alive script; if none is alive, noneActiveScript keeps its
			// current value.
			for (int i = 0; i < scriptList.size(); i++) {
				Script script = (Script) scriptList.elementAt(i);
				if (script.alive) {
					Global.noneActiveScript = false;
					return;
				}
			}
		} else {

			if (Sys.ENABLE_LOG)
				System.out.println("script have been reg-ed already");
		}
	}

	/**
	 * Clears the script's localVar, but the entries LoadScript also put into Global.sconst stay
	 * there.
	 */
	public static void removeScript(Script sc) {
		scriptList.removeElement(sc);
		sc.localVar.removeAllElements();
	}

	public static void clearBufScript() {
		bufScript.clear();
	}

	/**
	 * File layout: a short line count; for each line a short command code, an int string count and
	 * an int int count only where the command's table entry is -1, then the strings (UTF) and the
	 * ints. After that come a method table (UTF name, byte parameter count, short entry line),
	 * constants (UTF name, int) and local variables (UTF name, int). A cached script keeps the
	 * role and isQuick it was first loaded with. On an IOException the error is logged and the
	 * Script built so far is returned without being cached.
	 */
	public static Script LoadScript(String filename, Role role, boolean isQuick) {
		Script script = null;
		DataInputStream din = null;
		// Normalising the suffix makes "intro" and "intro.sc" share one cache entry.
		if (!filename.endsWith(".sc"))
			filename += ".sc";
		if (bufScript.containsKey(filename)) {
			script = (Script) bufScript.get(filename);
		} else {

			try {
				script = new Script(role);
				script.name = filename;
				script.isQuickScript = isQuick;
				if (Sys.ENABLE_LOG)
					System.out.println(filename);
				din = Tool.getDataInputStream(filename);
				int lineSum = din.readShort();
				script.scriptSize = lineSum;
				script.cmdScript = new short[lineSum];
				script.intScript = new int[lineSum][];
				script.strScript = new String[lineSum][];
				int i;
				for (i = 0; i < lineSum; i++) {
					int line = i;
					short cmd = din.readShort();
					if (Sys.ENABLE_LOG)
						System.out.println("line=" + line + " " + host[cmd]);
					script.cmdScript[line] = cmd;
					// A table value of -1 means the count varies per line and is stored in the
					// file, e.g. a -1 string count followed by an int 3 allocates three strings
					// for this line.
					int strSum = strVarSum[cmd];
					int intSum = intVarSum[cmd];
					if (Sys.ENABLE_LOG)
						System.out.println(" cmd var " + strSum + " " + intSum);

					if (strSum == -1) {
						strSum = din.readInt();
					}
					script.strScript[line] = new String[strSum];

					if (intSum == -1) {
						intSum = din.readInt();
					}
					script.intScript[line] = new int[intSum];
					// The arrays must already be sized here, because readCmdVars reads exactly as
					// many values as they hold.
					readCmdVars(script, line, din);
				}

				int size = din.readShort();
				for (i = 0; i < size; i++) {
					String name = din.readUTF();
					int param = (int) din.readByte();
					int entrance = (int) din.readShort();
					script.method.put(name, new Method(name, param, entrance));
				}

				size = din.readShort();
				for (i = 0; i < size; i++) {
					String name = din.readUTF();
					int value = din.readInt();
					Const con = new Const(name, value);
					// Constants go into the global table as well as the script's own list, so
					// other scripts can look them up by name.
					Global.sconst.put(name, con);
					script.localVar.addElement(con);
				}

				size = din.readShort();
				for (i = 0; i < size; i++) {
					script.localVar.addElement(new Const(din.readUTF(), din
							.readInt()));
				}

				din.close();
				din = null;
				// The script is cached only after the whole file has been read.
				bufScript.put(filename, script);
			} catch (IOException e) {
				CatLog.printError(e);
				try {
					if (din != null) din.close();
				} catch (IOException closeError) {
					CatLog.printError(closeError);
				}
			}
		}
		return script;
	}

	/**
	 * Reads all strings of the line first and then all ints, the same order the loader sized them
	 * in.
	 */
	private static void readCmdVars(Script script, int line, DataInputStream is)
			throws IOException {
		int i;
		for (i = 0; i < script.strScript[line].length; i++) {
			script.strScript[line][i] = is.readUTF();
			if (Sys.ENABLE_LOG)
				System.out.print(script.strScript[line][i] + " ");
		}
		for (i = 0; i < script.intScript[line].length; i++) {
			script.intScript[line][i] = is.readInt();
			if (Sys.ENABLE_LOG)
				System.out.print(script.intScript[line][i] + " ");
		}
		if (Sys.ENABLE_LOG)
			System.out.println();
	}

	/*
	 * 运行所有已注册的脚本
	 */
	public void run() {
		// Starts as true; runScript sets it back to false for each alive script that is not a
		// monitor script.
		Global.noneActiveScript = true;
		for (int i = 0; i < scriptList.size(); i++) {
			Script sc = (Script) scriptList.elementAt(i);
			runScript(sc);
		}
	}

	/*
	 * 处理脚本的逻辑
	 */

	private void runScript(Script script) {
		// A one-shot flag: it swallows this script's step and is cleared, so the next script in
		// the list steps normally.
		if (Sys.MODE_DEAD) {
			Sys.MODE_DEAD = false;
			return;
		}
		// A script marked dead by a command is taken out of the list on its next step.
		if (!script.alive) {
			removeScript(script);
			return;
		} else {
			if (!script.isMonitorScript)
				Global.noneActiveScript = false;
		}
		if (script.currentScriptLine >= script.scriptSize - 1) {
			script.alive = false;
			System.out.println("脚本结束");
			return;
		} else
			script.alive = true;
		// Counts down 50 per step. After Pause sets 200, the next four steps leave it at 150, 100,
		// 50 and 0 and return; the fifth reaches -50, clears the pause and runs the next line.
		if (script.isPaused) {
			script.pauseTime -= 50;
			if (script.pauseTime >= 0)
				return;
			else
				script.isPaused = false;
		}

		/* 以下的两组中脚本逻辑暂停，逻辑将停到相关的组件完成相关显示等任务的时候 */
		if (!script.multiMode) {
			// Scripts in multiMode skip all of the waits below and keep running while these
			// components are up.
			if (Global.isTextBoxActive || Global.isListBoxActive
					|| Global.isStoryScreenActive) {
				return;
			}
			if (movie != null) {
				if (movie.playing)
					return;
				else
					movie = null;
			}
			// Waits as long as any of game.x, y, x2 or y2 differs from its curr counterpart.
			if (game.x != game.currX || game.y != game.currY
					|| game.x2 != game.currX2 || game.y2 != game.currY2) {
				return;
			} else {
				if (blockingAction != null) {
					if (!blockingAction.isEnd())
						return;
					else
						blockingAction = null;
				}
			}
			// Scrolls the view by up to 20 units per axis on each step. The counters go down even
			// when the view is clamped at the map edge, so they always reach zero. For example,
			// focusMoveX 45 takes three steps (20, 20, 5), and the script's next command runs on
			// the fourth.
			if(Global.focusMoveX!=0 ||Global.focusMoveY!=0){
				PMap map = game.mm.map;
				for (int j = 0; j < 20; j++) {
					if (Global.focusMoveX > 0) {
						Global.focusMoveX--;
						if (map.viewX < map.mapRealWidth - Global.scrWidth)
							map.viewX++;
					} else if (Global.focusMoveX < 0) {
						Global.focusMoveX++;
						if (map.viewX > 0)
							map.viewX--;
					}
	
					if (Global.focusMoveY > 0) {
						Global.focusMoveY--;
						if (map.viewY < map.mapRealHeight - Global.scrHeight)
							map.viewY++;
					} else if (Global.focusMoveY < 0) {
						Global.focusMoveY++;
						if (map.viewY > 0)
							map.viewY--;
					}
				}
				map.needRepaintBuf = true;
				map.needResetOffset = false;
				return;
			}
		}

		// Each command reads its arguments through the script's accessors, which use
		// currentScriptLine, so the line must not move before the handler runs.
		short cmd = script.cmdScript[script.currentScriptLine];
		if (Sys.ENABLE_LOG)
			System.out.println("run.cmd = " + cmd + "   line = "
				+ script.currentScriptLine + "  " + host[cmd] + "  "
				+ script.toString());
		switch (cmd) {
		case 0:
			DefConst(script);
			break;
		case 1:
			JME(script);
			break;
		case 2:
			JMB(script);
			break;
		case 3:
			JMS(script);
			break;
		case 4:
			Calc(script);
			break;
		case 5:
			SetNpcPos(script);
			break;
		case 6:
			MoveChr(script);
			break;
		case 7:
			SetCharDir(script);
			break;
		case 8:
			SetCharLoc(script);
			break;
		case 9:
			ShowBoxMsg(script);
			break;
		case 10:
			// Commands 10, 12, 16 and 18 only lower the matching UI flag, which lets scripts
			// waiting on that component continue.
			Global.isTextBoxActive = false;
			break;
		case 11:
			ShowStory(script);
			break;
		case 12:
			Global.isStoryScreenActive = false;
			break;
		case 13:
			Pause(script);
			break;
		case 14:
			Goto(script);
			break;
		case 15:
			ShowList(script);
			break;
		case 16:
			Global.isListBoxActive = false;
			break;
		case 17:
			ShowChoice(script);
			break;
		case 18:
			Global.isChoiceActive = false;
			break;
		case 19:
			Scan(script);
			break;
		case 20:
			PutMission(script);
			break;
		case 21:
			FinishMission(script);
			break;
		case 22:
			SetGameState(script);
			break;
		case 23:
			LoadEnemy(script, map);
			break;
		case 24:
			LoadEvent(currOwner, script);
			break;
		case 26:
			MoveFocus(script);
			break;
		case 27:
			LoadMap(script);
			script.alive = false;//离开该地图，关闭该脚本
			removeScript(script);
			break;
		case 28:
			SetNpcStatus(script);
			break;
		case 30:
			Random(script);
			break;
		case 31:
			AddTeam(script);
			break;
		case 32:
			RemoveTeam(script);
			break;
		case 33:
			ScFuncLib.saveGame(game, -1);
			break;
		case 34:
			// Loads the save slot given by the line's first int.
			int location = script.getIntValue(0);
			ScFuncLib.loadGame(game, location);
			break;
		case 35:
			ShowInfo(script);
			break;
		case 36:
			game.nextNotify();
			if (Sys.ENABLE_LOG)
				System.out.println("不建议使用");
			break;
		case 37:
			EnterShop(script);
			break;
		case 38:
			PlayAnim(script);
			break;
		case 39:
			SetMapSpriteVisible(script);
			break;		
		case 40:
			PlaySound(script);
			break;
		case 41:
			StopSound(script);
			break;
		case 42:
			// An NPC id that is not on the map is ignored.
			int npc = script.getIntValue(0);
			boolean visible = script.getIntValue(1) != 0;
			Role role = game.mm.map.roleList.getRole(npc);
			if (role != null)
				role.setVisible(visible);
			break;
		case 43:
			// Setting needResetOffset asks the map to recompute its view offset for the new focus
			// NPC.
			int focusNpc = script.getIntValue(0);
			Global.focusNpc = focusNpc;
			game.mm.map.needResetOffset = true;
			break;
		case 44:
			SetNpcEmo(script);
			break;
		case 45:
			// Simulates one key tap within this step: press, one logic pass, release.
			int keyCode = script.getIntValue(0);
			game.keyPressed(keyCode);
			if (Sys.ENABLE_LOG)
				System.out.println("press " + keyCode);
			game.checkLogic();
			game.keyReleased(keyCode);
			break;
		case 46:
			// While Global.isAutomove is true, the end-of-step block does not advance
			// currentScriptLine, so the script stays on this line.
			Global.isAutomove = true;
			WalkNPC(script);
			break;
		case 47:
			DropMission(script);
			break;
		case 48:
			SwitchHero(script);
			break;
		case 49:
			// One flag turns on both quick running (the next line runs in the same step) and
			// multiMode (the UI, movie, camera and animation waits are skipped).
			boolean enable;
			if (script.getIntValue(0) == 0)
				enable = false;
			else
				enable = true;
			script.isQuickScript = enable;
			script.multiMode = enable;
			break;
		case 50:
			SetWeather(script);
			break;
		case 51:
			Trailer(script);
			break;
		case 52:
			// Returns before the line advances; since alive is now false, the script is removed on
			// its next step.
			script.alive = false;
			return;
		case 53:
			setNpcAI(script);
			break;
		case 54:
			ScFuncLib.gameFinish(game);
			break;
		case 55:
			ScFuncLib.revive(game);
			break;
		case 56:
			ScFuncLib.gameOver(game);
			break;
		case 57:
			AddBullet(script);
			break;
		case 58:
			boolean black = (script.getIntValue(0) == 0) ? false : true;
			ScFuncLib.blackScreen(game, black);
			break;
		case 59:
			PlayUIAnim(script);
			break;
		case 60:
			DefInt(script);
			break;
		case 61:
			String name = script.getStrValue(0);
			int value;
			try {
				value = Integer.parseInt(name);
			} catch (Exception e) {
				value = parseInt(script, name);
			}
			// A literal number is pushed as it is; any text that does not parse as a number is
			// looked up as a variable or an item, and counts as 0 when it is neither.
			stack.push(new Integer(value));
			break;
		case 62:
			// Needs a value pushed earlier by command 61. The popped value becomes a new Const in
			// both tempVar and localVar, even if a variable with that name already exists.
			name = script.getStrValue(0);
			value = ((Integer) stack.pop()).intValue();
			Const con = new Const(name, value);
			script.tempVar.addElement(con);
			script.localVar.addElement(con);
			break;
		case 63:
			// An empty stack means a return at top level, which ends the script. Otherwise the
			// method is left and execution continues exactly at the popped line, because GotoLine
			// subtracts one before the usual increment.
			if (stack.isEmpty()) {
				script.alive = false;
				if (Sys.ENABLE_LOG)
					System.out.println("script end!");
				break;
			}
			script.outMethod();
			int lineNum = ((Integer) stack.pop()).intValue();
			GotoLine(script, lineNum);
			break;
		case 64:
			GetAttr(script);
			break;
		case 65:
			GetHeroAttr(script);
			break;
		case 66:
			// Marks entry into a method; command 63 undoes it with outMethod.
			script.inMethod();
			break;
		case 67:
			// Removes a global by name, so later lookups of that name fall through to items or
			// missions.
			Global.sconst.remove(script.getStrValue(0));
			break;
		case 68:
			int times = script.getIntValue(0);
			int type = script.getIntValue(1);
			ScFuncLib.shock(times, type);
			break;
		case 69:
			times = script.getIntValue(0);
			// Both colours are hex text, e.g. "FF0000" parses to 16711680.
			int color = Integer.parseInt(script.getStrValue(0), 16);
			int color2 = Integer.parseInt(script.getStrValue(1), 16);
			ScFuncLib.splash(times, color, color2);
			break;
		case 70:
			boolean shutDown = script.getBoolValue(0);
			ScFuncLib.shutDownMap(game, shutDown);
			break;
		case 71:
			ExtendCmd(script);
			break;
		case 72:
			SetSceneSize(script);
			break;
		case 73:
			JMNE(script);
			break;
		case 74:
			StopUIAnim(script);
			break;
		case 75:
			SetCameraLoc(script);
			break;
		case 76:
			JMNS(script);
			break;
		case 77:
			JMNB(script);
			break;
		case 78:
			LoadMonitorScript(script);
			break;
		case 79:
			LockHero(script);
			break;
		case 80:
			NpcPlayAction(script);
			break;
		}
		// A Pause line does not chain into the next one, so the pause countdown starts on the next
		// step.
		if (!Global.isAutomove) {
			lastCmd = cmd;
			script.currentScriptLine++;
			if (script.isQuickScript && cmd != 13) // 暂停指令后不立即继续执行
				runScript(script);
		}
	}

	private void LockHero(Script script) {
		if (script.getIntValue(0) == 0) {
		}
	}

	/**
	 * A missing role is ignored.
	 */
	private void NpcPlayAction(Script script) {
		int npcNo = script.getIntValue(0);
		int action = script.getIntValue(1);
		int time = script.getIntValue(2);
		Role role = game.mm.map.roleList.getRole(npcNo);
		if (role != null)
			ScFuncLib.NpcPlayAction(role, action, time);
	}

	private void LoadMonitorScript(Script script) {
		String scriptName = script.getStrValue(0);
		ScFuncLib.loadMonitorScript(scriptName);
	}

	private void SetCameraLoc(Script script) {
		int x = script.getIntValue(0);
		int y = script.getIntValue(1);
		ScFuncLib.SetCameraLoc(game, x, y);
	}

	private void StopUIAnim(Script script) {
		String id = script.getStrValue(0);
		// Removes every UI item whose animId equals the given id, clearing each one first; an item
		// with a null animId never matches.
		for (int i = 0; i < Global.uiItem.size(); i++) {
			UIItem item = (UIItem) Global.uiItem.elementAt(i);
			String itemId = item.animId;
			if (id.equals(itemId)) {
				item.clear();
				Global.uiItem.removeElementAt(i);
				// the next item has moved into index i
				i--;
			}
		}
	}

	private void SetSceneSize(Script script) {
		ScFuncLib.SetSceneSize(game, script.getIntValue(0), script
				.getIntValue(1), script.getIntValue(2), script.getIntValue(3));
	}

	private void GetHeroAttr(Script script) {
		int heroId = script.getIntValue(0);
		String attr = script.getStrValue(0);
	}

	private void GetAttr(Script script) {

	}

	private void AddBullet(Script script) {
		int imgId = script.getIntValue(0);
		int type = script.getIntValue(1);
		int bX = script.getIntValue(2);
		int bY = script.getIntValue(3);
		int weight = script.getIntValue(4);
		int goX = script.getIntValue(5);
		int charId = script.getIntValue(6);
		int startX = script.getIntValue(7);
		int startY = script.getIntValue(8);
		boolean followMouse = (script.getIntValue(9) == 0) ? false : true;
		boolean loop = (script.getIntValue(10) == 0) ? false : true;
		String attri = script.getStrValue(0);
	}

	private void setNpcAI(Script script) {
		int id = script.getIntValue(0);
		int type = script.getIntValue(1);
		game.mm.map.roleList.getRole(id).setMoveStyle(type);
	}

	/**
	 * Keeping the returned movie makes runScript wait while it plays.
	 */
	private void Trailer(Script script) {
		String name = script.getStrValue(0);
		movie = ScFuncLib.playMovie(game, name);
	}

	private void SetWeather(Script script) {
		int type = script.getIntValue(0);
		int level = script.getIntValue(1);
		int wind = script.getIntValue(2);
		ScFuncLib.setWeather(game.mm, type, level, wind);
	}

	private void SwitchHero(Script script) {
		int id = script.getIntValue(0);
		ScFuncLib.setMainHero(game.mm, id, game.mm.entity);
	}

	private void SetNpcEmo(Script script) {
		int npcnum = script.getIntValue(0);
		int emo = script.getIntValue(1);
		ScFuncLib.showNpcEmo(game, npcnum, emo);
	}

	/**
	 * String 0 is the sound path and int 0 the play count; nothing happens when Global.enableSound
	 * is off.
	 */
	private void PlaySound(Script script) {
		if (Sys.ENABLE_LOG)
			System.out.println("ScInterPreter.PlaySound()");
		String path = script.getStrValue(0);
		int times = script.getIntValue(0);
		if (Global.enableSound) {
			ScFuncLib.playSound(game, path, times);
		}
	}

	private void StopSound(Script script) {
		ScFuncLib.stopSound(game);
	}

	private void SetMapSpriteVisible(Script script) {
		int layer = script.getIntValue(0);
		int index = script.getIntValue(1);
		boolean visible = script.getIntValue(2) != 0;
		ScFuncLib.setMapSpriteVisible(game, layer, index, visible);
	}

	/**
	 * Int arguments are count, x, y, level, animation id and a blocking flag; a non-zero flag
	 * makes scripts wait for the animation's player to end.
	 */
	private void PlayAnim(Script script) {
		String name = script.getStrValue(0);
		int count = script.getIntValue(0);
		int x = script.getIntValue(1);
		int y = script.getIntValue(2);
		int level = script.getIntValue(3);
		int animId = script.getIntValue(4);
		int blocking = script.getIntValue(5) != 0 ? 1 : 0;
		AnimatedBlock block = ScFuncLib
				.playAnimation(game, name, count, x, y, level, animId);
		if (blocking == 1)
			blockingAction = block.ag;
	}

	/**
	 * Same as PlayAnim without a level; int 4 is the blocking flag, and string 1 is the UI id that
	 * StopUIAnim later matches.
	 */
	private void PlayUIAnim(Script script) {
		String name = script.getStrValue(0);
		String id = script.getStrValue(1);
		int count = script.getIntValue(0);
		int x = script.getIntValue(1);
		int y = script.getIntValue(2);
		int animId = script.getIntValue(3);
		int blocking = script.getIntValue(4) != 0 ? 1 : 0;
		AnimatedItem block = ScFuncLib.playUIAnimation(game, name, id, count,
				x, y, animId);
		if (blocking == 1)
			blockingAction = block.ag;
	}

	/**
	 * Int 0 is the shop type and every following int is an id, e.g. ints {2, 10, 11, 12} give type
	 * 2 and ids {10, 11, 12}.
	 */
	private void EnterShop(Script script) {
		int type = script.getIntValue(0);
		int[] ids = new int[script.intScript[script.currentScriptLine].length - 1];
		//取得所有参数
		for (int i = 0; i < ids.length; i++) {
			ids[i] = script.getIntValue(i + 1);
		}
		ScFuncLib.enterShop(game, type, ids);
	}

	/**
	 * The line's first int, read as a boolean (non-zero is true), goes along with the text.
	 */
	private void ShowInfo(Script script) {
		String param = script.getStrValue(0);
		ScFuncLib.showInfo(param, (script.getIntValue(0) != 0));
	}

	private void AddTeam(Script script) {
		int id = script.getIntValue(0);
		ScFuncLib.addTeam(game, id);
	}

	/**
	 * 将队员移出队伍
	 */
	private void RemoveTeam(Script script) {
		int id = script.getIntValue(0);
		ScFuncLib.removeTeam(game, id);
	}

	private void Random(Script script) {
		// String 0 names the target variable; ints 0 and 1 are the bounds passed to
		// Tool.getRandomIn.
		String cnst = script.getStrValue(0);
		int from = script.getIntValue(0);
		int to = script.getIntValue(1);
		Const cont = ScFuncLib.getVar(script, cnst);
		// A new name becomes a temporary variable of the script, as DefInt makes it.
		if (cont == null) {
			cont = new Const(cnst, 0);
			script.tempVar.addElement(cont);
		}
		cont.setValue(Tool.getRandomIn(from, to));
		if (Sys.ENABLE_LOG)
			System.out.println("random " + cont.getValue());
	}

	private void Calc(Script script) {
		// String 0 of the line is the target and the rest are postfix tokens.
		doEval(script, script.strScript[script.currentScriptLine]);
	}

	/**
	 * 使用栈来进行四则运算
	 */
	private static void doEval(Script script, String[] list) {
		// Evaluates postfix tokens on a local stack of strings, popping the right operand first.
		// For example, target "a" with tokens "3", "x", "+", "2", "*" and x = 4 pushes 3 and x,
		// turns + into 7, pushes 2, turns * into 14 and stores 14 in a.
		Stack stack = new Stack();
		// The target is resolved before evaluation, and its value is set only once at the end.
		Calcable calc = ScFuncLib.getCalcable(script, list[0]);
		for (int i = 1; i < list.length; i++) {
			String element = list[i];
			if (isOperator(element)) {
				int n1 = parseInt(script, (String) stack.pop());
				int n2 = parseInt(script, (String) stack.pop());
				int result = doOperate(n2, n1, element);
				stack.push(new Integer(result).toString());
			} else {
				stack.push(element);
			}
		}
		calc.setValue(parseInt(script, (String) stack.pop()));
	}

	/**
	 * A token starting with a digit is read as a literal. Anything else, including a token
	 * starting with '-', is looked up as a variable, then as an item, and counts as 0 if neither
	 * matches.
	 */
	private static int parseInt(Script script, String str) {
		int i = 0;
		if (Character.isDigit(str.charAt(0))){
			i = Integer.parseInt(str);
		} else {
			Const con = ScFuncLib.getVar(script, str);
			if (con != null)
				i = con.getValue();
			else {
				Item item = ScFuncLib.getItem(str);
				if (item != null){
					i = item.getValue();
				} else {
					if (Sys.ENABLE_LOG)
						System.out.println("get null of calc var");
				}
			}
		}
		return i;
	}

	/**
	 * Any operator other than +, - and * divides, with Java integer division, so 7 / 2 gives 3.
	 */
	private static int doOperate(int n1, int n2, String operator) {
		return operator.equals("+") ? n1 + n2 : operator.equals("-") ? n1 - n2
				: operator.equals("*") ? n1 * n2 : n1 / n2;
	}

	private static boolean isOperator(String str) {
		return str.equals("+") || str.equals("-") || str.equals("*") ? true
				: str.equals("/") ? true : false;
	}

	/**
	 * Updates a variable that ScFuncLib.getVar finds for this script; otherwise it creates a new
	 * global in Global.sconst.
	 */
	private void DefConst(Script script) {
		String name = script.getStrValue(0);
		int value = script.getIntValue(0);
		Const con = ScFuncLib.getVar(script, name);
		if (con == null) {
			con = new Const(name, value);
			Global.sconst.put(name, con);
		} else {
			con.setValue(value);
		}
		if (Sys.ENABLE_LOG)
			System.out.println("def " + name + " " + value);
	}

	/**
	 * Looks only in the script's tempVar, so a global with the same name is left alone and a new
	 * temporary shadows it.
	 */
	private void DefInt(Script script) {
		String name = script.getStrValue(0);
		int value = script.getIntValue(0);
		Const con = script.getTempVar(name);
		if (con == null) {
			con = new Const(name, value);
			script.tempVar.addElement(con);
		} else {
			con.setValue(value);
		}
		if (Sys.ENABLE_LOG)
			System.out.println("def local " + name + " " + value);
	}

	private void FinishMission(Script script) {
		// Only a mission that getMission finds is finished; otherwise the case is only logged.
		int id = script.getIntValue(0);
		Mission m = ScFuncLib.getMission(id);
		if (m != null)
			m.finishMission();
		else {
			if (Sys.ENABLE_LOG)
				System.out.println("脚本逻辑错误：未领取此任务！");
		}
	}

	private void DropMission(Script script) {
		// Drops a mission in the same way, logging when getMission finds none.
		int id = script.getIntValue(0);
		Mission m = ScFuncLib.getMission(id);
		if (m != null)
			m.dropMission();
		else {
			if (Sys.ENABLE_LOG)
				System.out.println("脚本逻辑错误：未领取此任务！");
		}
	}

	/**
	 * Jump to specified line
	 * 
	 * @param script
	 */
	private void Goto(Script script) {
		// Int 0 is the line to run next.
		int lineNum = script.getIntValue(0);
		GotoLine(script, lineNum);
	}

	private void GotoLine(Script script, int lineNum) {
		script.currentScriptLine = lineNum - 1;
	}

	/**
	 * 当变量的值小于或等于某个值时，跳转的脚本逻辑
	 */
	private void JMB(Script script) {
		// Jump commands take string 0 as the name, int 0 as the value and int 1 as the target
		// line. The name is tried as a variable, then an item, then a mission's state; a name that
		// matches none of them always jumps.
		String param = script.getStrValue(0);
		int var = script.getIntValue(0);
		int jump = script.getIntValue(1);
		Const con = ScFuncLib.getVar(script, param);
		if (con != null) {
			if (con.getValue() <= var)
				GotoLine(script, jump);
		} else {
			Item item = ScFuncLib.getItem(param);
			if (item != null) {
				if (item.getValue() <= var)
					GotoLine(script, jump);
			} else {
				Mission m = ScFuncLib.getMission(param);
				if (m != null) {
					if (m.state <= var)
						GotoLine(script, jump);
				} else {
					GotoLine(script, jump);
				}
			}
		}
	}

	/**
	 * 当变量不等于某个值时，跳转的脚本逻辑
	 */
	private void JME(Script script) {
		// Jumps when the value found by name differs from int 0, with the same lookup order and
		// the same unconditional jump for unknown names as JMB.
		String param = script.getStrValue(0);
		int var = script.getIntValue(0);
		int jump = script.getIntValue(1);
		Const con = ScFuncLib.getVar(script, param);
		if (con != null) {
			if (con.getValue() != var)
				GotoLine(script, jump);
		} else {
			Item item = ScFuncLib.getItem(param);
			if (item != null) {
				if (item.getValue() != var)
					GotoLine(script, jump);
			} else {
				Mission m = ScFuncLib.getMission(param);
				if (m != null) {
					if (m.state != var)
						GotoLine(script, jump);
				} else {
					GotoLine(script, jump);
				}
			}
		}
	}

	/**
	 * 当变量的值大于或等于某个值时，跳转的脚本逻辑
	 */
	private void JMS(Script script) {
		// Jumps when the value is at least int 0, e.g. variable 5 against 3 jumps and 2 against 3
		// does not.
		String param = script.getStrValue(0);
		int var = script.getIntValue(0);
		int jump = script.getIntValue(1);
		if (Sys.ENABLE_LOG)
			System.out.println("jms " + param + " " + var + " " + jump);
		Const con = ScFuncLib.getVar(script, param);
		if (con != null) {
			if (Sys.ENABLE_LOG)
				System.out.println(con.name + "=" + con.getValue() + "?" + var);
			if (con.getValue() >= var) {
				GotoLine(script, jump);
				if (Sys.ENABLE_LOG)
					System.out.println("jump to line "
							+ script.currentScriptLine);
			}
		} else {
			Item item = ScFuncLib.getItem(param);
			if (item != null) {
				if (item.getValue() >= var)
					GotoLine(script, jump);
			} else {
				Mission m = ScFuncLib.getMission(param);
				if (m != null) {
					if (m.state >= var)
						GotoLine(script, jump);
				} else {
					GotoLine(script, jump);
				}
			}
		}
	}

	/**
	 * Jumps when the value found by name equals int 0; an unknown name still jumps.
	 */
	private void JMNE(Script script) {
		String param = script.getStrValue(0);
		int var = script.getIntValue(0);
		int jump = script.getIntValue(1);
		if (Sys.ENABLE_LOG)
			System.out.println("jms " + param + " " + var + " " + jump);
		Const con = ScFuncLib.getVar(script, param);
		if (con != null) {
			if (Sys.ENABLE_LOG)
				System.out.println(con.name + "=" + con.getValue() + "?" + var);
			if (con.getValue() == var) {
				GotoLine(script, jump);
				if (Sys.ENABLE_LOG)
					System.out.println("jump to line "
							+ script.currentScriptLine);
			}
		} else {
			Item item = ScFuncLib.getItem(param);
			if (item != null) {
				if (item.getValue() == var)
					GotoLine(script, jump);
			} else {
				Mission m = ScFuncLib.getMission(param);
				if (m != null) {
					if (m.state == var)
						GotoLine(script, jump);
				} else {
					GotoLine(script, jump);
				}
			}
		}
	}

	/**
	 * Jumps when the value is strictly greater than int 0, so 3 against 3 does not jump.
	 */
	private void JMNB(Script script) {
		String param = script.getStrValue(0);
		int var = script.getIntValue(0);
		int jump = script.getIntValue(1);
		if (Sys.ENABLE_LOG)
			System.out.println("jms " + param + " " + var + " " + jump);
		Const con = ScFuncLib.getVar(script, param);
		if (con != null) {
			if (Sys.ENABLE_LOG)
				System.out.println(con.name + "=" + con.getValue() + "?" + var);
			if (con.getValue() > var) {
				GotoLine(script, jump);
				if (Sys.ENABLE_LOG)
					System.out.println("jump to line "
							+ script.currentScriptLine);
			}
		} else {
			Item item = ScFuncLib.getItem(param);
			if (item != null) {
				if (item.getValue() > var)
					GotoLine(script, jump);
			} else {
				Mission m = ScFuncLib.getMission(param);
				if (m != null) {
					if (m.state > var)
						GotoLine(script, jump);
				} else {
					GotoLine(script, jump);
				}
			}
		}
	}

	/**
	 * Jumps when the value is strictly less than int 0; an unknown name still jumps.
	 */
	private void JMNS(Script script) {
		String param = script.getStrValue(0);
		int var = script.getIntValue(0);
		int jump = script.getIntValue(1);
		if (Sys.ENABLE_LOG)
			System.out.println("jms " + param + " " + var + " " + jump);
		Const con = ScFuncLib.getVar(script, param);
		if (con != null) {
			if (Sys.ENABLE_LOG)
				System.out.println(con.name + "=" + con.getValue() + "?" + var);
			if (con.getValue() < var) {
				GotoLine(script, jump);
				if (Sys.ENABLE_LOG)
					System.out.println("jump to line "
							+ script.currentScriptLine);
			}
		} else {
			Item item = ScFuncLib.getItem(param);
			if (item != null) {
				if (item.getValue() < var)
					GotoLine(script, jump);
			} else {
				Mission m = ScFuncLib.getMission(param);
				if (m != null) {
					if (m.state < var)
						GotoLine(script, jump);
				} else {
					GotoLine(script, jump);
				}
			}
		}
	}

	/**
	 * 启动战斗
	 */
	private void LoadEnemy(Script script, PMap map) {
		// Ints are enemy id, level and two background ids; the battle uses the map passed in by
		// runScript.
		int id = script.getIntValue(0);
		int lv = script.getIntValue(1);
		int bg1 = script.getIntValue(2);
		int bg2 = script.getIntValue(3);
		ScFuncLib.loadEnemy(game.mm, id, lv, bg1, bg2, map);
	}

	private void LoadEvent(Role owner, Script script) {
		// Int arguments are trigger style, x, y, width, height, pass flag, id and a final flag;
		// string 0 is the event script name.
		int style = script.getIntValue(0); // trigger style
		int x = script.getIntValue(1); // dx
		int y = script.getIntValue(2);// dy
		int width = script.getIntValue(3);
		int height = script.getIntValue(4);
		// If x or y is -1, both are re-drawn at random until pass[y][x] is 0. Each is the random
		// value modulo half the tile count on its axis, e.g. 40 columns give a divisor of 20.
		if (x == -1 || y == -1) {
			x = Tool.getRandom() % (game.mm.map.tileXSum >> 1);
			y = Tool.getRandom() % (game.mm.map.tileYSum >> 1);
			while (game.mm.map.pass[y][x] != 0) {
				x = Tool.getRandom() % (game.mm.map.tileXSum >> 1);
				y = Tool.getRandom() % (game.mm.map.tileYSum >> 1);
			}
			if (Sys.ENABLE_LOG)
				System.out.println("x=" + x + " y=" + y);
		}
		// The event script name is placed under the "/rpg/script/" directory.
		String scriptName = "/rpg/script/" + script.getStrValue(0);
		boolean pass;
		if (script.getIntValue(5) == 0)
			pass = false;
		else
			pass = true;
		int id = script.getIntValue(6);
		boolean flag = (script.getIntValue(7) != 0);
		ScFuncLib.loadEvent(game.mm.map, x, y, width, height, style, pass,
				scriptName, id, flag);
		if (Sys.ENABLE_LOG)
			System.out.println(scriptName);
	}

	private void LoadMap(Script script) {
		// String 0 is the map name and ints 0 and 1 the starting position; the caller then ends
		// and removes this script.
		String param = script.getStrValue(0);
		int bornX = script.getIntValue(0);
		int bornY = script.getIntValue(1);
		ScFuncLib.loadMap(game, param, bornX, bornY);
	}

	/**
	 * 移动角色到某处的脚本逻辑
	 */
	private void MoveChr(Script script) {
		int no = script.getIntValue(0);
		// Sets the role's moveX and moveY from ints 1 and 2 as given, with no cell-centre
		// adjustment, unlike SetCharLoc.
		currOwner = game.mm.map.roleList.getRole(no);
		currOwner.moveX = script.getIntValue(1);
		currOwner.moveY = script.getIntValue(2);
	}

	private void MoveFocus(Script script) {
		// runScript then scrolls the view while Global.focusMoveX or focusMoveY is non-zero.
		ScFuncLib.moveFocus(game, script.getIntValue(0), script.getIntValue(1));
		if (Sys.ENABLE_LOG)
			System.out.println("Global.focusMoveX=" + Global.focusMoveX);
		if (Sys.ENABLE_LOG)
			System.out.println("Global.focusMoveY=" + Global.focusMoveY);
	}

	/**
	 * 暂停脚本的脚本逻辑
	 */
	private void Pause(Script script) {
		// runScript counts this value down by 50 per step before running the next line.
		int pauseTime = script.getIntValue(0);
		script.isPaused = true;
		script.pauseTime = pauseTime;
	}

	/**
	 * 设置任务指令的脚本逻辑
	 */
	private void PutMission(Script script) {
		// Puts a mission only when its state is 0. The current mission id is then updated unless
		// the id is listed in lateralid.
		int id = script.getIntValue(0);
		Mission m = ScFuncLib.getMission(id);
		if (m.state == 0)
			m.putMission();
		else
			System.out.println("脚本逻辑错误：已经领取任务！");
		for (int i = 0; i < lateralid.length; i++) {
			if (id == lateralid[i])
				return;
		}
		Global.missionId = id;
	}

	private void Scan(Script script) {
		// Waits by stepping the line back, so the same Scan line runs again after the usual
		// increment. With int arguments, only a scanKey in that list is accepted; with none, any
		// non-zero key is. An accepted key is stored in the global named by ScGlobalVars.vars[0],
		// and scanKey is reset to 0.
		int sum = script.intScript[script.currentScriptLine].length;
		Global.scaning = true;
		if (sum != 0) {
			int[] keyCode = new int[sum];
			int i;
			for (i = 0; i < keyCode.length; i++)
				keyCode[i] = script.getIntValue(i);
			boolean rightKey = false;
			for (i = 0; i < keyCode.length; i++) {
				if (Global.scanKey == keyCode[i])
					rightKey = true;
			}
			if (!rightKey) {
				script.currentScriptLine--;
			} else {
				int intParam = Global.scanKey;
				Const con = ScFuncLib.getVar(script, ScGlobalVars.vars[0]);
				if (con == null)
					con = new Const(ScGlobalVars.vars[0], intParam);
				else
					con.setValue(intParam);
				Global.sconst.put(ScGlobalVars.vars[0], con);
				Global.scaning = false;
				Global.scanKey = 0;
			}
		} else if (Global.scanKey != 0) {
			int intParam = Global.scanKey;
			Const con = ScFuncLib.getVar(script, ScGlobalVars.vars[0]);
			if (con == null)
				con = new Const(ScGlobalVars.vars[0], intParam);
			else
				con.setValue(intParam);
			Global.sconst.put(ScGlobalVars.vars[0], con);
			Global.scaning = false;
			Global.scanKey = 0;
		} else {
			script.currentScriptLine--;
		}
		if (Sys.ENABLE_LOG)
			System.out.println("scan key=" + Global.scanKey);
	}

	/**
	 * 设置角色面相的脚本逻辑
	 */
	private void SetCharDir(Script script) {
		// Sets the role's facing from int 1; a missing role is ignored.
		int no = script.getIntValue(0);
		currOwner = game.mm.map.roleList.getRole(no);
		if (currOwner != null) {
			currOwner.setDirForce(script.getIntValue(1));
		}
	}

	private void SetNpcStatus(Script script) {
		// A missing role is ignored; int 1 becomes the role's status.
		int no = script.getIntValue(0);
		currOwner = game.mm.map.roleList.getRole(no);
		if (currOwner != null) {
			currOwner.status = script.getIntValue(1);
		}

	}

	/**
	 * 设置角色位置的脚本逻辑
	 */
	private void SetNpcPos(Script script) {
		// Sets both the position and temp position, then re-sorts the sprite, passing true only
		// when the role moved down. For example, y going from 100 to 120 passes true, and any
		// other change passes flag, which stays false.
		boolean flag = false;
		int no = script.getIntValue(0);

		currOwner = game.mm.map.roleList.getRole(no);
		if (currOwner != null) {
			int oldy = currOwner.y;
			if (Sys.ENABLE_LOG)
				System.out.println("setpos owner=" + currOwner.id);
			currOwner.x = currOwner.temp_x = script.getIntValue(1);
			currOwner.y = currOwner.temp_y = script.getIntValue(2);
			game.mm.map.sortSpr(currOwner, oldy < currOwner.y ? true : flag);
			game.mm.map.needResetOffset = true;
			int focusNpc = Global.focusNpc;
			int id = currOwner.id;
			if (Sys.ENABLE_LOG)
				System.out.println("setpos loc=" + currOwner.x + " "
						+ currOwner.y);
		}
	}

	private void SetGameState(Script script) {
		int state = script.getIntValue(0);
		game.setCurrSys((SubSys) game.subSys.elementAt(state), -1, true, true,
				true);
		if (Sys.ENABLE_LOG)
			System.out.println("不建议使用!");
	}

	/**
	 * 显示对话框的脚本逻辑
	 */
	private void ShowBoxMsg(Script script) {
		// String 0 is the message text; ints 0 and 1 are the NPC id and face.
		String param = script.getStrValue(0);
		int npcId = script.getIntValue(0);
		int face = script.getIntValue(1);
		ScFuncLib.showMsgBox(script, npcId, face, param);
	}

	/**
	 * 显示选择框的脚本逻辑
	 */
	private void ShowChoice(Script script) {
		// String 0 is the prompt and strings 1 and 2 the two options.
		String param = script.getStrValue(0);
		String sele1 = script.getStrValue(1);
		String sele2 = script.getStrValue(2);
		ScFuncLib.showChoice(script, param, sele1, sele2);
	}

	/**
	 * 显示列表选择框的脚本逻辑
	 */
	private void ShowList(Script script) {
		// String 0 is the prompt and every following string is an option, e.g. four strings give
		// three options.
		String param = script.getStrValue(0);
		String[] choice = new String[script.strScript[script.currentScriptLine].length - 1];
		for (int i = 0; i < choice.length; i++) {
			choice[i] = script.getStrValue(i + 1);
		}
		ScFuncLib.showListChoice(script, param, choice);
	}

	private void ShowStory(Script script) {
		ScFuncLib.showStory(game, script);
	}

	/**
	 * 设置角色位置的脚本逻辑
	 */
	private void SetCharLoc(Script script) {
		// Aims at the centre of the target cell and stores the distance still to go. For example,
		// with 32-wide cells and target x 64 the goal is 80; a role at x 50 gets moveX 30.
		int no = script.getIntValue(0);
		currOwner = game.mm.map.roleList.getRole(no);
		if (currOwner != null) {
			int x = script.getIntValue(1) + (game.mm.map.getCellWidth() >> 1);
			int y = script.getIntValue(2)
					+ (game.mm.map.getCellHeight() >> 1);
			int iXDist = x - currOwner.x;
			int iYDist = y - currOwner.y;
			currOwner.moveX = iXDist;
			currOwner.moveY = iYDist;
			if (Sys.ENABLE_LOG)
				System.out.println("move x=" + iXDist + " y=" + iYDist);
		}
	}

	private void WalkNPC(Script script) {
		// Int 1 and int 2 are passed to walkNpc as x and step count; a missing role is ignored.
		int no = script.getIntValue(0);
		currOwner = game.mm.map.roleList.getRole(no);
		if (currOwner != null) {
			int x = script.getIntValue(1);
			int step = script.getIntValue(2);
			ScFuncLib.walkNpc(currOwner, x, step);
		}
	}

	public void setExtendScInterface(ExtendScInterface extendScInterface) {
		// The handler that command 71 forwards the whole script to; without one, that command only
		// logs.
		this.extend = extendScInterface;
	}

	private void ExtendCmd(Script script) {
		if (extend != null)
			extend.execute(script);
		else {
			if (Sys.ENABLE_LOG)
				System.out.println("无扩展接口！");
		}
	}

	/**
	 * Reads what save wrote: a count byte, then for each monitor script its owner id, name and
	 * line. regScript resets the script and steps it once before the saved line is applied. A null
	 * owner saved as char 0xFFFF reads back as short -1.
	 */
	@Override
	public void load(DataInputStream din) throws IOException {
		int monitorScriptSum = din.readByte();
		for (int i = 0; i < monitorScriptSum; i++) {
			Role role = game.mm.map.roleList.getRole(din.readShort());
			Script sc = LoadScript(din.readUTF(), role, false);
			sc.isMonitorScript = true;
			regScript(sc);
			sc.currentScriptLine = din.readShort();
		}
	}

	@Override
	public void save(DataBase dataBase) {
		// A first pass counts the monitor scripts so the count byte can be written before the
		// entries.
		int monitorScriptSum = 0;
		Script sc;
		int i;
		for (i = 0; i < ScInterPreter.scriptList.size(); i++) {
			sc = (Script) ScInterPreter.scriptList.elementAt(i);
			if (sc.isMonitorScript)
				monitorScriptSum++;
		}
		
		// The save holds a count byte and then, for each monitor script, its owner's id, its name
		// and its current line; the shorts are written as chars, two bytes each.
		dataBase.putByte((byte) monitorScriptSum);
		for (i = 0; i < ScInterPreter.scriptList.size(); i++) {
			sc = (Script) ScInterPreter.scriptList.elementAt(i);
			if (sc.isMonitorScript) {
				// The char cast of -1 writes 0xFFFF, which load's readShort turns back into -1.
				dataBase.putChar((char) (sc.owner == null ? -1 : sc.owner.id));
				dataBase.putUTF(sc.name);
				dataBase.putChar((char) sc.currentScriptLine);
			}
		}
	}

	/**
	 * Applies back(l) to every registered script, alive or not.
	 */
	public void nowScriptBack(int l) {
		for (int i = 0; i < scriptList.size(); i++) {
			Script sc = (Script) scriptList.elementAt(i);
			sc.back(l);
		}
	}
}
