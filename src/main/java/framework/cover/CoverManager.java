/*
 * Runs the game's start-up front end as a SubSys state machine. The `state` field picks which
 * branch of logic() runs and which drawing routine paint() uses each frame. It starts in MUSIC,
 * which sets sound from GameInterface, loads the bin data and moves to the main menu. From there,
 * menu touches map through menuOrder to the help, about, save-slot, exit and sound-toggle screens.
 * Starting a game goes through startGame() and delrms(), which reset shared Global, hero and
 * AEnemy state, while loading a slot goes through ScFuncLib.loadGame. init() must run before
 * logic() or paint(), because it builds the Playerr sprites and collision-area arrays both of them
 * read, and clear() nulls those again.
 */
package framework.cover;

import Actor.AEnemy;

import android.content.Intent;
import android.net.Uri;

import cat.platform.j2me.MainLet;
import cat.platform.j2me.MyGameCanvas;

import cn.cmgame.billing.api.GameInterface;

import com.nordanex.ShanZhaiActivity;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.beans.Mission;
import framework.beans.WeaponName;
import framework.script.ScFuncLib;
import framework.snd.MediaPlayer;
import framework.storage.DataBase;
import framework.util.Painter;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏启动时封面处理类,包含logo,封面,数据读取
 */
public class CoverManager implements SubSys {
    // logo循环几次的上限值
    public static int logoLimit = 60;
    // 当前logo
    public Image[] logo;
    /**
     * Index into logo of the image drawLogo paints; it advances once logoCounter has passed
     * logoLimit.
     */
    public int currLogo;
    /**
     * Frames spent on the current logo; drawLogo counts it from 0 up to logoLimit and then resets
     * it to 0.
     */
    public int logoCounter;
    /**
     * Number of images loadLogo actually found; drawLogo stops advancing currLogo at logoSum - 1.
     */
    private static int logoSum = 1;

    // 封面动画人物
    public Playerr main;

    // 封面Menu的事着范围
    public CollisionArea[] simColl_1;

    /**
     * Taken in init() from systemmain frame 3; area 0 is the help text box, whose x feeds
     * readHelp's wrap width and whose height sets the lines per page in drawHelp.
     */
    public CollisionArea[] simColl_3;
    /**
     * Taken from systemmain frame 4; area 0 is the window the about text scrolls through, and its
     * width is the wrap width used by readAbout.
     */
    public CollisionArea[] simColl_4;
    /**
     * Areas of main frame 12, the dialog box; caseScreen_rms treats area 1 as accept and area 2 as
     * back, and area 0's width wraps the dialog text.
     */
    public CollisionArea[] simColl_12;
    /**
     * Areas of systemmain frame 1: areas 0 to 2 anchor the slot text, 6 to 8 the saved-slot
     * markers, 9 onward are the slot touch targets, and 12 is the back button.
     */
    public CollisionArea[] simColl_Continue;
    /**
     * Same frame 3 as simColl_3; the help and about screens use area 1 to leave and areas 2 and 3
     * to page up and down.
     */
    public CollisionArea[] simColl_Help;

    // 封面系统人物
    public Playerr systemmain;
    // 封面Menu行间距
    public static int spacerX = 25;
    public static int spacerY = 10;
    public CollisionArea[] simColl_0;
    public CollisionArea[] simColl_2;
    /**
     * Filled from main frame 13 in init().
     */
    public CollisionArea[] simColl_13;

    /**
     * Drawn 110 by 50 pixels in from the bottom-right corner on every main-menu state;
     * pointerPressed reacts to touches in roughly that corner.
     */
    private Image moreGame;

    // 游戏状态
    public static final int MOREGAME = 212;
    /**
     * Values held in `state`; MENU_* values mark the highlighted main-menu item, and SCREEN_*
     * values are the sub-screens opened from them.
     */
    public static final int LOGO = 0;
    public static final int CG = 1;
    public static final int MENU_NEW = 2;
    public static final int MENU_CONTINUE = 3;
    public static final int MENU_SETTING = 4;
    public static final int MENU_HELP = 5;
    public static final int MENU_ABOUT = 6;
    public static final int MENU_EXIT = 7;
    public static final int SCREEN_CONTINUE = 8;
    public static final int SCREEN_HELP = 10;
    public static final int SCREEN_ABOUT = 11;
    public static final int SCREEN_EXIT = 12;
    public static final int SCREEN_GAMEOVER = 13;
    public static final int MUSIC = 14;
    public static final int SCREEN_GAMEFINISH = 16;
    public static final int MENU_SHOW = 20;
    public static final int MENU_MOREGAME = 21;
    public static final int SCREEN_MOREGAME = 22;

    /**
     * Handled together with SCREEN_MOREGAME in both logic() and paint().
     */
    public static final int LAST = 23;

    /** 菜单显示项目 */
    int menucount = 0;
    /**
     * Seven entries, so logic() tests simColl_1 areas 2 through 8; MENU_MOREGAME sits at index 2
     * and is reached through area 4.
     */
    int[] menuOrder = {MENU_NEW, MENU_CONTINUE, MENU_MOREGAME, MENU_HELP, MENU_ABOUT, MENU_EXIT, MENU_SETTING};

    /**
     * Starting in MUSIC means the first logic() call sets sound and loads data before any menu is
     * shown.
     */
    public int state = MUSIC;

    /**
     * At 0, menu touches are handled normally; any other value makes logic() wait for Confirm
     * (delete slot 0 and start anew) or RightCmd (back), and at 1 under MENU_NEW drawMainMenu
     * shows the delete prompt.
     */
    int choose = 0;

    public SimpleGame game;

