package framework.script;

import Actor.AEnemy;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.beans.EnemyTemplate;
import framework.beans.Item;
import framework.beans.Mission;
import framework.entity.Entity;
import framework.map.MapManager;
import framework.map.event.Event;
import framework.map.perspective.PMap;
import framework.map.sprite.AnimatedBlock;
import framework.map.sprite.Role;
import framework.notifier.InfoNotify;
import framework.screen.AnimatedItem;
import framework.script.bean.Calcable;
import framework.script.bean.Const;
import framework.script.bean.Msg;
import framework.snd.MediaPlayer;
import framework.trailer.Movie;
import framework.util.Tool;

/**
 * 此类中的各个方法用于实现脚本命令
 */
public class ScFuncLib {

    public static CollisionArea[] simColl;
    public static int s_showMsgBoxFace = 0;

    /**
     * 设置常量的值
     *
     * @param varName 变量的名字
     * @param val     变量的值
     */
    public static void setConst(String varName, int val) {
        Const c = getConst(varName);
        c.setValue(val);
    }

    /**
     * 根据给定的字符串获取一个道具对象
     *
     * @param param 道具名
     */

    public static Item getItem(String param) {
        for (int i = 0; i < Global.itemList.length; i++) {
            if ((Global.itemList[i] != null) && Global.itemList[i].name.equals(param)) {
                return Global.itemList[i];
            }
        }
        return null;
    }

    public static Mission getMission(String param) {
        for (int i = 0; i < Global.missions.length; i++) {
            if (Global.missions[i].name.equals(param)) {
                return Global.missions[i];
            }
        }
        return null;
    }

    public static Mission getMission(int id) {
        return id < Global.missions.length ? Global.missions[id] : null;
    }


    /**
     * 获取具体一个常量对象
     *
     * @param varName 变量名，通常为常量名
     */
    public static Const getConst(String varName) {
        return (Const) Global.sconst.get(varName);
    }

    /**
     * 获取全局变量,找不到时获取当前脚本对象的局部变量
     *
     * @param script  当前脚本
     * @param varName 常量名
     */
    protected static Const getVar(Script script, String varName) {
        Const cnst = getConst(varName);
        if (cnst == null) {
            cnst = getLocalVar(script, varName);
        }
        return cnst;
    }

    /**
     * 获取局部变量
     *
     * @param script  当前脚本
     * @param varName 常量名
     */
    protected static Const getLocalVar(Script script, String varName) {
        int i;
        for (i = 0; i < script.localVar.size(); i++) {
            if (((Const) script.localVar.elementAt(i)).name.equals(varName)) {
                return (Const) script.localVar.elementAt(i);
            }
        }
        for (i = 0; i < script.tempVar.size(); i++) {
            if (((Const) script.tempVar.elementAt(i)).name.equals(varName)) {
                return (Const) script.tempVar.elementAt(i);
            }
        }
        return null;
    }

    public static Calcable getCalcable(Script script, String name) {
        Calcable calc = getVar(script, name);
        if (calc == null) {
            calc = getItem(name);
        }
        return calc;
    }

    /**
     * 进入商店
     *
     * @param main 游戏主类
     * @param type 商店类型
     * @param ids  商品编号数组
     */
    public static void enterShop(SimpleGame main, int type, int[] ids) {
        Global.notify.addElement(new InfoNotify("进入商店！", true));
    }

    /**
     * 将对话框中的参数动态替换,方括号中的变量名会被替换成该变量的值
     *
     * @param script 当前脚本
     * @param param  要替换的字符串
     *
     * @return 处理后的字符串
     */
    public static String parseParamInMsg(Script script, String param) {
        // A string without '[' is returned unchanged; with brackets, each "[name]" becomes the
        // integer value of that variable.
        if (param.indexOf('[') != -1) {
            StringBuffer result = new StringBuffer();
            int start = param.indexOf('['), end = 0;
            String content;
            result.append(param.substring(0, start));
            for (int i = start + 1; i < param.length(); i++) {
                if (param.charAt(i) == ']') {
                    end = i;
                    content = param.substring(start + 1, end);
                    // Each closing bracket looks up the name between the latest '[' and it; getVar
                    // returns null for an unknown name, so a bracket naming no variable fails
                    // here.
                    int value = getVar(script, content).getValue();
                    result.append(value);
                }
                // Each '[' after the first copies the literal text since the previous ']'. With
                // "a[x]b[y]c", start=1 copies "a", ']' at 3 adds x's value, '[' at 5 copies "b",
                // ']' at 7 adds y's value, and the tail "c" follows.
                if (param.charAt(i) == '[') {
                    start = i;
                    content = param.substring(end + 1, start);
                    result.append(content);
                }
            }
            // The text after the last ']' is appended once here, because the loop only copies text
            // that ends at a '['.
            result.append(param.substring(param.lastIndexOf(']') + 1));
            param = result.toString();
        }
        return param;
    }

