package framework.script;

/**
 * The indices below must match the positions in vars. Index 0 is always the current map number.
 */
public interface SysVars {
    /**
     * The var's labels explain for designer.
     */
    public String[] labels = { //
"当前地图编号", "金钱", "等级", "经验", "道具00", //
    };
    /**
     * The var's explain for script.
     */
    public String[] vars = { //
"curMapNo", "money", "lv", "exp", "item00", "item01", "item02", "item03", "item04", "item05", "item06", "item07", "item08", "item09", //
    };

    /**
     * <p>The System Variable's significance</p>
     * Remember: the first item in list always represents current map's id.
     */
    public int //
            CURR_MAP = 0, //
            MONEY = 1, LV = 2, EXP = 3, // 金钱,等级,经验
    Item00 = 4, Item01 = 5, Item02 = 6, Item03 = 7, Item04 = 8, Item05 = 9, Item06 = 10, Item07 = 11, Item08 = 12, Item09 = 13;
}