    /**
     * 分页显示的帮助页数
     */
    public int helpPage;
    /**
     * Set by readHelp to the number of help pages, rounded up; caseScreen_Help lets helpPage reach
     * this value.
     */
    public static int pageSum;

    /**
     * Screen y of the first about line; drawAbout lowers it by movingSpeed each frame, and init()
     * and caseScreen_About put it back just below the about window.
     */
    private int offsetY = Global.scrHeight;

    private int movingSpeed = 2;
    public static String[] about;

    public static String[] help;

    /**
     * Becomes true once a slot is touched on the continue screen; it routes logic() to
     * caseScreen_rms and makes drawContinue overlay the slot dialog.
     */
    private boolean m_RmsLogic;

    /**
     * Set by every caseScreen_rms call and cleared when that dialog closes; drawScreen_rms paints
     * nothing while it is false.
     */
    private boolean m_isRms;

    /**
     * Slot index picked in caseScreen_Continue; it indexes Global.rmsExists and rmsStrings and is
     * passed to ScFuncLib.loadGame.
     */
    private int selectedDb;

    /**
     * Only the logos load here; sprites, collision areas and text wait for init().
     */
    public CoverManager(SimpleGame game) {
        this.game = game;
        loadLogo();
    }

    /**
     * Splits the fixed help text at each '|', wraps every piece to w - 2x pixels with Global.font,
     * and flattens all wrapped rows into one array. It also sets pageSum as a side effect. h must
     * be at least twice Global.fontHeight, or pageLine is 0 and the division throws
     * ArithmeticException.
     */
    public static String[] readHelp( int x, int y, int w, int h ) {
        String file = "操作说明 :|点击左右方向图标，左右移动角色。|点击上方向图标上跳。|点击左上和右上图标，左上跳和右上跳。|点击攻击图标攻击。|点击地图图标，开启世界地图。|点击武器技能图标，切换武器技能。|点击血瓶图标，使用加血瓶。|点击系统图标，打开系统菜单。|";
        String temp[] = Tool.split(file, "|");
        Vector vec = new Vector();
        for (int i = 0; i < temp.length; i++) {
            // With init()'s arguments, x is the help box's left edge on screen, so w - 2x is the
            // box width on a centred box; for example scrWidth 480 and area x -150 give x = 90 and
            // width 300.
            String rows[] = Tool.cutString(Global.font, temp[i], w - x * 2);
            for (int j = 0; j < rows.length; j++) {
                String string = rows[j];
                vec.addElement(string);
            }
        }
        String help[] = new String[vec.size()];
        vec.copyInto(help);

        // One font line is held back from h; for example h 320 and fontHeight 20 give (320 - 20) /
        // 20 = 15 lines per page.
        int pageLine = (h - Global.fontHeight) / Global.fontHeight;
        // Ceiling division: 31 lines at 15 per page give 31 / 15 = 2 plus 1 for the remainder, so
        // 3 pages.
        pageSum = help.length / pageLine + (help.length % pageLine == 0 ? 0 : 1);
        return help;
    }

    /**
     * Wraps the version text to the about window width, so simColl_4 must already be set by init()
     * before this runs.
     */
    public String[] readAbout() {
        String text = "游戏版本号：1.0";
        String temp[] = Tool.split(text, "|");
        String rows[];
        Vector vec = new Vector();
        for (int i = 0; i < temp.length; i++) {
            rows = Tool.cutString(Global.font, temp[i], simColl_4[0].width);
            for (int j = 0; j < rows.length; j++) {
                String string = rows[j];
                vec.addElement(string);
            }
        }
        String about[] = new String[vec.size()];
        vec.copyInto(about);
        return about;
    }

    @Override
    public void init() {
        // Loads every image and sprite the cover screens draw; logic() and paint() dereference
        // these, so init() has to come first.
        moreGame = Tool.getImage("/rpg/img/xuanxiang4.png");
        moreGameImg = Tool.getImage("/rpg/sprite/moregame.png");
        moreGameImg1 = Tool.getImage("/rpg/sprite/moreGame2.png");
        moreGameImg2 = Tool.getImage("/rpg/sprite/moreGame1.png");
        main = new Playerr("/rpg/sprite/Cover", false);
        systemmain = new Playerr("/rpg/sprite/U03", false);
        main.setActorEffect(main.effData, 0, 8, 0, 0, -1, 1, 1, -1, 1, -1, null);
        // Collision areas are stored relative to the screen centre; every drawing and touch
        // routine adds scrWidth >> 1 and scrHeight >> 1 to them.
        simColl_3 = systemmain.getFrame(3).getCollisionAreas();
        simColl_4 = systemmain.getFrame(4).getCollisionAreas();
        simColl_1 = main.getFrame(0).getCollisionAreas();
        simColl_12 = main.getFrame(12).getCollisionAreas();
        simColl_13 = main.getFrame(13).getCollisionAreas();
        simColl_Continue = systemmain.getFrame(1).getCollisionAreas();
        simColl_Help = systemmain.getFrame(3).getCollisionAreas();
        // 读取游戏序号
        if (Global.rmsPublicExists(0, Global.rmsRoot + 3)) {
            SimpleGame.save.loadGamePublic();
        }
        // Passing the box position as screen coordinates makes readHelp wrap to the box width, and
        // scrHeight as h sets pageSum.
        help = readHelp(simColl_3[0].x +( Global.scrWidth>>1), simColl_3[0].y +(Global.scrHeight>>1), Global.scrWidth, Global.scrHeight);
        about = readAbout();
        // OFFSET Y
        offsetY = (Global.scrHeight >> 1) + simColl_4[0].y + simColl_4[0].height;
        // Music starts looping here when enabled, and the MUSIC state in logic() applies the same
        // setting again.
        if (GameInterface.isMusicEnabled()) {
            Global.enableSound = true ;
            MediaPlayer.setPlayBackLoop(true);
            Global.sound = "0.mid";
            game.playSound();
        }
    }