    /**
     * 显示瞬时消息信息
     *
     * @param param    要显示的消息
     * @param blocking 剧情文件中得到的[是或no]，true表示[是]false表示no
     */
    public static void showInfo(String param, boolean blocking) {
        Global.notify.addElement(new InfoNotify(param, blocking));
    }

    /**
     * 设置场景的天气效果
     *
     * @param mm    地图管理对象,用于控制场景的天气
     * @param type  天气类型
     * @param level 天气下落的速度
     */
    public static void setWeather(MapManager mm, int type, int level, int wind) {
        mm.setEffect(type, level, wind);
    }

    /**
     * 将对话框中的文字进行分析,剥离出其中的颜色设置,并按宽度换行
     *
     * @param param 需要解析的字符串
     * @param width 对画框中的每行最大宽度
     */
    public static void parseBoxMsg(Script script, String param, int width) {
        Global.textMsg = getMsgColor(parseParamInMsg(script, param), width);
    }

    /**
     * 解析颜色标记
     *
     * @param param 需要解析的字符串
     * @param width 对画框中的每行最大宽度
     *
     * @return 解析完成后的字符串
     */
    public static String[] getMsgColor(String param, int width) {
        // Color marker characters are stripped from the text, and their colors and positions are
        // stored in Global.colorArray and Global.colorLoc for drawing.
        int i;
        int tempCalc = 0;
        for (i = 0; i < param.length(); i++) { //calc colour size
            char c = param.charAt(i);
            if (Msg.getColorId(c) != -1) {
                tempCalc++;
            }
        }
        // A first pass counts the markers so that both arrays have exactly one slot per marker.
        Global.colorArray = new int[tempCalc];
        Global.colorLoc = new int[tempCalc];
        tempCalc = 0;

        StringBuffer buffer = new StringBuffer();

        for (i = 0; i < param.length(); i++) { //get colour and location
            char c = param.charAt(i);
            int id = Msg.getColorId(c);
            if (id != -1) {
                Global.colorArray[tempCalc] = Msg.COLORS[id];
                // The position is an index into the stripped text: subtracting the markers already
                // removed gives, for "ab" with a marker before 'b' at index 2, location 2 - 0 = 2.
                Global.colorLoc[tempCalc] = i - tempCalc;
                tempCalc++;
            } else {
                buffer.append(c);
            }
        }
        // Wrapping happens after the markers are removed, so they take up no width.
        return Tool.cutString(Global.font, buffer.toString(), width);
    }

    /**
     * 显示对话面板
     *
     * @param npcId 对话时的头像编号参数
     * @param param 需要显示的内容
     */
    public static void showMsgBox(Script script, int npcId, int face, String param) {
        s_showMsgBoxFace = face;
        Global.textBoxNPC = npcId;
        SimpleGame.iconLoc = 1;
        // A negative npcId shows the box with no icon and leaves the text unparsed, so
        // Global.textMsg keeps its previous content.
        if (npcId > -1) {
            String head = Global.npcList[npcId].iconFile;
            // An empty icon file name drops any cached icon and uses the full width between the
            // side spacers.
            if (head.equals("")) {
                if (SimpleGame.msgIcon != null) {
                    SimpleGame.msgIcon.clear();
                    SimpleGame.msgIcon = null;
                }
                parseBoxMsg(script, param, Global.scrWidth - SimpleGame.spacerX * 2);
            } else {
                // The cached icon is reused only when its path ends with the same file name;
                // otherwise it is cleared first so only one icon stays loaded.
                if (SimpleGame.msgIcon != null && !SimpleGame.msgIcon.ag.path.endsWith(head + ".bin")) {
                    SimpleGame.msgIcon.clear();
                    SimpleGame.msgIcon = null;
                }
                if (SimpleGame.msgIcon == null) {
                    SimpleGame.msgIcon = new Playerr("/rpg/sprite/" + head);
                }
                if (npcId == 0) {
                    SimpleGame.iconLoc = 0;
                }
                // Collision area 0 of the face frame, when present, sets the text width, which
                // lets each portrait reserve its own text region.
                simColl = SimpleGame.msgIcon.getFrame(face).getCollisionAreas();
                if (simColl[0] != null) {
                    parseBoxMsg(script, param, simColl[0].width);
                } else {
                    parseBoxMsg(script, param, Global.scrWidth - SimpleGame.spacerX * 2);
                }
                SimpleGame.msgIcon.playAction(face, 1);
            }
        }
        Global.isTextBoxActive = true;
        SimpleGame.drawNum = 0;
        // Key state is reset so that the key press which triggered the dialog does not dismiss it
        // at once.
        Global.resetKeyState();
    }

