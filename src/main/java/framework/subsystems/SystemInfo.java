/*
 * Runs a tabbed in-game menu for hero stats, weapon upgrades, a potion bag, a mission list, a shop
 * and a system page, all drawn from frames of one sprite loaded from "/rpg/sprite/U02". init()
 * must run before logic() or paint(): it loads the sprite and caches each frame's collision areas,
 * which serve both as touch targets for Tool.pointInRect and as layout offsets from the screen
 * centre. Each logic() tick runs the current tab's key handler, then Allkey() for tab switching
 * and closing, then resets key state; paint() draws game.mm and then the same tab on top. The tabs
 * share the field layer: handlers use 0 for browsing, 2 for a confirm dialog and 1 for the mission
 * list, and setting -1 sends the next tick to a default branch that resets to 0. Buying and
 * upgrading spend Global.money and write the hero stats held in Global.
 */
package framework.subsystems;

import Actor.Prop;
import Actor.attack.AttackState;

import cat.platform.j2me.MyGameCanvas;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.beans.ItemPrice;
import framework.beans.Mission;
import framework.beans.WeaponName;
import framework.beans.WeaponUpgrade;
import framework.notifier.InfoNotify;
import framework.storage.DataBase;
import framework.util.FontImage;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class SystemInfo implements SubSys,AttackState {
    /**
     * Current tab, one of the byte constants acterInfo..systemInfo. It selects the handler in both
     * logic() and paint().
     */
    private int state;
    /**
     * Selected entry within the tab: weapon 0..3 in the weapon tab, good 0..5 in the shop, and the
     * scroll offset of the first visible row in the mission list.
     */
    private int button_state;
    /**
     * Sub-state of the current tab. While it is 2, Allkey ignores the tab and close areas so that
     * dialog buttons are not also read as menu buttons.
     */
    private int layer;
    /**
     * Static, so the loaded sprite survives between openings; init reuses it if it is non-null,
     * and clear() drops it.
     */
    public static Playerr systeminfo;
    public SimpleGame game;
    /**
     * Number of missions gathered into Global.missionsBox by keyMission; MISSION_SHOW_NUM below is
     * the number of visible rows, which is at most 3.
     */
    public static int MISSION_NUM=0;
    public static int MISSION_SHOW_NUM=0;
    /**
     * Tab ids. Allkey maps collision area i + 16 of frame 0 to tab i, so areas 16..21 select these
     * six tabs in this order.
     */
    public final byte acterInfo = 0,
            weaponInfo = 1,
            bagInfo = 2,
            missionInfo = 3,
            shopInfo = 4,
            systemInfo = 5;
    public Prop icon;
    /**
     * Propnum slots scanned by the bag (slots 3..5 only) and by getpropnum (all six). SHOP_BAG_L +
     * 8 = 11 is added to a slot or good index to get its icon frame, so goods 0..5 use frames
     * 11..16.
     */
    public static final int SHOP_BAG_NUM=6;
    public static final int WEAPON_NUM=4;
    public static final int SHOP_GOODS_NUM = 6;
    public static final int SHOP_BAG_L = 3;
    public static final int SHOP_GOODS_L = 3;
    /**
     * Scratch total of all weapon levels. drawActer rebuilds it on each paint and sets it back to
     * 0 afterwards, because it is a field and would otherwise keep growing.
     */
    public int AlevelWeaponCount;
    /**
     * Upper bound of the shop quantity s_shopNum; the lower bound is 1.
     */
    public static final int BUY_NUM=999;
    public static int count = 0; //长按按钮用的
    /**
     * Set while a shop +/- area is held by the pointer so stepping continues between ticks;
     * pointerReleased, tab switches and dialog exit clear them.
     */
    public static boolean s_onTimeKey_L = false;
    public static boolean s_onTimeKey_R = false;
    /**
     * Quantity in the shop dialog, kept in 1..BUY_NUM and reset to 1 when the dialog closes
     * through the default branch of keyShop.
     */
    public static int s_shopNum = 1;
    /**
     * Collision areas of sprite frames 0..6, 22 and 41. Frame 0 holds the character page and the
     * tab/close buttons, 1 the weapons, 2 the bag, 3 the missions, 4 the shop list, 5 the quantity
     * dialog, 6 the confirm dialog and 22 the bag selection overlay.
     */
    public CollisionArea[] simColl_0;
    public CollisionArea[] simColl_1;
    public CollisionArea[] simColl_2;
    public CollisionArea[] simColl_3;
    public CollisionArea[] simColl_4;
    public CollisionArea[] simColl_5;
    public CollisionArea[] simColl_6;
    public CollisionArea[] simColl_22;
    public CollisionArea[] simColl_41;
    /**
     * Indices of propnum slots with a positive count. getweapnum builds it over slots 0..3 and
     * getpropnum builds bagitem over all six slots.
     */
    public Integer[] weapitem;
    Integer[] bagitem;

    /**
     * Stores the owning game only. The sprite, areas and mission buffer are created later by
     * init().
     */
    public SystemInfo(SimpleGame game) {
        this.game = game;
        
    }

    /**
     * One row per goodNum, read as (effect, value) pairs. In getpropAdd, effect 0 adds attack, 1
     * adds double attack, 2 heals 20% of max HP, 3 refills MP, 4 raises max and current HP and 5
     * adds defense; for 2 and 3 the value is ignored. The last row applies four effects at once:
     * HP +50, attack +40, defense +20 and double attack +1.
     */
    int[][] AddFunction = {
                            //每行为若干组（效果类型，数值）
                            {0,50,1,5},{0,300,1,15},{0,500,1,30},{0,200,1,-5},{0,1000,1,-20},{0,2500,1,-50},{0,9999,1,99},
                            {2,20},{3,100},{4,50},{0,40},{5,20},{1,1},
                            {4,50,0,40,5,20,1,1}
                          };
    /**
     * Per-weapon flag starting at -1. drawWeapon writes 0 when the weapon's table marks its
     * current level as the last, and keyweapon then refuses to select it.
     */
    public int[] upWeapon = {-1,-1,-1,-1};
    /**
     * Assigns rather than adds, so a later row replaces an earlier weapon's bonus. For example,
     * goodNum 1 sets weaponAtt to 300 and weaponDAtt to 15, then has the hero recompute attack
     * from Alevel, propAtt and weaponAtt. Effect codes other than 0 and 1 are skipped.
     */
    public void getweaponAdd(int goodNum){
        for (int i = 0; i < AddFunction[goodNum].length; i+=2) {
            switch(AddFunction[goodNum][i]){
                case 0:
                    Global.weaponAtt = AddFunction[goodNum][i+1];
                    Global.walkHero.getattpower(Global.Alevel,Global.propAtt,Global.weaponAtt);
                    break;
                case 1:
                    Global.weaponDAtt = AddFunction[goodNum][i+1];
                    Global.walkHero.getdoubleatt();
                    break;
            }
        }
    }

    /**
     * Accumulates each pair of the row in order onto the prop totals in Global and has the hero
     * recompute the affected stat after each one. For the last row, propBlood gains 50, both HP
     * values gain 50, propAtt gains 40, propDef gains 20 and propDAtt gains 1.
     */
    public void getpropAdd(int goodNum){
        for (int i = 0; i < AddFunction[goodNum].length; i+=2) {
            int temblood;
            switch(AddFunction[goodNum][i]){
                case 0:
                    Global.propAtt += AddFunction[goodNum][i+1];
                    Global.walkHero.getattpower(Global.Alevel,Global.propAtt,Global.weaponAtt);
                    break;
                case 1:
                    Global.propDAtt += AddFunction[goodNum][i+1];
                    Global.walkHero.getdoubleatt();
                    break;
                case 2:
                    // Multiplying before dividing keeps the fraction: with max HP 137 the heal is
                    // 137*20/100 = 27. The row's own value is not read for this effect.
                    Global.walkHero.hp[0] += Global.walkHero.hp[1] * 20/100;
                    if(Global.walkHero.hp[0] > Global.walkHero.hp[1])
                        Global.walkHero.hp[0] = Global.walkHero.hp[1];
                    break;
                case 3:
                    // Adds the full MP maximum to current MP, then clamps to max.
                    Global.walkHero.mp[0] += Global.walkHero.mp[1];
                    if(Global.walkHero.mp[0] > Global.walkHero.mp[1])
                        Global.walkHero.mp[0] = Global.walkHero.mp[1];
                    break;
                case 4:
                    // Max and current HP rise by the same amount and are each capped at 9999
                    // separately; propBlood records the full bonus even when the cap cuts it off.
                    temblood = AddFunction[goodNum][i+1];
                    Global.propBlood += AddFunction[goodNum][i+1];
                    Global.walkHero.hp[1] += temblood;
                    Global.walkHero.hp[0] += temblood;
                    if(Global.walkHero.hp[1] > 9999)
                        Global.walkHero.hp[1] = 9999;
                    if(Global.walkHero.hp[0] > 9999)
                        Global.walkHero.hp[0] = 9999;
                    break;
                case 5:
                    // Defense is recomputed from level and the new prop total, in the same way
                    // that attack is recomputed in case 0.
                    Global.propDef += AddFunction[goodNum][i+1];
                    Global.walkHero.getdefpower(Global.Alevel,Global.propDef);
                    break;
            }

        }
    }
    /**
     * Rows that fit on one screen; keymove scrolls once the item count exceeds it.
     */
    private int gridnum = 4;//一屏格子的数量
    /**
     * button_prop is the cursor row inside the visible window and button_show is the window's
     * scroll offset, so the selected item is button_show + button_prop.
     */
    private int button_prop = 0;
    private int button_show = 0;
    /**
     * Fill index into Global.missionsBox while keyMission gathers missions; it is zeroed again
     * after each gather.
     */
    public int countMission = 0;

    /**
     * Frees the sprite, the cached areas, the item lists and the shared mission buffer. init()
     * must run again before logic() or paint() use this object.
     */
    public void clear() {
        icon = null;
        systeminfo.clear();
        systeminfo = null;
        simColl_0 = null;
        simColl_1 = null;
        simColl_2 = null;
        simColl_3 = null;
        simColl_4 = null;
        simColl_5 = null;
        simColl_6 = null;
        simColl_22 = null;
        simColl_41 = null;
        weapitem = null;
        bagitem = null;
        Global.missionsBox = null;


    }

    /**
     * The effect call hands the hero's animation mode and animation group to the sprite, so the
     * page shows the hero's current look. missionsBox is sized to all missions, enough for
     * keyMission to hold every mission in state 1 or 2.
     */
    public void init() {
        if (systeminfo == null) {
            systeminfo = new Playerr("/rpg/sprite/U02");
        } //end if
        systeminfo.setActorEffect(systeminfo.effData, 
        	0,  Global.walkHero.ani_mode_start, 
        	-51, -30, 1, 1, 1, -1, 1, 
        	-1, Global.walkHero.ag);  
        icon = new Prop();
        simColl_0 = systeminfo.getFrame(0).getCollisionAreas();
        simColl_1 = systeminfo.getFrame(1).getCollisionAreas();
        simColl_2 = systeminfo.getFrame(2).getCollisionAreas();
        simColl_3 = systeminfo.getFrame(3).getCollisionAreas();
        simColl_4 = systeminfo.getFrame(4).getCollisionAreas();
        simColl_5 = systeminfo.getFrame(5).getCollisionAreas();
        simColl_6 = systeminfo.getFrame(6).getCollisionAreas();
        simColl_22 = systeminfo.getFrame(22).getCollisionAreas();
        simColl_41 = systeminfo.getFrame(41).getCollisionAreas();
        Global.missionsBox= new Mission[Global.missions.length];
    }

    /**
     * The tab handler runs before Allkey, so a tab chosen in Allkey is handled from the next tick
     * on. Key state is reset only after both have read it.
     */
    public void logic() {
        switch (state) {
            case acterInfo:
                this.keyActer();
                break;
            case weaponInfo:
                this.keyweapon();
                break;
            case bagInfo:
                this.keybag();
                break;
            case missionInfo:
                this.keyMission();
                break;
            case shopInfo:
                this.keyShop();
                break;
            case systemInfo:
                this.keySystem();
                break;
        }
        Allkey();
        Global.resetKeyState();

    }

    /**
     * Changes the tab without calling manage(), so layer, cursors and cached areas keep their
     * previous values.
     */
    public void setState(int s) {
        this.state = s;

    }

    /**
     * 这一段是按键修改箭所在位置的部分
     */
    public void keymove(int gridkind) {
        // gridkind is the item count. Up to gridnum items, only the cursor moves, within
        // 0..gridkind-1. With more, the cursor moves inside a window of gridnum rows and the
        // window then scrolls; with 6 items, Down takes button_prop 0→3 and then button_show 0→2,
        // where show + prop reaches 5. A count of 0 or less moves nothing.
        if (Global.Up()) {
            if (gridkind > 0 && gridkind <= gridnum) {
                if (button_prop > 0) {
                    button_prop -= 1;
                }

            } else if (gridkind > gridnum) {
                if (button_prop > 0) {
                    button_prop -= 1;
                } else if (button_show > 0) {
                    button_show -= 1;
                }

            }
        } else if (Global.Down()) {
            if (gridkind > 0 && gridkind <= gridnum) {
                if (button_prop < gridkind - 1) {
                    button_prop += 1;
                }

            } else if (gridkind > gridnum) {
                if (button_prop < gridnum - 1) {
                    button_prop += 1;
                } else if (button_show + button_prop < gridkind - 1) {
                    button_show += 1;
                }

            }
        }

    }

    /**
     * Area 23 of frame 0 closes the menu only when no dialog is open, but by operator precedence
     * Cancel closes it on any layer. Closing also frees MasterInfo's static sprites before control
     * passes to game.mm. Otherwise areas 16..21 pick a tab, clear the shop hold flags and reset it
     * through manage().
     */
    public void Allkey() {
        if (layer != 2 && Tool.pointInRect(simColl_0, 23, true) || Global.Cancel()) {
            clear();
            if (MasterInfo.masterinfo != null) {
                MasterInfo.masterinfo.clear();
                MasterInfo.masterinfo = null;
            }
        if (MasterInfo.systeminfo != null) {
                        MasterInfo.systeminfo.clear();
                        MasterInfo.systeminfo = null;
                }
            game.setCurrSys(game.mm, -1, false,false,false);
        } else {
            for (int i = 0; i <= 5; i++) {
                if (layer != 2 && Tool.pointInRect(simColl_0, i + 16, true)) {                  
                    state = i;
                    s_onTimeKey_L = false;
                    s_onTimeKey_R = false;
                    manage();
                }
            }
        }
    }

    /**
     * Puts the tab back to browsing with every cursor at 0 and re-reads its frame's areas. Weapon
     * and bag also rebuild their index lists. The mission list is rebuilt by keyMission on the
     * next tick, because layer is now 0.
     */
    public void manage() {
        layer = 0;
        button_state = button_prop = button_show = 0;
        switch (state) {
            case acterInfo:
                simColl_0 = null;
                simColl_0 = systeminfo.getFrame(0).getCollisionAreas();
                break;
            case weaponInfo:
                simColl_1 = null;
                simColl_1 = systeminfo.getFrame(1).getCollisionAreas();
                getweapnum();
                break;
            case bagInfo:
                getpropnum();
                simColl_2 = null;
                simColl_2 = systeminfo.getFrame(2).getCollisionAreas();
                break;
            case missionInfo:
                simColl_3 = null;
                simColl_3 = systeminfo.getFrame(3).getCollisionAreas();
                break;
            case shopInfo:
                simColl_4 = null;
                simColl_4 = systeminfo.getFrame(4).getCollisionAreas();
                break;

        }
    }

    /**
     * Area 11 or Confirm opens a dialog on layer 2, which drawActer shows with frame 6.
     */
    public void keyActer() {
        switch (layer) {
            case 0:
            //界面键
                if ((Tool.pointInRect(simColl_0, 11, true) || Global.Confirm())) {
                    layer = 2;
                }
                break;
            case 1:
                break;
            case 2:
                // This branch runs only when neither area 2 nor Confirm is hit, so in effect only
                // area 3 or Cancel acts here, clearing s_goldless and closing the dialog. Area 2
                // or Confirm takes the else branch instead.
                if (!Tool.pointInRect(simColl_6, 2, true) && !Global.Confirm()) {
           //不足显示电信
                    if ((Global.s_goldless && Tool.pointInRect(simColl_6, 2, true)) || Global.Confirm()) {
                        game.jiFei(6);
                        Global.s_goldless = false;
                    } else if (!Global.s_goldless && (Tool.pointInRect(simColl_6, 3, true) || Global.Cancel())) {
                        Global.s_goldless = false;
                        layer = -1;
                    } else if ((Global.s_goldless && Tool.pointInRect(simColl_6, 3, true)) || Global.Cancel()) {
                        Global.s_goldless = false;
                        layer = -1;
                    }
                } else
                {
                    // Only button_state 0 is handled: game.jiFei(0) is called and the dialog
                    // closes on the next tick through the default branch.
                    switch (button_state) {
                        case 0:
                            game.jiFei(0);
                            layer = -1;
                            break;                       
                    }
                }
                break;
            default:
                button_state = 0;
                layer = 0;
                break;
        }
    }

    /**
     * Weapon tab. Areas 24..27 select weapons 0..3. upWeapon[i] is set to 0 by drawWeapon once a
     * weapon has no further upgrade, so a weapon only becomes unselectable after at least one
     * paint.
     */
    public void keyweapon() {
        switch (layer) {
            case 0:
              // Area i + 24 picks weapon i unless upWeapon[i] is 0. Both -1 (never painted) and
              // any other non-zero value allow it.
              for (int i = 0; i < WEAPON_NUM; i++) {
                  if (Tool.pointInRect(simColl_1, i + 24, true)  && upWeapon[i]!=0) {
                    button_state = i;
                    layer = 2;
                  } 
              }
             
                
               break;
            case 1:
                break;
            case 2:
                // The price of the next upgrade is the entry at the weapon's current level in its
                // own table, the same entry drawWeapon shows in the dialog.
                int weaponmoney = 0;
                switch (button_state) {
                    case 0:
                        weaponmoney = WeaponUpgrade.datas_0[Global.AlevelWeapon[button_state]].price;
                        break;
                    case 1:
                        weaponmoney = WeaponUpgrade.datas_1[Global.AlevelWeapon[button_state]].price;
                        break;
                    case 2:
                        weaponmoney = WeaponUpgrade.datas_2[Global.AlevelWeapon[button_state]].price;
                        break;
                    case 3:
                        weaponmoney = WeaponUpgrade.datas_3[Global.AlevelWeapon[button_state]].price;
                        break;
                }
            //确定键
                if ((!Global.s_goldless && (Tool.pointInRect(simColl_6, 2, true) || Global.Confirm()))) {
                if (weaponmoney<=Global.money) {
                    // The loop body runs once, for i equal to button_state, so only indices 0..3
                    // are upgraded.
                    for (int i = 0; i < 4; i++) {
                        if (button_state == i) {
                            Global.AlevelWeapon[button_state]++;
                            Global.money -= weaponmoney;
                           
                      //武器属性立即添加
                     switch (button_state) {
                    case 0:
                      Global.walkHero.attpower=WeaponUpgrade.datas_0[Global.AlevelWeapon[button_state]-1].addAttack;
                      Global.WeaponAtt[button_state] = Global.walkHero.attpower + WeaponName.datas[button_state].attack;
                      break;
               case 1:
                     Global.walkHero.attpower= WeaponUpgrade.datas_1[Global.AlevelWeapon[button_state]-1].addAttack;
                     Global.WeaponAtt[button_state] = Global.walkHero.attpower + WeaponName.datas[button_state].attack;
                     break;
               case 2:
                      Global.walkHero.attpower= WeaponUpgrade.datas_2[Global.AlevelWeapon[button_state]-1].addAttack;
                      Global.WeaponAtt[button_state] = Global.walkHero.attpower + WeaponName.datas[button_state].attack;
                    break;
              case 3:
                     Global.walkHero.attpower= WeaponUpgrade.datas_3[Global.AlevelWeapon[button_state]-1].addAttack;
                    Global.WeaponAtt[button_state] = Global.walkHero.attpower + WeaponName.datas[button_state].attack;
                     break;
                }
                             
                            
                            Global.notify.addElement(new InfoNotify("升级成功", true));
                            layer = -1;
                            break;
                        }
                    }
                } else {        
                    // Without enough gold, sms_save[0] decides between switching the dialog to the
                    // pay prompt (s_goldless) and only showing a notice.
                    if (SimpleGame.sms_save[0]== true) {
                        Global.s_goldless = true;
                    } else {
                        Global.notify.addElement(new InfoNotify("金币不足", true));
                    }
                }

            } else if (Global.s_goldless && Tool.pointInRect(simColl_6, 2, true)
                    || Global.Confirm()) {
                game.jiFei(6);
                Global.s_goldless = false;
            } else if (!Global.s_goldless && (Tool.pointInRect(simColl_6, 3, true)
                    || Global.Cancel())) {
                Global.s_goldless = false;
                layer = -1;
            } else if ((Global.s_goldless && Tool.pointInRect(simColl_6, 3, true))
                    || Global.Cancel()) {
                Global.s_goldless = false;
                layer = -1;
            }
            break;
        default:
            layer = 0;
            break;
        }
        
    }

    /**
     * Only slots 3..5 appear in the bag. Slot i uses area i*2-3 to equip it as Global.hpBox and
     * area i*2-2 to drink it; slot 4, for example, uses areas 5 and 6. An empty slot answers both
     * areas with a notice instead.
     */
    public void keybag() {
        switch (layer) {
            case 0:
           //这里的HP是药水的属性
                for (int i = 3; i < SHOP_BAG_NUM; i++) {                 
                    if (Global.propnum[i] != 0) {
                 if (Tool.pointInRect(simColl_2, i * 2 - 3, true)) {               
                    Global.notify.addElement(new InfoNotify("装备成功！", true));
                    Global.hpBox = i;
                                }
                    if (Tool.pointInRect(simColl_2, i * 2 - 2, true)) {
                 switch (i) {                
                    case 3://20%回血药
                    // Drinking is refused at full HP, so no potion is spent. Otherwise the heal is
                    // capped at max, e.g. max 250 gives +50 here and +125 for slot 4.
                    if(Global.walkHero.hp[0] < Global.walkHero.hp[1]) {
                      Global.walkHero.hp[0] += Global.walkHero.hp[1] * 20/100;
                      if(Global.walkHero.hp[0] > Global.walkHero.hp[1])
                      Global.walkHero.hp[0] = Global.walkHero.hp[1];								
                      Global.propnum[i]--;
                                            } else {
                      Global.notify.addElement(new InfoNotify("血已经满了", true));
                                            }
                                            break;
                                        case 4://50%回血药
                                            if (Global.walkHero.hp[0] < Global.walkHero.hp[1]) {
                        Global.walkHero.hp[0] += Global.walkHero.hp[1] * 50/100;
                          if(Global.walkHero.hp[0] > Global.walkHero.hp[1])
                            Global.walkHero.hp[0] = Global.walkHero.hp[1];								
                        Global.propnum[i]--;
                                            } else {
                        Global.notify.addElement(new InfoNotify("血已经满了", true));
                                            }
                                            break;
                                        case 5://重生药
                                            if (Global.walkHero.hp[0] < Global.walkHero.hp[1]) {
                                                // Slot 5 restores HP to max in one step, rather than
                                                // by a percentage.
                                                Global.walkHero.hp[0] = Global.walkHero.hp[1];									
                                                Global.propnum[i]--;
                                            } else {
                                                Global.notify.addElement(new InfoNotify("血已经满了", true));
                                            }
                                            break;
                                    }

                                }

                            } else {
                                if (Tool.pointInRect(simColl_2, i * 2 - 3, true)) {            
                                    Global.notify.addElement(new InfoNotify("暂时无此药品不能装备", true));
                                }
                                if (Tool.pointInRect(simColl_2, i * 2 - 2, true)) {
                                    Global.notify.addElement(new InfoNotify("暂时无此药品不能使用", true));
                                }
                            }
                        

                }
                break;
            case 1:
                break;
            case 2:
                break;

            default:
                layer = 0;
                break;
        }
    }

    /**
     * Runs once on entry, because manage() leaves layer at 0. In-progress missions (state 1) go
     * first and completed ones (state 2) after, written from index 0; other states are left out.
     */
    public void keyMission() {
        switch (layer) {
            case 0:
            //先加入进行中的任务
                for (int i = 0; i < Global.missions.length; i++) {
                        if (Global.missions[i].state == 1) {
                            Global.missionsBox[countMission] = Global.missions[i];
                            countMission++;
                        }
    }
                //再加入已完成（置灰）的任务
                for (int i = 0; i < Global.missions.length; i++) {
                    if (Global.missions[i].state == 2) {
                        Global.missionsBox[countMission] = Global.missions[i];
                        countMission++;
                    }
                }
                //初始化列表显示数量
            if (countMission >= 3) {
                MISSION_NUM = countMission;
                MISSION_SHOW_NUM = 3;
            } else {
                MISSION_NUM = countMission;
                MISSION_SHOW_NUM = countMission;
            }
            //把countMission置零
            countMission = 0;
            layer = 1;
            break;
        case 1:
            // Area 24 or Up scrolls up and area 25 or Down scrolls down. Clamping to MISSION_NUM -
            // MISSION_SHOW_NUM keeps button_state + row below MISSION_NUM, so drawMission reads
            // only filled entries.
            if (Tool.pointInRect(simColl_3, 24, true) || Global.Up()) {
                button_state--;
                if (button_state < 0) {
                    button_state = 0;
                }

            } else if (Tool.pointInRect(simColl_3, 25, true) || Global.Down()) {
                button_state++;
                if (button_state > MISSION_NUM - MISSION_SHOW_NUM) {
                    button_state = MISSION_NUM - MISSION_SHOW_NUM;
                }
            } else if (Global.Cancel()) {

                // Going back to layer 0 gathers the list again on the next tick, picking up any
                // mission states changed in the meantime.
                button_state = 0;
                layer = 0;
            }
            break;
        default:
            button_state = 0;
            layer = 0;

            break;
        }
    }

    public void keyShop() {
        switch (layer) {
            case 0:
                for (int i = 0; i < SHOP_GOODS_NUM; i++) {
                    // Areas 0..5 of frame 4 pick good i and open the quantity dialog.
                    if (Tool.pointInRect(simColl_4, i, true)) {
                        button_state = i;
                        layer = 2;
                    }
                }
                break;
            case 1:
                break;
            case 2:
                // A held button keeps its s_onTimeKey flag set until the pointer is released; a
                // key sets no flag, as its own release ends it. The first tick steps the quantity
                // once and jumps count to 2, then it auto-repeats every tick once count passes 8,
                // which is after about seven more ticks.
                if (Tool.pointInRect(simColl_5, 6, true) || Global.Right() || s_onTimeKey_R) {
                    s_onTimeKey_R = !Global.Right();
                    // count is reset only in the default branch when the dialog closes. Later
                    // presses in the same dialog therefore carry on from the previous count
                    // instead of starting again at 1.
                    count++;
                    if (count == 1) {
                        s_shopNum++;
                        count = 2;
                    } else if (count > 8) {
                        s_shopNum++;
                    }
                    // Right is tested before Left, so if both are active only the quantity
                    // increase happens this tick.
                    if (s_shopNum > BUY_NUM) {
                        s_shopNum = BUY_NUM;
                    }
                } else if (Tool.pointInRect(simColl_5, 5, true) || Global.Left() || s_onTimeKey_L) {
                    s_onTimeKey_L = !Global.Left();
                    count++;
                    if (count == 1) {
                        s_shopNum--;
                        count = 2;
                    } else if (count > 8) {
                        s_shopNum--;
                    }
                    if (s_shopNum < 1) {
                        s_shopNum = 1;
                    }
                } else if (!Global.s_goldless && (Tool.pointInRect(simColl_5, 7, true) || Global.Confirm())) {
            if (s_shopNum * ItemPrice.datas[button_state].Price <= Global.money) {
                        for (int i = 0; i < SHOP_GOODS_NUM; i++) {
                            if (button_state == i) {
                        Global.propnum[button_state] += s_shopNum;
                        Global.money -= s_shopNum * ItemPrice.datas[button_state].Price;
                        Global.notify.addElement(new InfoNotify("购买成功", true));
                        layer = -1;
                        break;
                            }
                        }
                    } else {
                //不足显示电信
                        if (SimpleGame.sms_save[0] == true) {
                            Global.s_goldless = true;
                        } else {
                            Global.notify.addElement(new InfoNotify("金币不足", true));
                        }
                    }
                } else if (Global.s_goldless && Tool.pointInRect(simColl_5, 7, true)
                        || Global.Confirm()) {
                    game.jiFei(6);
                    Global.s_goldless = false;
                } else if (!Global.s_goldless && (Tool.pointInRect(simColl_5, 8, true)
                        || Global.Cancel())) {
                    {
                        s_onTimeKey_L = false;
                        s_onTimeKey_R = false;
                    }
                    Global.s_goldless = false;
                    layer = -1;
                } else if ((Global.s_goldless && Tool.pointInRect(simColl_5, 8, true))
                        || Global.Cancel()) {
                    s_onTimeKey_L = false;
                    s_onTimeKey_R = false;
                    Global.s_goldless = false;
                    layer = -1;
                }
                break;
            default:
                // Reached on the tick after layer is set to -1; it restores the quantity to 1 and
                // clears hold state for the next purchase.
                layer = 0;
                s_shopNum = 1;
                count = 0;
                s_onTimeKey_L = false;
                s_onTimeKey_R = false;
                break;
        }
    }

    /**
     * Runs on every tick while the system tab is current. Each call builds a new MasterInfo and
     * passes control to it.
     */
    public void keySystem() {
        game.mastinfo = new MasterInfo(game);
        game.setCurrSys(game.mastinfo, -1, false, true, false);

    }


    public void paint(Graphics g) {
        // game.mm is painted first as the backdrop, then the current tab on top.
        game.mm.paint(g);
        switch (state) {
            case acterInfo:
                drawActer(g);
                break;
            case weaponInfo:
                drawWeapon(g);
                break;
            case bagInfo:
                drawBag(g);
                break;
            case missionInfo:
                drawMission(g);
                break;
            case shopInfo:
                drawShop(g);
                break;
            case systemInfo:
                drawSystem(g);
                break;
        }
    }

    private void drawActer(Graphics g) {
        // Frame 0 is centred, and its areas give offsets from the centre: 5 anchors the effect at
        // its bottom-right corner, 0 the weapon icon (frame 23 + Global.Weapon), 1 attack, 2
        // current/max HP, 6 the HP level, 7 the weapon-level total, 4 the animated sprite and 8
        // frame 10.
        systeminfo.getFrame(0).paintFrame(
                g,
                Global.sceneWidth >> 1,
                Global.sceneHeight >> 1);
       systeminfo.draweffect(systeminfo.effData[0],(Global.scrWidth>>1) + simColl_0[5].x+simColl_0[5].width,(Global.scrHeight>>1) + simColl_0[5].y+simColl_0[5].height,g,systeminfo.eff[0]);
       //主角武器攻击力
        systeminfo.getFrame(23+Global.Weapon).paintFrame(g, simColl_0[0].x+(Global.scrWidth>>1), simColl_0[0].y+(Global.scrHeight>>1));
        if(Global.Weapon==0||Global.Weapon==1){
            FontImage.drawString( g, "" +Global.WeaponAtt[Global.Weapon], simColl_0[1].x+ (Global.scrWidth >> 1), simColl_0[1].y + (Global.scrHeight >> 1),
            11, 16, 11, 5, 0);
      }
        else{

        FontImage.drawString( g, "" +Global.WeaponAtt[Global.Weapon], simColl_0[1].x+ (Global.scrWidth >> 1), simColl_0[1].y + (Global.scrHeight >> 1),
            11, 16, 11, 5, 0);
        }
        //主角生命值
        FontImage.drawString(g, Global.walkHero.hp[0] + "/" + Global.walkHero.hp[1]
                , simColl_0[2].x+(Global.scrWidth>>1), simColl_0[2].y + (Global.scrHeight>>1),
                9, 13, 11, 2, 0);
       //人物等级 
        FontImage.drawString( g, "" +Global.AlevelHp, simColl_0[6].x+(Global.scrWidth>>1), simColl_0[6].y + (Global.scrHeight >> 1),
            11, 16, 10, 0, 0);
      //武器升级总信息
         for(int w=0;w<Global.AlevelWeapon.length;w++){
          AlevelWeaponCount+=Global.AlevelWeapon[w];
            }
        FontImage.drawString( g, "" +AlevelWeaponCount, simColl_0[7].x+(Global.scrWidth>>1), simColl_0[7].y + (Global.scrHeight >> 1),
            11, 16, 10, 0, 0);
        
        AlevelWeaponCount = 0;
        systeminfo.playAction(0, -1);
        systeminfo.paint(g, simColl_0[4].x+(Global.scrWidth>>1), simColl_0[4].y+(Global.scrHeight>>1));
     systeminfo.getFrame(10).paintFrame(g, simColl_0[8].x+(Global.sceneWidth>>1), simColl_0[8].y+(Global.sceneHeight>>1));
         switch(layer){
        case 1:
             switch(button_state){
            case 0:
                systeminfo.getFrame(10).paintFrame(g, simColl_0[11].x+(Global.sceneWidth>>1), simColl_0[11].y+(Global.sceneHeight>>1));
                break;
            default:
                break;
              }
             break;
        case 2:
         // Dialog for layer 2: frame 6 with current money at area 0 and the prompt wrapped to the
         // width of area 1.
         systeminfo.getFrame(6).paintFrame(g, Global.sceneWidth >> 1,Global.sceneHeight >> 1);
         FontImage.drawString( g, "" +Global.money, simColl_6[0].x+(Global.scrWidth>>1), simColl_6[0].y + (Global.scrHeight >> 1),
            11, 16, 11, 5, 0);       
         Tool.drawStringReplaceLine(MyGameCanvas.s_g,"是否提高等级*10的生命上限值？", Global.scrWidth >> 1,Global.scrHeight >> 1, simColl_6[1].width, 0, 16776960,3);
       
         break;
      
            }
              
        
    }

    private void drawWeapon(Graphics g) {
        // Weapon i uses four areas of frame 1, from i*4: +0 level, +1 attack, +2 animation anchor
        // and +3 cursor, so weapon 2 uses areas 8..11.
        systeminfo.getFrame(1).paintFrame(
                g,
                Global.sceneWidth >> 1,
                Global.sceneHeight >> 1);
        for (int i = 0; i < WEAPON_NUM; i++) {
        // A price of -1 at the current level marks a weapon that cannot be upgraded further, in
        // the weapon's own table.
        WeaponUpgrade.WeaponUpgradeBean[] table = i == 0 ? WeaponUpgrade.datas_0 : i == 1 ? WeaponUpgrade.datas_1
                : i == 2 ? WeaponUpgrade.datas_2 : WeaponUpgrade.datas_3;
        if(table[Global.AlevelWeapon[i]].price!=-1){
                //可升级的武器（等级信息）
                    systeminfo.playAction(0, -1);
                    // Only weapons that can still be upgraded get the animated marker; maxed
                    // weapons show their level and attack without it.
                    systeminfo.paint(g, simColl_1[i * 4 + 2].x + (Global.scrWidth >> 1),
                            simColl_1[i * 4 + 2].y + (Global.scrHeight >> 1));
                    FontImage.drawString( g, "" +Global.AlevelWeapon[i], simColl_1[i*4+0].x+(Global.scrWidth>>1), simColl_1[i*4+0].y + (Global.scrHeight >> 1),
                    11, 16, 10, 0, 0);
       }
         else{
             //不可再升级的武器
              upWeapon[i] = 0;
              FontImage.drawString( g, "" +Global.AlevelWeapon[i], simColl_1[i*4+0].x+(Global.scrWidth>>1), simColl_1[i*4+0].y + (Global.scrHeight >> 1), 11,
                    16, 10, 0, 0);      
            }   
            FontImage.drawString( g, "" +Global.WeaponAtt[i], simColl_1[i*4+1].x+(Global.scrWidth>>1), simColl_1[i*4+1].y + (Global.scrHeight >> 1),
                    11, 16, 11, 5, 0);
        }

        // The cursor, frame 10, is placed at the selected weapon's fourth area. A button_state
        // outside 0..3 draws no cursor.
        switch (button_state) {
            case 0:
                systeminfo.getFrame(10).paintFrame(g,
                        (Global.sceneWidth >> 1) + simColl_1[button_state * 4 + 3].x,
                        (Global.sceneHeight >> 1) + simColl_1[button_state * 4 + 3].y);
            break;
            case 1:
                systeminfo.getFrame(10).paintFrame(g,
                        (Global.sceneWidth >> 1) + simColl_1[button_state * 4 + 3].x,
                        (Global.sceneHeight >> 1) + simColl_1[button_state * 4 + 3].y);
            break;
            case 2:
                systeminfo.getFrame(10).paintFrame(g,
                        (Global.sceneWidth >> 1) + simColl_1[button_state * 4 + 3].x,
                        (Global.sceneHeight >> 1) + simColl_1[button_state * 4 + 3].y);
            break;
            case 3:
                systeminfo.getFrame(10).paintFrame(g,
                        (Global.sceneWidth >> 1) + simColl_1[button_state * 4 + 3].x,
                        (Global.sceneHeight >> 1) + simColl_1[button_state * 4 + 3].y);
            break;
        }
        switch (layer) {
            case 2:  
                //此处是升级武器后钱的变化
                systeminfo.getFrame(6).paintFrame(g, Global.sceneWidth >> 1, Global.sceneHeight >> 1);
                FontImage.drawString(g, "" + Global.money, Global.sceneWidth / 2 + simColl_6[0].x, Global.sceneHeight / 2 + simColl_6[0].y,
                        15, 21, 10, 1,
                        0);
                // The gain shown is the addAttack at the current level minus the one below it;
                // with 40 and 30 the prompt offers +10. Reading index level-1 assumes the level is
                // at least 1.
                int weaponmoney = 0;
                int weaponAttack = 0;
                switch (button_state) {
                    case 0:
                        weaponmoney = WeaponUpgrade.datas_0[Global.AlevelWeapon[button_state]].price;
                        weaponAttack = WeaponUpgrade.datas_0[Global.AlevelWeapon[button_state]].addAttack - WeaponUpgrade.datas_0[Global.AlevelWeapon[button_state]-1].addAttack;
                        break;
                    case 1:
                        weaponmoney = WeaponUpgrade.datas_1[Global.AlevelWeapon[button_state]].price;
                        weaponAttack = WeaponUpgrade.datas_1[Global.AlevelWeapon[button_state]].addAttack - WeaponUpgrade.datas_1[Global.AlevelWeapon[button_state]-1].addAttack;
                        break;
                    case 2:
                        weaponmoney = WeaponUpgrade.datas_2[Global.AlevelWeapon[button_state]].price;
                        weaponAttack = WeaponUpgrade.datas_2[Global.AlevelWeapon[button_state]].addAttack - WeaponUpgrade.datas_2[Global.AlevelWeapon[button_state]-1].addAttack;
                        break;
                    case 3:
                        weaponmoney = WeaponUpgrade.datas_3[Global.AlevelWeapon[button_state]].price;
                        weaponAttack = WeaponUpgrade.datas_3[Global.AlevelWeapon[button_state]].addAttack - WeaponUpgrade.datas_3[Global.AlevelWeapon[button_state]-1].addAttack;
                        break;
                }
                // While s_goldless is set, the pay prompt replaces the upgrade offer in the same
                // dialog.
                if (Global.s_goldless) {
                    Tool.drawStringReplaceLine(MyGameCanvas.s_g, "金币不足！是否付费购买金币？", Global.scrWidth >> 1, Global.scrHeight >> 1, simColl_6[1].width, 0, 16776960, 3);
                } else {
                    Tool.drawStringReplaceLine(MyGameCanvas.s_g, "是否花费" + weaponmoney + "金币提高" + weaponAttack +"攻击力上限？", Global.scrWidth >> 1, Global.scrHeight >> 1, simColl_6[1].width, 0, 16776960, 3);
                        
                }
            default:
                break;
        }
    }

    private void getweapnum() {
        // Collects the indices 0..3 whose propnum count is positive, then copies them into an
        // array sized to match, in ascending order.
        Vector vec = new Vector();
        for (int i = 0; i < WEAPON_NUM; i++) {
            if (Global.propnum[i] > 0) {
                Integer num = new Integer(i);
                vec.addElement(num);
            }

        }

        weapitem = new Integer[vec.size()];
        vec.copyInto(weapitem);

    }

    private void drawBag(Graphics g) {
        systeminfo.getFrame(2).paintFrame(
                g,
                Global.sceneWidth >> 1,
                Global.sceneHeight >> 1);
        // Slots 3..5 are placed at areas 0..2 (i - SHOP_BAG_L) with icon frames 14..16, and the
        // count is drawn at each area's bottom-right corner. Empty slots draw nothing.
        for (int i = 3; i < SHOP_BAG_NUM; i++) {

            if (Global.propnum[i] != 0) {
            systeminfo.getFrame(i + (SHOP_BAG_L + 8)).paintFrame(g, (Global.sceneWidth
                            >> 1) + simColl_2[i - SHOP_BAG_L].x,
                            (Global.sceneHeight >> 1) + simColl_2[i - SHOP_BAG_L].y);
                    FontImage.drawString(g, "" + Global.propnum[i],
                            (Global.scrWidth >> 1) + simColl_2[i - SHOP_BAG_L].x +
                                 simColl_2[i - SHOP_BAG_L].width,(Global.scrHeight >> 1) +
                                              simColl_2[i - SHOP_BAG_L].y +
                                              simColl_2[i - SHOP_BAG_L].height,
                                       9,
                                       13,
                                       11,
                                       2, 1);


                
            }
        }
    switch(layer){
    case 2:
        // Overlay for layer 2: frame 22 at area button_state + 11, with frame 10 offset inside it
        // by frame 22's first area.
        systeminfo.getFrame(22).paintFrame(g, (Global.sceneWidth >> 1) + simColl_2[button_state + (SHOP_BAG_L + 8)].x,
                (Global.sceneHeight >> 1) + simColl_2[button_state + (SHOP_BAG_L + 8)].y);
        systeminfo.getFrame(10).paintFrame(g, (Global.sceneWidth >> 1) + simColl_2[button_state + (SHOP_BAG_L + 8)].x + simColl_22[0].x,
                (Global.sceneHeight >> 1) + simColl_2[button_state + (SHOP_BAG_L + 8)].y + simColl_22[0].y);
        default:
            break;
      }
   }

    private void getpropnum() {
        // Same scan as getweapnum over all six slots, so bagitem can include weapon slots 0..3.
        Vector vec = new Vector();
        for (int i = 0; i < SHOP_BAG_NUM; i++) {
            if (Global.propnum[i] > 0) {
                Integer num = new Integer(i);
                vec.addElement(num);
            }
        }
        bagitem = new Integer[vec.size()];
        vec.copyInto(bagitem);
    }

    /**
     * Steps up by shrinking the scroll offset first and the cursor second, the reverse of the
     * order keymove uses for Up.
     */
    public void getbutton() {


        if (button_show > 0) {
            button_show -= 1;
        } else if (button_prop > 0) {
            button_prop -= 1;
        }

    }

    private void drawMission(Graphics g) {
        systeminfo.getFrame(3).paintFrame(
                g,
                Global.sceneWidth >> 1,
                Global.sceneHeight >> 1);
        // Frames 19 and 20 sit at areas 3 and 4; SHOP_BAG_L is used here simply as the index 3.
        systeminfo.getFrame(19).paintFrame(g, (Global.sceneWidth >> 1) + simColl_3[SHOP_BAG_L].x, (Global.sceneHeight >> 1) + simColl_3[SHOP_BAG_L].y);
        systeminfo.getFrame(20).paintFrame(g, (Global.sceneWidth >> 1) + simColl_3[SHOP_BAG_L + 1].x, (Global.sceneHeight >> 1) + simColl_3[SHOP_BAG_L + 1].y);
   

        switch (layer) {
            case 1:
                // Row i draws mission button_state + i as wrapped text in area i. Completed
                // missions use different colour arguments and add frame 21 at area i + 5. Nothing
                // is listed outside layer 1.
                for (int i = 0; i < MISSION_SHOW_NUM; i++) {
                    switch(Global.missionsBox[button_state + i].state){
                        case 1:
                            //正常状态下
                            Tool.drawStringReplaceLine(MyGameCanvas.s_g, Global.missionsBox[button_state + i].descript,
                            simColl_3[i].x + (Global.scrWidth >> 1), simColl_3[i].y + (Global.scrHeight >> 1)
                                , simColl_3[i].width, 0, 16776960, 0);
                            break;
                        case 2:
                            //任务完成状态下
                            Tool.drawStringReplaceLine(MyGameCanvas.s_g, Global.missionsBox[button_state + i].descript,
                            simColl_3[i].x + (Global.scrWidth >> 1), simColl_3[i].y + (Global.scrHeight >> 1)
                      ,simColl_3[i].width,10590564,10590564,0);
                            systeminfo.getFrame(21).paintFrame(g, (Global.sceneWidth >> 1) + simColl_3[i + 5].x,
                                    (Global.sceneHeight >> 1) + simColl_3[i + 5].y);
                            
                     }
                }
                break;

        }

    }

    private void drawShop(Graphics g) {
        systeminfo.getFrame(4).paintFrame(
                g,
                Global.sceneWidth >> 1,
                Global.sceneHeight >> 1);
        switch (layer) {
            case 0:
            
               // Layer 0 shows only the money total at area 6 of frame 4.
               FontImage.drawString( g, "" +Global.money, Global.sceneWidth / 2 + simColl_4[6].x,Global.sceneHeight / 2 + simColl_4[6].y,
               11, 16, 11, 5, 0);
                break;
            case 2:
                // Frame 5 is the quantity dialog. The chosen good's icon is frame button_state +
                // 11 at area 0, and money appears both at the list position and at area 4.
                systeminfo.getFrame(5).paintFrame(
                        g,
                        Global.sceneWidth >> 1,
                        Global.sceneHeight >> 1);
                //所选商品图标
                systeminfo.getFrame(button_state + (SHOP_BAG_L + 8)).paintFrame(
                        g,
                        Global.sceneWidth / 2 + simColl_5[0].x,
                        Global.sceneHeight / 2 + simColl_5[0].y);
                FontImage.drawString( g, "" + Global.money, Global.sceneWidth / 2 + simColl_4[6].x, Global.sceneHeight / 2 + simColl_4[6].y,
                        11, 16, 11, 5, 0);

                FontImage.drawString( g, "" + Global.money, Global.sceneWidth / 2 + simColl_5[4].x,
                            Global.sceneHeight / 2 + simColl_5[4].y,
                            11, 16,
                            11, 5,
                            0);
                //选择数量（光标选择）
                FontImage.drawString( g, "" + s_shopNum,
                        Global.sceneWidth / 2 + simColl_5[2].x + simColl_5[2].width / 2,
                        Global.sceneHeight / 2 + simColl_5[2].y,
                        11, 16,
                        10, 0, 0);

                
                Tool.drawStringDoubleColor(MyGameCanvas.s_g, "总价：", simColl_5[3].x +
                        (Global.scrWidth >> 1), simColl_5[3].y + (Global.scrHeight >> 1), 0,
                        16777215, 0);
                // The value is shifted three font widths right of area 3, past the label drawn
                // there, and is recomputed from s_shopNum on each paint.
                FontImage.drawString(g, "" + s_shopNum * ItemPrice.datas[button_state].Price,
                        Global.sceneWidth / 2 + simColl_5[3].x + Global.fontWidth * 3, Global.sceneHeight / 2 + simColl_5[3].y,
                        11, 16, 11,
                        5, 0);
                // The pay prompt is drawn over the quantity dialog, using frame 6's areas for its
                // width.
                if (Global.s_goldless) {
                    systeminfo.getFrame(6).paintFrame(
                            g,
                            Global.sceneWidth >> 1,
                            Global.sceneHeight >> 1);
                    Tool.drawStringReplaceLine(MyGameCanvas.s_g, "金币不足！是否付费购买金币？",
                            Global.scrWidth >> 1, Global.scrHeight >> 1, simColl_6[1].width, 0, 16776960,
                            3);
                }
                break;
            default:
                break;
        }
    }
    private void drawSystem(Graphics g) {
        // Frame 27 or 43 is chosen by Global.enableSound.
        if(Global.enableSound){
            systeminfo.getFrame(27).paintFrame(g, Global.sceneWidth >> 1,
                Global.sceneHeight >> 1);
        }else{
            systeminfo.getFrame(43).paintFrame(g, Global.sceneWidth >> 1,
                Global.sceneHeight >> 1);
        }
    }
    public void drawsingle(Graphics g, int centerx, int centery,
			int curAction, int curAnimFrame, Playerr icon) { 
		
		// The clip is widened to the whole scene before drawing and left that way for later
		// drawing on g. The icon parameter hides the field of the same name.
		g.setClip(0,0,Global.sceneWidth,Global.sceneHeight);
		
		icon.ag.actions[curAction].frames[curAnimFrame].paintFrame(
				g, centerx,centery);
	}
    /**
     * Neither load nor save reads or writes anything, so the menu keeps no persistent state of its
     * own.
     */
    public void load(DataInputStream dis) throws IOException {        
    }
    public void save(DataBase dbFile) {     
    }
    public void pointerPressed(int xPress, int yPress){
       // The press is stored in SimpleGame's shared pointer fields rather than handled here.
       SimpleGame.pointerX = xPress;
       SimpleGame.pointerY = yPress;
    }
    public void pointerReleased(int xRelease, int yRelease){
        // Releasing ends the shop's hold-to-repeat and sets the stored pointer to -1, -1.
        s_onTimeKey_L = false;
        s_onTimeKey_R = false;
        SimpleGame.pointerX = -1;
        SimpleGame.pointerY = -1;
    }
    /**
     * Drags are ignored, so a hold keeps the coordinates of the original press.
     */
    public void pointerDragged(int xDrag, int yDrag){}
}