    /**
     * 加载logo图片
     */
    private void loadLogo() {
        // Tries /logo_0.png to /logo_2.png. A missing logo_0 is skipped and loading goes on, but
        // any later gap stops it. If only logo_0 and logo_1 exist, logoSum is 2; if none exist,
        // logo is an empty array.
        Vector logos = new Vector();
        Image temp = null;
        for (int i = 0; i < 3; i++) {
            temp = null;
            try {
                temp = Image.createImage("/logo_" + i + ".png");
            } catch (IOException e) {
            }
            if (temp == null) {
                if (i == 0) {
                    state = MUSIC;
                    continue;
                }
                break;
            }
            logos.addElement(temp);
        }
        logoSum = logos.size();
        logo = new Image[logoSum];
        logos.copyInto(logo);
        logos.removeAllElements();
    }

    /**
     * Puts every piece of progress back to a new-game start: weapon levels 1, maps 0 and 1 open,
     * no money or items, hero hp entries 3000, stage and map openings copied from the tem* tables,
     * all missions at state 0, no active mission, and the AEnemy combat flags reset.
     */
    public void delrms() {

        for (int i = 0; i < Global.AlevelWeapon.length; i++) {
            Global.AlevelWeapon[i] = 1;
        }
        // WeaponName is reloaded right after every weapon level is set back to 1.
        WeaponName.load();
        for (int i = 0; i < Global.mapopen.length; i++) {
            if (i == 0 || i == 1) {
                Global.mapopen[i] = 1;
            } else {
                Global.mapopen[i] = 0;
            }
        }
        Global.money = 0;
        Global.s_sisRunScript_100 = false;
        Global.s_sisRunScript_302 = false;
        Global.s_sisRunScript_703 = false;
        Global.s_sisRunScript_703_0 = false;
        Global.s_sisRunScript_703_1 = false;
        Global.Alevel = 1;
        Global.AlevelHp = 1;
        Global.walkHero.gameMode = 0;
        Global.walkHero.ani_mode_start = 0;
        // Both hp entries get 3000, while mp[0] is copied from mp[1].
        Global.walkHero.hp[0] = Global.walkHero.hp[1] = 3000;
        Global.walkHero.mp[0] = Global.walkHero.mp[1];
        Global.walkHero.weaptype = 0;
        Global.walkHero.atttype = 0;
        Global.weaponDAtt = 0;
        Global.propDAtt = 0;
        Global.weaponAtt = 0;
        Global.propAtt = 0;
        Global.propDef = 0;
        Global.propBlood = 0;
        for (int i = 0; i < Global.propnum.length; i++) {
            Global.propnum[i] = 0;
        }
        Global.propnum[0] = 0;
        Global.propnum[1] = 0;
        Global.propnum[2] = 0;
        Global.propnum[3] = 0;
        for (int i = 0; i < Global.stageisopen.length; i++) {
            // The open flags are restored from the temstageisopen copy instead of being zeroed, so
            // the starting stages stay open.
            Global.stageisopen[i] = Global.temstageisopen[i];
        }
        for (int i = 0; i < Global.mapisopen.length; i++) {
            for (int j = 0; j < Global.mapisopen[i].length; j++) {
                // Only the entry at index 1 of each map record is restored from temmapisopen; the
                // other entries keep their values.
                Global.mapisopen[i][j][1] = Global.temmapisopen[i][j][1];
            }
        }
        for (int i = 0; i < Global.missions.length; i++) {
            Mission m = Global.missions[i];
            m.state = 0;
        }
        // -1 marks that no mission is active.
        Global.missionId = -1;
        Global.issave = 0;
        Global.hpBox = 0;
        AEnemy.s_isFarAttack = false;
        AEnemy.s_isNear = false;
        AEnemy.s_isSkill = false;
        AEnemy.s_enemyHitCount = 0;
        AEnemy.s_hitAttackOver = false;
        // After the reset only s_hitO is true among the hit-stage flags.
        AEnemy.s_hitO = true;
        AEnemy.s_hitT = false;
        AEnemy.s_hitTh = false;
        AEnemy.s_hitF = false;
    }