    /**
     * 显示选择面板
     *
     * @param script  当前脚本
     * @param param   需要顯示的內容
     * @param sele1   选项1的内容
     * @param sele2   选项2的内容
     */
    public static void showChoice(Script script, String param, String sele1, String sele2) {
        parseBoxMsg(script, param, Global.scrWidth - SimpleGame.spacerX * 2);
        Global.choiceSelect1 = sele1;
        Global.choiceSelect2 = sele2;
        Global.isChoiceActive = true;
        SimpleGame.drawNum = 0;
    }

    /**
     * 显示清单选择面板
     *
     * @param script  当前脚本
     * @param param   需要顯示的內容
     * @param choice  选择项的内容
     */
    public static void showListChoice(Script script, String param, String[] choice) {
        String title = param;
        boolean addColor = true;
        for (int i = 0; i < Msg.LABELS.length; i++) {
            // A title that already starts with a label character keeps its own color; otherwise
            // "D" is prefixed as the default marker. An empty title throws here, because charAt(0)
            // is read.
            if (param.charAt(0) == Msg.LABELS[i]) {
                addColor = false;
                break;
            }
        }
        if (addColor) {
            title = "D" + param;
        }
        // The list box is three quarters of the screen width, e.g. 240 >> 2 * 3 = 180 when the
        // screen is 240 wide.
        int tempWidth = (Global.scrWidth >> 2) * 3;
        parseBoxMsg(script, title, tempWidth - SimpleGame.spacerX * 2);
        Global.listBoxMsg = choice;
        Global.isListBoxActive = true;
    }

    public static void showStory(SimpleGame game, Script script) {
        String ani = script.getStrValue(0);
        if (!ani.equals("")) {
            game.storyScreen = new Playerr("/rpg/sprite/" + ani);
        }
        String text = script.getStrValue(1);
        parseBoxMsg(script, text, Global.scrWidth - SimpleGame.spacerX * 2);
        Global.isStoryScreenActive = true;
        // The story text starts at the bottom edge of the screen, at y = scrHeight, with x fixed
        // at 20.
        Global.storyX = 20;
        Global.storyY = Global.scrHeight;
    }

    /**
     * 锁定或解锁主武将,保留,暂未实现
     *
     * @param lock 标识是否锁定
     */
    public static void lockHero(boolean lock) {
    }

    /**
     * 载入一个监视脚本并注册
     *
     * @param scriptName 脚本文件名
     */
    public static void loadMonitorScript(String scriptName) {
        // The script is loaded with the walking hero as its owner and is flagged as a monitor
        // before it is registered.
        Script sc = ScInterPreter.LoadScript("/rpg/script/" + scriptName, Global.walkHero, false);
        sc.isMonitorScript = true;
        ScInterPreter.regScript(sc);
    }

    /**
     * 强制某个npc(role)播放动作
     *
     * @param role   需要播放动作的npc
     * @param action 动作编号
     * @param time   播放的次数
     */
    public static void NpcPlayAction(Role role, int action, int time) {
        role.playActionForce(action, time);
    }

    /**
     * 在地图中添加一个事件
     *
     * @param map        当前地图
     * @param scriptName 事件脚本名
     * @param npcId      事件所属npc的编号
     * @param isQuick    是否是快速脚本
     */
    public static void loadEvent(PMap map, int x, int y, int width, int height, int style, boolean passable,
            String scriptName, int npcId, boolean isQuick) {
        // The role is looked up before the script is loaded and the event is created. The logging
        // and Event constructor read role.id and role, so an npcId with no role fails here.
        Role role = map.roleList.getRole(npcId);
        ScInterPreter.LoadScript(scriptName, role, isQuick);
        if (Sys.ENABLE_LOG) {
            System.out.println("find role " + role.id);
        }
        Event evt = new Event(passable, role);
        evt.scriptName = scriptName;
        evt.setLoacation(map, x, y, width, height);
        evt.setQuick(isQuick);
        evt.setEventStyle(map.mm, style);
        map.evtList.addElement(evt);
    }

