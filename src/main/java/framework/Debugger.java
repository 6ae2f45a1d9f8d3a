/*
 * Applies developer settings from /rpg/debug.property to jump straight into a game state.
 * debugProperty parses key=value lines, and only when debugOn=true does it call loadMap, then
 * playMovie for the trailer type, then defineItem, setHeroMode and defineMission. Each helper
 * writes directly into Global, Sys or SimpleGame.instance, so the game data and instance must
 * already exist.
 */
package framework;

import framework.script.ScFuncLib;
import framework.util.CatLog;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * 用于debug的工具类
 * 
 */
public class Debugger {

    public static final int ITEM_NONE = 0;

    public static final int ITEM_ALL = 1;

    /**
     * Calls Global.loadBin and initDefaultStart on SimpleGame.instance.mm before passing the map
     * name and start coordinates to ScFuncLib.loadMap.
     */
    public static void loadMap(String mapName, int bornX, int bornY) {
        Global.loadBin();
        SimpleGame.instance.mm.initDefaultStart();
        ScFuncLib.loadMap(SimpleGame.instance, mapName, bornX, bornY);
    }

    /**
     * The movie is read and started before setCurrSys makes it the current system.
     */
    public static void playMovie(String movieName) {
        SimpleGame.instance.movie.read(movieName);
        SimpleGame.instance.movie.start();
        SimpleGame.instance.setCurrSys(SimpleGame.instance.movie, -1, true, true, true);
    }

    /**
     * Only 0 and 1 change Sys.MODE_UNDEAD; any other value leaves it as it was.
     */
    public static void setHeroMode(int mode) {
        if (mode == 0) {
            Sys.MODE_UNDEAD = false;
        }
        else if (mode == 1) {
            Sys.MODE_UNDEAD = true;
        }
    }

    /**
     * list holds pairs of mission index and state, so its length must be even; e.g. {2, 1} sets
     * Global.missions[2].state to 1.
     */
    public static void defineMission(int[] list) {
        for(int i=0; i < list.length; i+=2) {
            Global.missions[list[i]].state = list[i+1];
        }
    }

    /**
     * Uses the same pair layout for items: {3, 10, 5, 2} calls setValue(10) on item 3 and
     * setValue(2) on item 5.
     */
    public static void defineItem(int[] sum) {
        for (int i = 0; i < sum.length; i+=2) {
            Global.itemList[sum[i]].setValue(sum[i+1]);
        }
    }

    /**
     * 读取属性文件并进行debug解析和初始化
     */
    public static void debugProperty() {
        boolean debugOn = false;
        String mapName = "";
        int bornX = 0;
        int bornY = 0;
        int heroMode = 0;
        int[] missionState = null;
        int[] itemSum = null;
        String debugType = null;
        String movieName = null;
        try (DataInputStream din = Tool.getDataInputStream("/rpg/debug.property")) {
            // Reads as many bytes as available() reports in a single read, then splits the text on
            // CRLF, so lines ended by a bare LF stay joined.
            byte[] b = new byte[din.available()];
            din.read(b);
            String[] infos = Tool.split(new String(b), "\r\n");

            for (int i = 0; i < infos.length; i++) {
                // attrs[0] is the key and attrs[1] the value; keys not listed below are ignored.
                String[] attrs = Tool.split(infos[i], "=");
                // test开关，属性设定为true时开启debug，否则跳过本文件
                if (attrs[0].equals("debugOn")) {
                    if (attrs[1].equals("true")) {
                        debugOn = true;
                    } else {
                        debugOn = false;
                    }
                    // A debugOn value other than true stops parsing at once and nothing is
                    // applied. With no debugOn line nothing is applied either, because debugOn
                    // starts false.
                    if (!debugOn) break;
                } else if (attrs[0].equals("mapName")) {
                    mapName = attrs[1];
                } else if (attrs[0].equals("movieName")) {
                    movieName = attrs[1];
                } else if (attrs[0].equals("debugType")) {
                    debugType = attrs[1];
                } else if (attrs[0].equals("bornX")) {
                    bornX = Integer.parseInt(attrs[1]);
                } else if (attrs[0].equals("bornY")) {
                    bornY = Integer.parseInt(attrs[1]);
                } else if (attrs[0].equals("mode")) {
                    heroMode = Integer.parseInt(attrs[1]);
                } else if (attrs[0].equals("item")) {
                    String[] items = Tool.split(attrs[1], " ");
                    // Space-separated numbers are collected, then copied into an int array; a
                    // later item line replaces an earlier one.
                    Vector vec = new Vector();
                    for (int j = 0; j < items.length; j++) {
                        vec.addElement(new Integer(Integer.parseInt(items[j])));
                    }
                    itemSum = new int[vec.size()];
                    for (int j = 0; j < vec.size(); j++) {
                        itemSum[j] = ((Integer)vec.elementAt(j)).intValue();
                    }
                } else if (attrs[0].equals("mission")) {
                    String[] missionAttrs = Tool.split(attrs[1], " ");
                    Vector vec = new Vector();
                    for (int j = 0; j < missionAttrs.length; j++) {
                        vec.addElement(new Integer(Integer.parseInt(missionAttrs[j])));
                    }
                    missionState = new int[vec.size()];
                    for (int j = 0; j < vec.size(); j++) {
                        missionState[j] = ((Integer)vec.elementAt(j)).intValue();
                    }
                }
            }
        } catch (IOException e) {
            // A read failure turns debug off, so the game state is left untouched.
            debugOn = false;
            if(Sys.ENABLE_LOG) {
                System.out.println("exception on debug");
            }
            CatLog.printError(e);
        }

        if (debugOn) {

            // 读取属性后开始执行
            loadMap(mapName, bornX, bornY);
            // Only debugType trailer adds a movie; map or any other value stops after loadMap.
            if(!debugType.equals("map")) {
                if (debugType.equals("trailer")) {
                    playMovie(movieName);
                }
            }
            // 物品和任务按 编号/值 成对给出
            if(itemSum != null && (itemSum.length % 2) == 0) {
                defineItem(itemSum);
            }
            // Runs even without a mode line, where the default 0 sets MODE_UNDEAD to false.
            setHeroMode(heroMode);
            if(missionState != null && (missionState.length % 2) == 0) {
                defineMission(missionState);
            }
        }
    
    }

}