    @Override
    public void logic() {
        // Handles input for the current state, moving between states as touches or keys arrive;
        // key state is cleared at the end of every call.
        switch (state) {
            case LOGO:
                break;

            case MENU_NEW:

            case MENU_CONTINUE:

            case MENU_SETTING:

            case MENU_HELP:

            case MENU_ABOUT:

            case MENU_EXIT:

            case MENU_MOREGAME:
                // While choose is 0 the menu reacts to touches; otherwise it waits on the
                // delete-save prompt below.
                if (choose == 0) {

                    if (state == MENU_CONTINUE) {
                        menucount = 1;
                    }
                    // Menu hit areas are indexed from MENU_NEW (2) upward, so the area index w
                    // maps to menuOrder[w - MENU_NEW]; area 2 is MENU_NEW, area 3 is
                    // MENU_CONTINUE, and area 8 is MENU_SETTING. Reordering menuOrder changes
                    // which item each touch area opens.
                    for (int w = MENU_NEW; w < menuOrder.length + MENU_NEW; w++) {
                        // clear() nulls simColl_1, so touch tests are skipped until init() runs
                        // again.
                        if (simColl_1 != null) {
                            if (Tool.pointInRect(simColl_1, w, true)) {

                                state = menuOrder[w - MENU_NEW];
                                switch (state) {

                                    // Starts and resets a new game, then sets state by the saved
                                    // slots: with rmsExists {false, true, false}, i = 0 sets
                                    // MENU_NEW and i = 1 sets MENU_CONTINUE and stops; with no
                                    // saves it ends at MENU_NEW.
                                    case MENU_NEW:
                                        startGame();
                                        delrms();
                                        for (int i = 0; i < Global.maxRMSLoc; i++) {
                                            if (Global.rmsExists[i]) {
                                                state = MENU_CONTINUE;
                                                break;
                                            } else
                                                state = MENU_NEW;
                                        }
                                        break;
                                    case MENU_CONTINUE:
                                        state = SCREEN_CONTINUE;
                                        break;
                                    case MENU_HELP:
                                        state = SCREEN_HELP;
                                        break;
                                    case MENU_ABOUT:
                                        state = SCREEN_ABOUT;
                                        break;
                                    case MENU_EXIT:
                                        ShanZhaiActivity.getInstance().OnExit();
                                        break;
                                    case MENU_SETTING:
                                        // The sound item toggles Global.enableSound and starts or
                                        // stops the looping 0.mid at once.
                                        Global.enableSound = !Global.enableSound;
                                        if (Global.enableSound) {
                                            MediaPlayer.setPlayBackLoop(true);
                                            Global.sound = "0.mid";
                                            game.playSound();
                                        } else {
                                            game.stopSound();
                                        }
                                        break;

                                    default:
                                        break;
                                }

                                // Leaves the area loop after the first hit, so at most one menu
                                // item acts per frame.
                                break;
                            }
                        }

                    }
                } else {
                    // Confirm deletes save slot 0, starts and resets a new game and then calls
                    // Global.loadsave(); RightCmd only closes the prompt.
                    if (Global.Confirm()) {
                        SimpleGame.save.deleteGame(0);
                        startGame();
                        delrms();
                        Global.loadsave();
                        choose = 0;
                    } else if (Global.RightCmd()) {
                        choose = 0;
                    }
                }
                break;
            case SCREEN_CONTINUE:
                // Once a slot has been touched, input goes to the load-or-new dialog instead of
                // the slot list.
                if (m_RmsLogic) {
                    caseScreen_rms();
                } else {
                    caseScreen_Continue();
                }
                break;
            case SCREEN_HELP:
                caseScreen_Help();
                break;
            case SCREEN_ABOUT:
                caseScreen_About();
                break;
            case SCREEN_EXIT:
                caseScreen_exit();
                break;
            case SCREEN_GAMEOVER:
                caseScreen_Gameover();
                break;
            // Follows the platform music setting, loads bin data, then shows MENU_CONTINUE if any
            // slot exists (found by the same scan as MENU_NEW), else MENU_NEW.
            case MUSIC: {
                if (GameInterface.isMusicEnabled()) {
                    MediaPlayer.setPlayBackLoop(true);
                    Global.sound = "0.mid";
                    Global.enableSound = true ;
                    SimpleGame.instance.playSound();
                } else {
                    Global.enableSound = false ;
                    SimpleGame.instance.stopSound();
                }

                Global.loadBin();
                for (int i = 0; i < Global.maxRMSLoc; i++) {
                    if (Global.rmsExists[i]) {
                        state = MENU_CONTINUE;
                        break;
                    } else
                        state = MENU_NEW;
                }
                break;
            }
            case SCREEN_GAMEFINISH:
                caseScreen_Finish();
                break;
            // Moves to MENU_NEW and switches the loop track to 1.mid when sound is on.
            case MENU_SHOW:
                state = MENU_NEW;
                if (Global.enableSound) {
                    MediaPlayer.setPlayBackLoop(true);
                    Global.sound = "1.mid";
                    game.playSound();
                } else {
                    game.stopSound();
                }
                break;
            case SCREEN_MOREGAME:
            case LAST:
                // Accept stops sound, hands a web address to the platform and stops the game; back
                // returns to the menu's more-games item.
                if (Tool.pointInRect(0) || Global.LeftCmd()) {
                    try {
                        game.stopSound();
                        MainLet.instance.platformRequest("http://portal.example/gamecms/go/jpgd");
                        SimpleGame.instance.stop();
                    } catch (ConnectionNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (Tool.pointInRect(1) || Global.Cancel()) {
                    state = MENU_MOREGAME;
                }
                break;
            case MOREGAME:
                moreGameLogic();
                break;
            default:
                break;
        }
        // Clearing key state after every dispatch makes one press act on one frame only.
        Global.resetKeyState();
    }

    /**
     * Accept stops the game; back returns to the highlighted exit item.
     */
    private void caseScreen_exit() {
        if (Tool.pointInRect(0) || Global.Confirm()) {
            SimpleGame.instance.stop();
        } else if (Tool.pointInRect(1) || Global.Cancel()) {
            state = MENU_EXIT;
        }
    }

    /**
     * Shows the slot dialog: area 1 of simColl_12, Fire or Confirm accepts, and area 2 or Cancel
     * returns to the slot list. A saved slot is loaded, and an empty one starts a new game. Either
     * accept leaves state at MENU_NEW, since the loops set MENU_NEW on every pass.
     */
    private void caseScreen_rms() {
        m_isRms = true;
        if (Global.rmsExists[selectedDb]) {
            if (Tool.pointInRect(simColl_12, 1, true) || Global.Fire() || Global.Confirm()) {
                // clear() frees the cover sprites before loading, so the simColl arrays are null
                // afterwards.
                clear();
                m_isRms = false;
                m_RmsLogic = false;

                ScFuncLib.loadGame(game, selectedDb);

                // The map is loaded by the number held in Global.mapN once ScFuncLib.loadGame has
                // returned.
                game.mm.loadDefaultMap(Global.mapN);
                for (int i = 0; i < Global.maxRMSLoc; i++) {
                    if (Global.rmsExists[i]) {
                        state = MENU_NEW;
                        break;
                    } else {
                        state = MENU_NEW;
                    }
                }

            } else if (Tool.pointInRect(simColl_12, 2, true) || Global.Cancel()) {
                m_isRms = false;
                m_RmsLogic = false;
                state = SCREEN_CONTINUE;
            }
        } else {
            // Same steps as the new-game menu item, without the slot-based state choice.
            if (Tool.pointInRect(simColl_12, 1, true) || Global.Fire() || Global.Confirm()) {
                m_isRms = false;
                m_RmsLogic = false;
                startGame();
                delrms();

                for (int i = 0; i < Global.maxRMSLoc; i++) {
                    if (Global.rmsExists[i]) {
                        state = MENU_NEW;
                        break;
                    } else {
                        state = MENU_NEW;
                    }
                }
            } else if (Tool.pointInRect(simColl_12, 2, true) || Global.Cancel()) {
                m_isRms = false;
                m_RmsLogic = false;
                state = SCREEN_CONTINUE;
            }
        }
    }

    /**
     * Confirm goes back to the menu, and Cancel stops the game.
     */
    private void caseScreen_Finish() {
        if (Tool.pointInRect(0) || Global.Confirm()) {

            state = MENU_NEW;
        } else if (Tool.pointInRect(1) || Global.Cancel()) {
            SimpleGame.instance.stop();
        }
    }

    /**
     * Up or Left steps back a page and Down or Right steps forward, keeping helpPage between 0 and
     * pageSum. Leaving resets the page, so help opens at page 0 next time.
     */
    private void caseScreen_Help() {
        if (Tool.keyBoardUp(simColl_Help, 2) || Global.Up() || Global.Left()) {
            if (helpPage > 0) {
                helpPage--;
            }
        } else if (Tool.keyBoardDown(simColl_Help, 3) || Global.Down() || Global.Right()) {
            if (helpPage < pageSum) {
                helpPage++;
            }
        } else if ((Tool.keyBoardCancel(simColl_Help, 1)) || (Global.Confirm()) || (Global.Cancel())) {
            helpPage = 0;
            state = MENU_HELP;
        }
    }

    /**
     * Sets Global.loadAct, frees the cover resources through clear(), then starts the default map.
     * After this, init() is needed before the cover screens can draw again.
     */
    private void startGame() {
        Global.loadAct = true;
        clear();
        game.mm.initDefaultStart();
        System.out.println(Sys.initMap);
        game.mm.loadDefaultMap();

        Global.loadAct = true;
    }

    /**
     * Tests touch areas 9 + i for each slot i; if two slots match in one frame, the later one
     * wins. Area 12 or Cancel goes back to the menu.
     */
    private void caseScreen_Continue() {
        for (int i = 0; i < Global.rmsStrings.length; i++) {
            if (Tool.pointInRect(simColl_Continue, i + 9, true)) {
                selectedDb = i;
                m_RmsLogic = true;
            }
        }
        if (Tool.pointInRect(simColl_Continue, 12, true) || Global.Cancel()) {
            state = MENU_CONTINUE;
        }
    }

    /**
     * Confirm returns to the menu, and Cancel stops the game.
     */
    private void caseScreen_Gameover() {
        if (Tool.pointInRect(0) || Global.Confirm()) {
            state = MENU_NEW;
        } else if (Tool.pointInRect(1) || Global.Cancel()) {

            SimpleGame.instance.stop();

        }
    }

    /**
     * Leaving resets the scroll position and speed, so the about text starts from the bottom on
     * the next visit.
     */
    private void caseScreen_About() {
        if ((Tool.keyBoardCancel(simColl_Help, 1)) || (Global.Confirm()) || (Global.Cancel())) {
            state = MENU_ABOUT;
            offsetY = (Global.scrHeight >> 1) + simColl_4[0].y + simColl_4[0].height;
            movingSpeed = 2;
        }
    }

    /**
     * Set by drawMainMenu to a number that follows the highlighted menu item.
     */
    int cur_act = 0;

    @Override
    public void paint(Graphics g) {
        switch (state) {
            case MENU_NEW:
            case MENU_SETTING:

            case MENU_CONTINUE:

            case MENU_HELP:

            case MENU_ABOUT:

            case MENU_EXIT:
            case MENU_MOREGAME:
                drawMainMenu(g);
                g.drawImage(moreGame, Global.scrWidth - 110, Global.scrHeight - 50, 0);
                break;
            case LOGO:
                drawLogo(g);
                break;
            case MUSIC:
                break;
            case SCREEN_ABOUT:
                drawAbout(g);
                break;
            case SCREEN_HELP:
                drawHelp(g);
                break;
            case SCREEN_CONTINUE:
                drawContinue(g);
                break;
            case SCREEN_EXIT:
                drawScreen_exit(g);
                break;
            case SCREEN_GAMEOVER:
                drawGameover(g);
                break;
            case SCREEN_GAMEFINISH:
                drawGameFinish(g);
                break;
            case SCREEN_MOREGAME:
            case LAST: {
                g.setColor(0xffffff);
                // Prompt with accept and back labels in the bottom corners, matching the
                // Tool.pointInRect(0) and (1) checks in logic().
                Tool.drawStringReplaceLine(g, "你确定要退出游戏并访问 QQ 游戏中心？", Global.scrWidth >> 1, Global.scrHeight >> 1, Global.scrWidth * 2 / 3, 0xffffff, 0x000000, Graphics.TOP | Graphics.HCENTER);
                g.setColor(0xffffff);
                g.drawString("确定", 0, Global.scrHeight, Graphics.BOTTOM | Graphics.LEFT);
                g.drawString("返回", Global.scrWidth, Global.scrHeight, Graphics.BOTTOM | Graphics.RIGHT);
                break;
            }
            case MOREGAME:
                drawMoreGame(g);
                break;
            default:
                break;
        }

    }

    /**
     * Exit prompt with the accept and back labels that caseScreen_exit checks.
     */
    private void drawScreen_exit(Graphics g) {
        Tool.drawStringReplaceLine(g, "是否退出游戏？", Global.scrWidth >> 1, Global.scrHeight >> 1, Global.scrWidth >> 1, 0xff0000, 0xff0000, Graphics.BOTTOM | Graphics.HCENTER);
        g.setColor(0xFFFFFF);
        g.drawString("确定", 0, Global.scrHeight, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("返回", Global.scrWidth, Global.scrHeight, Graphics.BOTTOM | Graphics.RIGHT);

    }

    // 画出RMS对话框
    private void drawScreen_rms(Graphics g) {
        if (m_isRms && Global.rmsExists[selectedDb]) {
            main.getFrame(12).paintFrame(g, Global.sceneWidth >> 1, Global.sceneHeight >> 1);
            Tool.drawStringReplaceLine(g, "读取" + Global.rmsStrings[selectedDb][0] + "？", Global.scrWidth >> 1, (Global.scrHeight >> 1) - 35, simColl_12[0].width, 0xff0000, 0xff0000, Graphics.VCENTER | Graphics.HCENTER);
        } else if (m_isRms && !Global.rmsExists[selectedDb]) {
            main.getFrame(12).paintFrame(g, Global.sceneWidth >> 1, Global.sceneHeight >> 1);
            Tool.drawStringReplaceLine(g, "开始新游戏？", Global.scrWidth >> 1, (Global.scrHeight >> 1) - 35, simColl_12[0].width, 0xff0000, 0xff0000, Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    /**
     * Full-screen black end screen; the anchor numbers equal the MIDP Graphics values
     * HCENTER|BOTTOM, LEFT|BOTTOM and RIGHT|BOTTOM.
     */
    private void drawGameFinish(Graphics g) {
        g.setColor(0xff000000);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        g.setColor(0xffffffff);
        Painter.drawString(g, "游戏结束", Global.scrWidth / 2, Global.scrHeight / 2, 1 | 32);
        Painter.drawString(g, "返回菜单", 0, Global.scrHeight, 4 | 32);
        Painter.drawString(g, "退出游戏", Global.scrWidth, Global.scrHeight, 8 | 32);
    }

    /**
     * Always draws three slots whatever the length of rmsStrings. A marker from frame 10 is shown
     * for each saved slot, and each slot has two text lines, rmsStrings[i][0] and [i][1], one font
     * height apart. The text goes through MyGameCanvas.s_g rather than g.
     */
    private void drawContinue(Graphics g) {
        main.getFrame(0).paintFrame(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
        systemmain.getFrame(1).paintFrame(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
        g.setFont(Global.font);
        for (int i = 0; i < 3; i++) {
            if (Global.rmsExists[i]) {
                systemmain.getFrame(10).paintFrame(g, (Global.scrWidth >> 1) + simColl_Continue[6 + i].x, (Global.scrHeight >> 1) + simColl_Continue[6 + i].y);
            }
            Tool.drawStringReplaceLine(MyGameCanvas.s_g, Global.rmsStrings[i][0], (Global.scrWidth >> 1) + simColl_Continue[i].x, (Global.scrHeight >> 1) + simColl_Continue[i].y, simColl_Continue[i].width + Global.fontWidth * 5, 0x000000, 0xffff00,
                    0x0000);
            Tool.drawStringReplaceLine(MyGameCanvas.s_g, Global.rmsStrings[i][1], (Global.scrWidth >> 1) + simColl_Continue[i].x, (Global.scrHeight >> 1) + simColl_Continue[i].y + Global.fontHeight, simColl_Continue[i].width + Global.fontWidth * 5, 0x000000, 0xffff00,
                    0x0000);
        }
        if (m_RmsLogic) {
            drawScreen_rms(g);
        }
    }

    /**
     * Scrolls the about lines upward by movingSpeed per frame inside the clipped about window. For
     * example, with window top 100, 3 lines and fontHeight 20, offsetY wraps back under the window
     * once it drops below 40.
     */
    private void drawAbout(Graphics g) {
        main.getFrame(0).paintFrame(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
        systemmain.getFrame(4).paintFrame(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
        offsetY -= movingSpeed;
        if (offsetY < (Global.scrHeight >> 1) + simColl_4[0].y - Global.fontHeight * about.length) {
            offsetY = (Global.scrHeight >> 1) + simColl_4[0].y + simColl_4[0].height;
        }
        g.setColor(0x000000);
        g.setClip((Global.scrWidth >> 1) + simColl_4[0].x, (Global.scrHeight >> 1) + simColl_4[0].y, simColl_4[0].width, simColl_4[0].height);
        int y = offsetY;
        for (int i = 0; i < about.length; i++) {
            // Lines outside the screen are skipped, and drawing stops at the first line below the
            // bottom.
            if (y > 0 && y < Global.scrHeight - Global.fontHeight) {
                g.drawString(about[i], (Global.scrWidth >> 1) + simColl_4[0].x, y, Graphics.TOP | Graphics.LEFT);
            } else if (y > Global.scrHeight - Global.fontHeight) {
                break;
            }
            y += Global.fontHeight;
        }
        // The full-screen clip is restored so later drawing is not cut to the about window.
        g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
    }

    /**
     * Draws one page of help lines; lines per page come from the box height, so height 200 at
     * fontHeight 20 gives 10 lines, and page 1 shows help[10] to help[19].
     */
    private void drawHelp(Graphics g) {
        main.getFrame(0).paintFrame(g, Global.scrWidth >> 1, Global.scrHeight >> 1);

        g.setFont(Global.font);
        systemmain.getFrame(3).paintFrame(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
        g.setColor(0x000000);
        int pageLine = simColl_3[0].height / Global.fontHeight;

        for (int i = helpPage * pageLine; i < help.length && i < (helpPage + 1) * pageLine; i++) {
            g.drawString(help[i], (Global.scrWidth >> 1) + simColl_3[0].x, (Global.scrHeight >> 1) + simColl_3[0].y + (i - helpPage * pageLine) * Global.fontHeight, Graphics.TOP | Graphics.LEFT);
        }

    }

    /**
     * Same layout as drawGameFinish with a different title.
     */
    private void drawGameover(Graphics g) {
        g.setColor(0xff000000);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        g.setColor(0xffffffff);
        Painter.drawString(g, "游戏结束！", Global.scrWidth >> 1, Global.scrHeight >> 1, 1 | 32);
        Painter.drawString(g, "返回菜单", 0, Global.scrHeight, 4 | 32);
        Painter.drawString(g, "退出游戏", Global.scrWidth, Global.scrHeight, 8 | 32);
    }

    public void logoShiFang() {

    }

    /**
     * Paints logo[currLogo] centred on an orange or white background. It reloads the logos if they
     * were freed. Each logo stays for logoLimit + 1 frames, 61 at the default 60, and the previous
     * image is released. After the last logo, the array is freed and state becomes MUSIC.
     */
    private void drawLogo(Graphics g) {
        if (logo == null) {
            loadLogo();
        }
        switch (currLogo) {
            case 0:
                g.setColor(0xFF9000);
                break;

            case 1:
                g.setColor(0xFFFFFF);
                break;

            default:
                break;
        }
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        g.drawImage(logo[currLogo], Global.scrWidth >> 1, Global.scrHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
        if (logoCounter < logoLimit) {
            logoCounter++;
        } else {
            logoCounter = 0;
            if (currLogo < logoSum - 1) {
                logo[currLogo] = null;
                currLogo++;
            } else {
                logo = null;

                state = MUSIC;

            }
        }

    }

    /**
     * Music question with yes and no labels in the bottom corners, drawn through MyGameCanvas.s_g.
     */
    private void drawMusic(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        Tool.drawStringDoubleColor(MyGameCanvas.s_g, "是否开启音乐？", Global.scrWidth >> 1, Global.scrHeight >> 1, 0x00FF00, 0xff0000, Graphics.BASELINE | Graphics.HCENTER);
        Tool.drawStringDoubleColor(MyGameCanvas.s_g, "是", 0, Global.scrHeight, 0x00FF00, 0xff0000, Graphics.BOTTOM | Graphics.LEFT);
        Tool.drawStringDoubleColor(MyGameCanvas.s_g, "否", Global.scrWidth, Global.scrHeight, 0xff0000, 0x00FF00, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * Paints the frame at curFrameID of action curActId from info at (cx, cy).
     */
    public void drawsingle(Graphics g, int cx, int cy, int curActId, int curFrameID, Playerr info) {
        info.ag.actions[curActId].frames[curFrameID].paintFrame(g, cx, cy);

    }

    /**
     * Paints the menu background, then the sound icon (frame 3 on, frame 11 off) at area 9 of
     * frame 0. Under MENU_NEW with choose set to 1, the delete-save prompt is overlaid.
     */
    private void drawMainMenu(Graphics g) {
        main.getFrame(0).paintFrame(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
        CollisionArea ca = main.getFrame(0).getCollisionArea(9);
        if (state == MENU_CONTINUE) {
            cur_act = 1;
        }
        if (Global.enableSound) {
            main.getFrame(3).paintFrame(g, (Global.scrWidth >> 1) + ca.x, (Global.scrHeight >> 1) + ca.y);
        } else {
            main.getFrame(11).paintFrame(g, (Global.scrWidth >> 1) + ca.x, (Global.scrHeight >> 1) + ca.y);
        }
        switch (state) {
            case MENU_NEW:
                cur_act = 0;
                if (choose == 1) {
                    main.getFrame(12).paintFrame(g, Global.sceneWidth >> 1, Global.sceneHeight >> 1);
                    Tool.drawStringReplaceLine(g, "有存档，是否删除？", Global.scrWidth >> 1, Global.scrHeight >> 1, simColl_12[0].width, 0xff0000, 0xff0000, Graphics.VCENTER | Graphics.HCENTER);

                }

                break;
            case MENU_CONTINUE:
                cur_act = 1;
                break;
            case MENU_SETTING:
                cur_act = 2;
                break;
            case MENU_HELP:
                cur_act = 5;
                break;
            case MENU_ABOUT:
                cur_act = 6;
                break;
            case MENU_EXIT:
                cur_act = 7;
                break;
            case MENU_MOREGAME:
                cur_act = 3;
                break;

        }
    }

    @Override
    public void clear() {
        logo = null;
        main.clear();
        main = null;
        systemmain.clear();
        systemmain = null;

        simColl_0 = null;

        simColl_1 = null;

        simColl_2 = null;

        simColl_3 = null;
        simColl_4 = null;
        simColl_12 = null;
        simColl_13 = null;
        simColl_Continue = null;
        simColl_Help = null;

    }

    @Override
    public void load(DataInputStream din) throws IOException {

    }

    @Override
    public void save(DataBase dataBase) {

    }

    @Override
    public void pointerPressed(int x, int y) {
        SimpleGame.pointerX = x;
        SimpleGame.pointerY = y;
        if (state >= MENU_NEW && state <= MENU_EXIT) {
            if (x > Global.scrWidth - 130 && y > Global.sceneHeight - 60) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://g.10086.cn"));
                ShanZhaiActivity.getInstance().startActivity(intent);
            }
        } else if (state == MOREGAME) {
            if (x > 0 && x < 100 && y > Global.scrHeight - 50) {
                // 进入更多游戏
                moreGame_isDown = true;
            } else if (x > Global.scrWidth - 100 && y > Global.scrHeight - 50) {
                MoreGame_stateIndex = 1;
                state = MENU_NEW;
                game.paused = false;
                if (Global.enableSound) {
                    game.playSound();
                }
            } else {
                t = 0;
                MoreGame_stateIndex++;
                if (MoreGame_stateIndex > 2) {
                    MoreGame_stateIndex = 1;
                }
            }
        }
    }

    @Override
    public void pointerReleased(int x, int y) {
        // -1 marks that no touch is held.
        SimpleGame.pointerX = -1;
        SimpleGame.pointerY = -1;
    }

    @Override
    public void pointerDragged(int x, int y) {

    }

    private Image moreGameImg;

    private Image moreGameImg1;

    private Image moreGameImg2;

    /**
     * Shows page 1 or 2: an image centred horizontally at y 40 with a title and four text lines.
     * The arrows are hidden whenever t is a multiple of 10, so they blink. The labels sit over the
     * bottom touch regions that pointerPressed checks.
     */
    public void drawMoreGame(Graphics g) {
        switch (MoreGame_stateIndex) {
            case 1:
                g.drawImage(moreGameImg1, Global.sceneWidth / 2 - moreGameImg1.getWidth() / 2, 40, 0);
                g.setColor(0xff0000);
                g.setFont(Global.fontLarge);
                g.drawString("雷霆战机-末日浩劫", 220, 5, 0);
                g.setColor(0xffffff);
                g.drawString("劲爆空战射击大作，", 220, 200, 0);
                g.drawString("激情幻想时空要塞；", 220, 230, 0);
                g.drawString("华丽轰炸导弹称霸，", 220, 260, 0);
                g.drawString("拯救地球银河再战。", 220, 290, 0);
                break;
            case 2:
                g.drawImage(moreGameImg2, Global.sceneWidth / 2 - moreGameImg2.getWidth() / 2, 40, 0);
                g.setColor(0xff0000);
                g.setFont(Global.fontLarge);
                g.drawString("西游战神七十二变", 220, 5, 0);
                g.setColor(0xffffff);
                g.drawString("年度爽快动作大作，", 220, 200, 0);
                g.drawString("华丽战斗多变连招；", 220, 230, 0);
                g.drawString("绚丽多变换装系统，", 220, 260, 0);
                g.drawString("主角多个爽快变身。", 220, 290, 0);
                break;

        }
        g.setFont(Global.fontLarge);
        g.setColor(0xFF0000);
        if (t % 10 != 0) {
            g.drawString("<<", 0, Global.scrHeight / 2, 0);
            g.drawString(">>", Global.scrWidth - 30, Global.scrHeight / 2, 0);
        }
        g.drawString("免费下载", 5, Global.scrHeight - 30, 0);
        g.setColor(0xFFFFFF);
        g.drawString("返回", Global.scrWidth - 60, Global.scrHeight - 30, 0);
    }

    /**
     * Frame counter for the more-games screen, kept between 0 and 1000 by moreGameLogic.
     */
    int t = 0;

    /**
     * Current more-games page, always 1 or 2.
     */
    public int MoreGame_stateIndex = 1;

    /**
     * Set by a touch in pointerPressed and cleared by moreGameLogic after it acts, so one touch
     * opens one page.
     */
    public boolean moreGame_isDown = false;

    /**
     * Advances t and flips the page whenever t is a multiple of 70, at 70, 140 and so on up to
     * 980. When t passes 1000 it resets to 0, and 0 % 70 flips again that same frame, only 21
     * frames after 980. A pending download touch opens the web page for the current page.
     */
    public void moreGameLogic() {
        ++t;
        if (t > 1000) {
            t = 0;
        }
        if (t % 70 == 0) {
            MoreGame_stateIndex++;
            if (MoreGame_stateIndex > 2) {
                MoreGame_stateIndex = 1;
            }
        }
        if (moreGame_isDown) {
            switch (MoreGame_stateIndex) {
                case 1: {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://csg2.3g.qq.com/g/appContentExtra.a?pid=1&resId=MA2012112300003&cid=ssss_T&pcid=&sid=YOUR_SID"));
                    ShanZhaiActivity.getInstance().startActivity(intent);
                }
                    break;
                case 2: {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setData(Uri.parse("http://csg2.3g.qq.com/g/appContentExtra.a?pid=1&resId=MA2012073000247&cid=ssss_T&pcid=&sid=YOUR_SID"));
                    ShanZhaiActivity.getInstance().startActivity(intent1);
                }
                    break;

            }
            moreGame_isDown = false;
        }
    }

}