    /**
     * 清除脚本并读入一个新的地图
     *
     * @param main  游戏主类
     * @param name  地图名
     * @param bornX 出生点x
     * @param bornY 出生点y
     */
    public static void loadMap(SimpleGame main, String name, int bornX, int bornY) {
        // Running scripts are cleared before the new map loads, so none of them keep acting on the
        // old map.
        ScInterPreter.clearScript();
        main.mm.map.loadMap(name, bornX, bornY, false, true);
    }

    /**
     * 清除所有UI动画项
     */
    public static void removeAllUIItems() {
        // Items are removed from index 0 until the list is empty, and each one is cleared before
        // removal so its resources are released.
        while (Global.uiItem.size() > 0) {
            AnimatedItem item = (AnimatedItem) Global.uiItem.elementAt(0);
            item.clear();
            Global.uiItem.removeElement(item);
        }
    }

    /**
     * 读入游戏存盘
     *
     * @param game     游戏主类
     * @param location 存盘位置
     */
    public static void loadGame(SimpleGame game, int location) {
        SimpleGame.save.loadGame(location);
    }

    /**
     * 保存游戏存盘，保留，暂时未启用
     */
    public static void saveGame(SimpleGame main, int loc) {
    }

    /**
     * 重新设置主角,保留,暂未实现
     *
     * @param mm     {@link MapManager}地图(场景)管理器
     * @param id     新武将id
     * @param entity 主角的实体信息
     */
    public static void setMainHero(MapManager mm, int id, Entity entity) {
    }

    /**
     * 播放影片
     *
     * @param game 游戏主类
     * @param name {@link SimpleGame#movie}名
     */
    public static Movie playMovie(SimpleGame game, String name) {
        game.movie.read(name);
        game.movie.start();
        return game.movie;
    }

    /**
     * 添加一个队员，保留，暂时未启用
     *
     * @param main 游戏主类
     * @param id   新队员的id值
     */
    public static void addTeam(SimpleGame main, int id) {
        if (Sys.ENABLE_LOG) {
            System.out.println("尚未编写");
        }
    }

    /**
     * 删除队员中的某队员，保留，暂时未启用
     *
     * @param main 游戏主类
     * @param id   队员的id值
     */
    public static void removeTeam(SimpleGame main, int id) {
        if (Sys.ENABLE_LOG) {
            System.out.println("尚未编写");
        }
    }

    /**
     * 命令某个npc(role)行走
     *
     * @param owner 需要行走的npc
     * @param x     行走参数
     * @param step  行走的步数
     */
    public static void walkNpc(Role owner, int x, int step) {
        owner.walk(x, step);
    }


    public static void clearEnemy(SimpleGame game) {
        for (Role start = game.mm.map.roleList.start; start != null; start = start.next) {
            // Roles of type 3 are only hidden, not removed from the role list.
            if (start.type == 3) {
                start.setVisible(false);
            }
        }
    }

    /**
     * 在地图的某个格子处添加一个敌人
     *
     * @param mm    {@link MapManager}地图(场景)管理器
     * @param id    敌人模板的编号
     * @param xTile 地图上的x格
     * @param yTile 地图上的y格
     */
    public static void loadEnemy(MapManager mm, int id, int lv, int xTile, int yTile, PMap map) {
        EnemyTemplate et = Global.getEnemy(id);
        AEnemy enemy = new AEnemy(mm.heroes[0], mm.entity, map, et);
        enemy.setVisible(true);
        enemy.setTarget(mm.heroes[0]);
        // The enemy is placed at the center of its tile. With tileWH 16, tile (2,3) gives (40,56).
        enemy.setLocation(PMap.tileWH * xTile + (PMap.tileWH >> 1), PMap.tileWH * yTile + (PMap.tileWH >> 1));
        map.roleList.add(enemy);
        // A new role changes the draw order, so the map is flagged to re-sort its sprites.
        map.needSortSpr = true;
    }

    /**
     * The enemy is only created; the caller must add it to a map.
     */
    public static AEnemy loadEnemy(Entity entity, EnemyTemplate et, PMap map) {
        return new AEnemy(Global.walkHero, entity, map, et);
    }

    /**
     * 游戏结束
     *
     * @param game 游戏主类
     */
    public static void gameOver(SimpleGame game) {
        Global.notify.addElement(new InfoNotify("游戏结束！", true));
        game.setCurrSys(game.cover, -1, true, true, true);
    }

    /**
     * 游戏通关
     *
     * @param game 游戏主类
     */
    public static void gameFinish(SimpleGame game) {
        Global.notify.addElement(new InfoNotify("游戏完成！", true));
        game.setCurrSys(game.cover, -1, true, true, false);
    }

    /**
     * 屏幕震动
     *
     * @param times 震动的次数
     */
    public static void shock(int times) {
        SimpleGame.shockRemain = times;
    }

    /**
     * 屏幕震动
     *
     * @param times 震动的次数
     * @param type  震动的方式
     */
    public static void shock(int times, int type) {
        // The count is doubled here, which the single-argument overload does not do, so each
        // requested shake gives two ticks.
        SimpleGame.shockRemain = (times << 1);
        SimpleGame.shockType = (byte) type;
    }

    /**
     * 屏幕变色,以达到屏幕闪光/灯光灭灯的效果
     *
     * @param times  变色的次数
     * @param color  变色时使用的颜色
     * @param color2 变色恢复时使用的颜色
     */
    public static void splash(int times, int color, int color2) {
        // The count is doubled, giving two steps per flash, one with each color.
        SimpleGame.splashRemain = (times << 1);
        SimpleGame.splashColor = color;
        SimpleGame.splashColor2 = color2;
    }

    /**
     * 主角重生,尚未实现
     *
     * @param game 游戏主类
     */
    public static void revive(SimpleGame game) {
        if (Sys.ENABLE_LOG) {
            System.out.println("尚未编写");
        }
    }

    /**
     * 在地图中添加子弹,保留,暂未实现
     *
     * @param mm {@link MapManager}地图(场景)管理器
     */
    public static void addBullet(MapManager mm, int x, int y, int vx, int vy, int ax, int ay, int hurtValue, int type, int level, boolean multiHurt, boolean cycle, Playerr ag, int aniNo) {
    }

    /**
     * 开/关整个屏幕
     *
     * @param game  游戏主类
     * @param black 屏幕关闭/屏幕颜色渐变到黑屏
     */
    public static void blackScreen(SimpleGame game, boolean black) {
        game.blackScreen(black);
    }

    /**
     * 控制当前地图是否要自动更新
     *
     * @param shutDown false:更新/true:停止
     */
    public static void shutDownMap(SimpleGame game, boolean shutDown) {
        game.mm.map.shutDownMap = shutDown;
    }

    /**
     * 在地图的某个位置放置物品,保留,暂未实现
     *
     * @param xTile 地图上的x处
     * @param yTile 地图上的y处
     * @param item  所放的物品
     */
    public static void addPickItems(int xTile, int yTile, Item[] item) {
    }

    /**
     * 停止并移除所有脚本
     */
    public static void stopAllScripts() {
        ScInterPreter.scriptList.removeAllElements();
    }

    /**
     * 按屏幕尺寸的百分比重设场景的显示区域
     *
     * @param game 游戏主类
     * @param x    scaleX
     * @param y    scaleY
     */
    public static void SetSceneSize(SimpleGame game, int x, int y, int x2, int y2) {
        // The arguments are percentages of the screen. x=10 on a 240-wide screen gives 24.
        game.x = Global.scrWidth * x / 100;
        game.y = Global.scrHeight * y / 100;
        game.x2 = Global.scrWidth * x2 / 100;
        game.y2 = Global.scrHeight * y2 / 100;
    }

    /**
     * 让地图中的某个Role显示一个表情动画。
     *
     * @param game  游戏主类
     * @param npcnum 地图中npc的下标值
     * @param emo   在表情数组中的下标值
     */

    public static void showNpcEmo(SimpleGame game, int npcnum, int emo) {
        if (emo > -1) {
            Role r = game.mm.map.roleList.getRole(npcnum);
            if (r != null) {
                r.showEmo(emo);
            }
        }
    }

    /**
     * 播放声音
     *
     * @param game 游戏主类
     * @param path 声音的路径
     * @param times 循环的次数
     */
    public static void playSound(SimpleGame game, String path, int times) {
        // The old player is stopped and released before the new one is made. A null game.player
        // fails here, unlike in stopSound.
        game.player.stop();
        game.player.release();
        game.player = null;
        game.player = new MediaPlayer(path, times);
        game.player.play();
    }

    /**
     * 停止当前播放的声音
     *
     * @param game 游戏主类
     */
    public static void stopSound(SimpleGame game) {
        if (game.player != null) {
            game.player.stop();
        }
    }

    /**
     * 控制当前的地图(场景)图层中某个精灵是否显示
     *
     * @param game    游戏主类
     * @param layer   MapSprite所在的图层(0为底层,1为中层,2为顶层)
     * @param index   MapSprite在图层集合中的下标
     * @param visible 是否显示(true为显示,false为隐藏)
     */
    public static void setMapSpriteVisible(SimpleGame game, int layer, int index, boolean visible) {
        // Any layer other than 0 to 2 is ignored. Index is not bounds-checked.
        switch (layer) {
            case 0:
                game.mm.map.mapSprite_bottom[index].setVisible(visible);
                break;
            case 1:
                game.mm.map.mapSprite[index].setVisible(visible);
                break;
            case 2:
                game.mm.map.mapSprite_top[index].setVisible(visible);
                break;
        }
    }

    /**
     * 播放动画,此动画会渲染到游戏地图(场景)中
     *
     * @param name   动画的名字
     * @param count  动画播放的次数
     * @param x      x起始坐标
     * @param y      y起始坐标
     * @param level  动画渲染的层次
     * @param animId 动画的ID值
     */
    public static AnimatedBlock playAnimation(SimpleGame game, String name, int count, int x, int y, int level, int animId) {
        AnimatedBlock block = new AnimatedBlock(name, animId, count);
        block.setLocation(x, y);
        game.mm.map.insertSprite(block, level);
        return block;
    }

    /**
     * 播放UI界面上的动画,已存在同id的动画时重新定位并播放该动画
     *
     * @param game   游戏主类
     * @param name   动画的名字,会到/rpg/sprite/中搜寻
     * @param id     精灵的id(此ID为String类型),为空串""时总是新建动画
     * @param count  动画播放的次数
     * @param x      x起始坐标
     * @param y      y起始坐标
     * @param animId 该精灵动画在当前子图集合中的下标
     */
    public static AnimatedItem playUIAnimation(SimpleGame game, String name, String id, int count, int x, int y, int animId) {
        // The Playerr is built before the id search, so a new one is created even when an existing
        // item is reused.
        Playerr player = new Playerr("/rpg/sprite/" + name);
        // An empty id skips the search, so a new item is always added.
        for (int i = 0; i < Global.uiItem.size() && !id.equals(""); i++) {
            AnimatedItem item = (AnimatedItem) Global.uiItem.elementAt(i);
            if (id.equals(item.animId)) {
                item.x = x;
                item.y = y;
                item.ag.playAction(animId, count);
                return item;
            }
        }
        AnimatedItem block = new AnimatedItem(player, x, y, animId, count);
        block.animId = id;
        Global.uiItem.addElement(block);
        return block;
    }

    /**
     * 移动地图的焦点(以位置为准)
     *
     * @param game 游戏主类
     * @param x    x终点
     * @param y    y终点
     */
    public static void moveFocus(SimpleGame game, int x, int y) {
        int tileWidth = game.mm.map.getCellWidth();
        int tileHeight = game.mm.map.getCellHeight();
        // The shift binds after the sum, so the offset is (scrWidth + tileWidth) / 2. For 240 and
        // 16 that is 128. The result is stored as the distance still left to move from the current
        // view.
        Global.focusMoveX = x - (Global.scrWidth + tileWidth >> 1) - game.mm.map.viewX;
        Global.focusMoveY = y - (Global.scrHeight + tileHeight >> 1) - game.mm.map.viewY;
    }

    /**
     * 开始游戏,调用{@link MapManager#initDefaultStart()}进行初始化,并调用{@link MapManager#loadDefaultMap}进行载入
     *
     * @param game 游戏主类
     */
    public static void startGame(SimpleGame game) {
        game.mm.initDefaultStart();
        game.mm.loadDefaultMap();
    }

    /**
     * 移动摄像机焦点(绝对坐标屏幕焦点)
     *
     * @param game 游戏主类
     * @param x    x坐标
     * @param y    y坐标
     */
    public static void SetCameraLoc(SimpleGame game, int x, int y) {
        PMap map = game.mm.map;
        // The horizontal center uses sceneWidth while the vertical one uses scrHeight;
        // adjustViewPort then clamps the view.
        map.viewX = x - (Global.sceneWidth >> 1);
        map.viewY = y - (Global.scrHeight >> 1);
        map.adjustViewPort();
    }
}
