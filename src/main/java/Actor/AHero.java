/*
 * Runs one player-controlled hero. The input methods (firePressed, the three jump methods,
 * moveLeft/moveRight, keynb) only change act_state, the jump counters and the attack flags.
 * playAniState, called once per frame, reads those to choose and advance an animation, fire and
 * move bullets, and chain follow-up states when an animation ends. VerticalMove is a separate
 * per-frame pass: it adds gravity to V0 and steps y two pixels at a time until the map reports a
 * contact code, then lands or falls. Combat stats come from the Global level and equipment values
 * and are capped, and setrelive moves a respawning hero to a point from the parallel name/pos
 * tables.
 */
package Actor;

import Actor.attack.AttackableRole;
import Actor.attack.RoleMovement;

import framework.Global;
import framework.SimpleGame;
import framework.animation.Playerr;
import framework.beans.WeaponName;
import framework.entity.Entity;
import framework.map.MapManager;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class AHero extends AttackableRole implements HeroState {

    public static final byte MODE_WRESTLE = 0;
    public static final byte MODE_SHOOT = 1;
    // 各朝向的水平位移符号
    public static final int[] directionSigns = new int[] { 1, 1, -1, 1 };
    /**
     * Reset to 0 in VerticalMove on landing; the jump methods compare it with jumpNum to allow a
     * second jump.
     */
    public byte is2jump = 0; // 当前已跳跃的次数
    public boolean left = false;
    public boolean right = false;
    /**
     * Current state; setState only writes this field, and playAniState switches on it every frame.
     */
    public int act_state = STAND;
    public int gameMode = 0;
    /**
     * Static, so every hero shares it; set by keynb and cleared when the SUPERSKILL1 animation
     * ends.
     */
    public static boolean issuperkill = false;
    /**
     * Percent chance of a double hit, recomputed by getdoubleatt and capped at 95.
     */
    public int doubleAtt;

    /**
     * Offset added to the basic action ids in playAniState; setActType sets it to 0 for every
     * weapon.
     */
    public int ani_mode_start = 0;
    public int ani_mode_teach = 22;
    private final int FEIBIAO_ANI = 0;
    private final int ZHADAN_ANI = 0;
  
    public int levelmax = 100;
    public int expmax = 10;
    // 当前等级武器
    String[] guns = { "D_10", "D_11", "D_12", "D_20" };
    /**
     * Recomputed on every jump call: 2 when Global.Teach_onoff_11 is set, otherwise 1.
     */
    int jumpNum = 0;
    /**
     * Threshold used by getstate: action ids at or above it become the state unchanged, and lower
     * ones are reduced modulo 17.
     */
    int currency = 34;

    /**
     * Parallel to pos by index; setrelive matches map.mapName against these entries to find the
     * respawn points of the current map.
     */
    String[] name = new String[] { "101.map", "102.map", "103.map",
            "105.map", "106.map", "108.map", "109.map", "110.map",
            "111.map", "201.map", "202.map", "203.map", "204.map",
            "206.map", "207.map", "208.map", "209.map", "210.map", "211.map",
            "600.map", "503.map", "504.map",

    };
    /**
     * Each row holds x,y pairs for one map in name; setrelive scans the pairs from the last to the
     * first.
     */
    int[][] pos = { { 592, 256, 1776, 256 }, { 192, 256, 1024, 272, 1392, 176,
            1632, 256 }, { 32, 160, 832, 224, 1488, 272 }, { 176, 992 },
            { 320, 992 }, { 160, 992 }, { 32, 160, 832, 224, 1488, 272 },
            { 112, 624, 624, 528 }, { 160, 624, 736, 576 },
            { 432, 176, 1184, 256 }, { 96, 640, 656, 560 },
            { 64, 224, 816, 112, 1312, 240 }, { 176, 1024 }, { 400, 944 },
            { 656, 288, 1216, 288 }, { 464, 192, 1520, 288 }, { 256, 656 },
            { 64, 224, 816, 112, 1312, 240 }, { 400, 944 }, { 576, 256, 1776, 256 },
            { 176, 256, 1024, 272, 1392, 176, 1632, 256 }, { 576, 256, 1568, 256 }, };

    /**
     * Counts setrelive calls while isrelive is set; the hero is moved on the 21st call.
     */
    int relivetime = 0;
    public boolean b_jump = false;
    /**
     * MaxV caps the downward speed, Gg is added to V0 on each makeweight call, and Vt is the
     * take-off speed (negative is up). Starting at -24, V0 reaches 0 after 6 calls and the cap of
     * 36 after 9 more.
     */
    int MaxV = 36;
    int Gg = 4;
    int V0 = 0;
    int Vt = -24;
    PMap map;

    /**
     * init runs before this.map is assigned, so init must not use the map field; it only uses
     * Global values and the superclass arrays.
     */
    public AHero(int id, Role npc, Entity rpg, PMap map) {
        super(id, npc, rpg, map);
        init();
        this.map = map;
    }

    /**
     * Loads the bullet sprites, fixes shoot mode and weapon type 4, allocates per-weapon bullet
     * state and then derives attack, defense and double-hit values from Global.
     */
    public void init() {
        // 确定英雄动作组
        super.init(id);
        // 确定英雄的子弹组
        for (int i = 0; i < bul.length; i++) {
            if (bul[i] == null)
                bul[i] = new Playerr("/rpg/sprite/" + guns[i]);
        }
        type = 1;
        setGameMode(MODE_SHOOT);
        setActType(4);
        // Only weapons whose index is listed here get a bullet array; every other slot of bullets
        // stays null.
        byte[] weaponAtft = new byte[] { 0, 1, 2, 3, 4, 5, 6 };
        bullets = new int[bulletManager.length][][];
        for (int i = 0; i < bullets.length; i++) {
            if (Tool.isByteInArray((byte) i, weaponAtft) >= 0) {
                // Column 4 of the weapon's bulletManager row gives how many rows of 15 ints are
                // allocated for it.
                bullets[i] = new int[bulletManager[i][4]][15];
            }
        }
        getattpower(Global.Alevel, Global.propAtt, Global.weaponAtt);
        getdefpower(Global.Alevel, Global.propDef);
        getdoubleatt();
    }

    /**
     * @param Alevel 英雄等级
     * @return 英雄的初始hp ，数组第一元素为当前hp,第二个元素为最大hp值，buf为装备加成的血量
     */
    public int[] getHp(int Alevel, int buf) {
        // Max hp grows by 10 per level above 1 plus the equipment bonus, e.g. level 10 with buf 0
        // gives 90 + 500 = 590. The hero starts at full hp.
        int[] hp = new int[2];

        hp[1] = (Alevel - 1) * 10 + 500 + buf;
        if (hp[1] > 9999) {
            hp[1] = 9999;
        }

        hp[0] = hp[1];
        return hp;
    }

    /**
     * 获取当前英雄的攻击力
     * 
     * @param att_prop 增加攻击力的装备
     */
    public void getattpower(int Alevel, int att_prop, int weapon) {
        // At level 1 the product is 0, so attack equals the weapon value; each further level adds
        // att_prop. Capped at 9999.
        this.attpower = (Alevel - 1) * att_prop + weapon;
        if (attpower > 9999) {
            attpower = 9999;
        }
    }

    /**
     * 获取当前英雄的防御力
     * 
     * @param def_prop 增加防御力的装备
     */
    public void getdefpower(int Alevel, int def_prop) {
        // For example, level 5 with no bonus gives 95 + 50 = 145, capped at 9999.
        defpower = Alevel * 19 + 50 + def_prop;
        if (defpower > 9999) {
            defpower = 9999;
        }
    }

    public void getdoubleatt() {
        // For example, level 20 with no bonuses gives 500 / 100 + 5 = 10 percent.
        doubleAtt = (Global.Alevel * 25) / 100 + 5 + Global.weaponDAtt
                + Global.propDAtt;
        if (doubleAtt > 95) {
            doubleAtt = 95;
        }
    }

    /**
     * Refreshes doubleAtt first, so level or equipment changes take effect at once; a roll at or
     * below doubleAtt counts as a double hit.
     */
    public boolean isdouble() {
        getdoubleatt();
        int tem = Tool.getRandom(100);
        if (tem <= doubleAtt) {
            return true;
        }
        return false;
    }

    public int getmaxexp() {
        // Level 5 needs 150 and level 21 needs 982; from level 22 on the value (1068 and above) is
        // capped at 999.
        int tem = Global.Alevel * Global.Alevel * 2 + 100;
        if (tem > 999) {
            tem = 999;
        }
        return tem;
    }

    public void setFire(boolean isfire) {
        isFire = isfire;
    }

    public void setatt(boolean isatt) {
        this.isatt = isatt;
    }

    // 设置行动类型，决定重点播放哪些动画
    public void setActType(int weapon) {
        weaptype = weapon;
        if (weapon < 3) {
            ani_mode_start = 0;
        } else {
            ani_mode_start = 0;
        }
    }

    // 设置游戏模式，摔角或者射击
    public void setGameMode(byte mode) {
        this.gameMode = mode;
    }

    /** 英雄射击攻击 */

    public boolean firePressed(PMap map) {

        // An attack only starts from STAND or ATTACK1. In the air it switches to JUMP1. On the
        // ground, with ammunition for the current weapon, a nearby type-3 role gives a melee hit
        // and otherwise a TOSS3 throw; without ammunition it is always melee. The method returns
        // true on every path.
        if (canAttack()) {
            setatt(true);
            if (act_state == STAND || act_state == ATTACK1) {
                atttype = weaptype;
                if (b_jump == true) {
                    setState(JUMP1);
                } else {
                    int weaponNumber = 0;
                    // Maps Global.Weapon to a propnum index: 0 and 1 both use slot 0, and higher
                    // values use Weapon - 1 (Weapon 3 reads propnum[2]).
                    if (Global.Weapon != 1 && Global.Weapon != 0) {
                        weaponNumber = Global.Weapon - 1;
                    }
                    if (type == 1
                            && atttype <= 5
                            && Global.propnum[weaponNumber] > 0) {

                        // s_gameMode is reset to false for each role that does not match, so after
                        // the loop it is true only if a match broke out; with an empty list it
                        // keeps its previous value.
                        for (Role spr = map.roleList.start; spr != null; spr = spr.next) {
                            if (spr.type == 3 && getDistance(spr) < 40
                                    && spr.state != 0) {
                                Global.walkHero.attpower = WeaponName.datas[4].attack;
                                // When ATTACK1 is already playing, s_onlyAttack2 makes
                                // playAniState chain into ATTACK2 at the end of the animation,
                                // because isatt was set above.
                                if (act_state == ATTACK1) {
                                    s_onlyAttack2 = true;
                                } else {
                                    s_onlyAttack2 = false;
                                    setatt(false);
                                    setState(ATTACK1);
                                }
                                setFire(true);
                                s_gameMode = true;
                                break;
                            } else {
                                s_gameMode = false;
                            }
                        }
                        // No target in range, so the hero throws with the current weapon's attack
                        // value instead of the fixed melee value.
                        if (!s_gameMode) {
                            Global.walkHero.attpower = Global.WeaponAtt[Global.Weapon];
                            setState(TOSS3);
                            setFire(true);
                        }
                        return true;
                    } else {
                        Global.walkHero.attpower = WeaponName.datas[4].attack;
                        if (act_state == ATTACK1) {
                            s_onlyAttack2 = true;
                        } else {
                            s_onlyAttack2 = false;
                            setatt(false);
                            setState(ATTACK1);
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean canAttack() {
        // The states a new fire press is accepted from; firePressed still acts only in STAND or
        // ATTACK1.
        return act_state == STAND || act_state == ATTACK1
                || act_state == ATTACK2 || act_state == TOSS1
                || act_state == TOSS2 || act_state == TOSS3;
    }

    public boolean canRun() {
        return act_state != DIZZY;
    }

    public void moveUp(PMap map) {
        if (Global.Teach_onoff_11) {
            jumpNum = 2;
        } else {
            jumpNum = 1;
        }
        // && binds tighter than ||, so the jump is refused when the jump count is used up or the
        // state is none of the listed ones.
        if (is2jump >= jumpNum || (act_state != STAND)
                && (act_state != RUN) && (act_state != JUMP1)
                && (act_state != LAND)) {
            return;
        }
        b_jump = true;
        V0 = Vt;
        // The state is is2jump + 7, so a second jump gets a state one higher than the first.
        setState(is2jump + 7);
        Global.delkeyS();
        is2jump++;
    }

    public void moveL_Up(PMap map) {
        if (Global.Teach_onoff_11) {
            jumpNum = 2;
        } else {
            jumpNum = 1;
        }
        // Same rule as moveUp, but attack and toss states may also be cancelled into a left-facing
        // jump.
        if (is2jump >= jumpNum || (act_state != STAND)
                && (act_state != RUN) && (act_state != JUMP1)
                && (act_state != ATTACK1) && (act_state != ATTACK2)
                && (act_state != TOSS1) && (act_state != TOSS2)
                && (act_state != TOSS3) && (act_state != LAND)) {
            return;
        }
        b_jump = true;
        V0 = Vt;
        setState(is2jump + 7);
        Global.delkeyS();
        is2jump++;
        direct = 2;
        left = true;
        right = false;
    }

    public void moveR_Up(PMap map) {
        if (Global.Teach_onoff_11) {
            jumpNum = 2;
        } else {
            jumpNum = 1;
        }
        // Same rule as moveL_Up, but facing right; the state is set before V0 here, which is
        // harmless because setState only stores act_state.
        if (is2jump >= jumpNum || (act_state != STAND)
                && (act_state != RUN) && (act_state != JUMP1)
                && (act_state != ATTACK1)
                && (act_state != ATTACK2) && (act_state != TOSS1)
                && (act_state != TOSS2) && (act_state != TOSS3)
                && (act_state != LAND)) {
            return;
        }
        setState(is2jump + 7);
        b_jump = true;
        V0 = Vt;
        Global.delkeyS();
        is2jump++;
        direct = 3;
        right = true;
        left = false;
    }

    @Override
    public void moveRight(PMap map, boolean b_attack) {
        // Ignored when dead or dizzy. On the ground it switches to RUN; in the air the jump state
        // is kept. The step uses speed, which VerticalMove sets to 8, 6 or 4.
        if (hp[0] <= 0 || !canRun())
            return;
        if (!b_jump) {
            setState(RUN);
        }
        direct = 3;
        super.controlActorHorizontalMove(map, speed, herotype, directionSigns);
    }

    @Override
    public void moveLeft(PMap map, boolean b_attack) {
        if (hp[0] <= 0 || !canRun())
            return;
        if (!b_jump) {
            setState(RUN);
        }
        direct = 2;
        super.controlActorHorizontalMove(map, speed, herotype, directionSigns);

    }

    public void keynb(PMap map) {
        Global.delkeyS();
        hit = false;
        // A script-requested super kill always fires and spends mp only if it is full; the flag is
        // consumed so it fires once. Action 15 matches the id SUPERSKILL1 plays.
        if (Global.AutoSuperKill) {
            if (hp[0] > 0 && mp[0] >= mp[1]) {
                mp[0] -= mp[1];
                if (mp[0] < 0) {
                    mp[0] = 0;
                }
            }
            issuperkill = true;
            setState(SUPERSKILL1);
            ag.currActionId = 15;
            setFire(true);
            setatt(true);
            atttype = 6;
            Global.AutoSuperKill = false;
        } else {
            // A manual super kill needs the hero alive with full mp and resets speed to 8.
            if (hp[0] > 0 && mp[0] >= mp[1]) {
                mp[0] -= mp[1];
                if (mp[0] < 0) {
                    mp[0] = 0;
                }
                speed = 8;
                issuperkill = true;
                setState(SUPERSKILL1);
                setFire(true);
                setatt(true);
                atttype = 6;
            }
        }
    }

    public void hv(PMap map) {
        super.controlActorHorizontalMove(map, speed, herotype, directionSigns);
    }

    public void getstate() {

        // For example, action 20 is below 34 and becomes state 3 (20 % 17), or STAND while a text
        // box is open; action 37 is used as is.
        if (ag.currActionId >= currency) {
            act_state = ag.currActionId;
        } else {
            if (Global.isTextBoxActive) {
                act_state = STAND;
            } else {
                act_state = ag.currActionId % 17;
            }
        }
    }

    public void getscpos() {
        // directionSigns[direct] gives the sign. Facing 2 moves left (-1) and facing 3 moves
        // right (+1).
        temp_x = x += movement[0] * directionSigns[direct];
        temp_y = y += movement[1];
    }

    @Override
    public void playAniState(PMap map) {
        // Per-frame displacement comes from the RoleMovement.hero_m table, indexed by current
        // action and frame.
        getV(RoleMovement.hero_m[ag.currActionId][0][ag.currentFrameID],
                RoleMovement.hero_m[ag.currActionId][1][ag.currentFrameID]);
        getHeropos(x, y, map);
        if (Global.focusNpc == id) {
            map.needResetOffset = true;
        }
        if (playActionForce) { // 用于强制播放开局之类的动作
            ag.playAction();
            if (ag.isEnd()) {
                resetAction();
            }
        } else {
            // 射击
            fireBullet(map, map.viewX, map.viewY, directionSigns);
            // 排序
            map.sortSpr(this, false);
            // 复活
            setrelive(map);
            if (isrelive == true) { // 正在复活点直接跳过
                return;
            }
            attackEffect(map);
            // 移动子弹
            movebullet(atttype, map, directionSigns);
            // Horizontal motion baked into the animation is applied only when no script is active.
            if (Global.noneActiveScript) { // 不激活脚本
                super.controlActorHorizontalMove(map, movement[0], herotype,
                        directionSigns);
            }

            // Basic states play ani_mode_start plus a fixed offset. SUPERSKILL1, REST and STANDUP
            // use ids 15, 37 and 38, the CURRENCy states play their own state number, and unknown
            // states replay the current action.
            switch (act_state) {
            case STAND:
                ag.playAction(ani_mode_start + 0, -1);
                break;

            case RUN:
                ag.playAction(ani_mode_start + 1, -1);
                // RUN drops back to STAND on any frame in which no move set roleMoved.
                if (!roleMoved)
                    setState(STAND);
                break;

            case ATTACK1:
                ag.playAction(ani_mode_start + 2, 1);
                break;

            case ATTACK2:
                ag.playAction(ani_mode_start + 3, 1);
                break;

            case TOSS1:
                ag.playAction(ani_mode_start + 4, 1);
                break;
                
            case TOSS2:
                ag.playAction(ani_mode_start + 5, 1);
                break;
                
            case TOSS3:
                ag.playAction(ani_mode_start + 6, 1);
                break;
                
            case JUMP1:
                ag.playAction(ani_mode_start + 7, 1);
                break;
                
            case JUMP2:
                ag.playAction(ani_mode_start + 8, 1);
                break;

            case FALL:
                ag.playAction(ani_mode_start + 9, -1);
                break;
                
            case LAND:
                ag.playAction(ani_mode_start + 10, 1);
                break;
                
            case BEATT:
                ag.playAction(ani_mode_start + 11, 1);
                break;
                
            case ATTFLY:
                // Marks the hero airborne so VerticalMove treats the knockback as a jump after the
                // fall.
                b_jump = true;
                ag.playAction(ani_mode_start + 12, 1);
                break;
                
            case DEAD:
                ag.playAction(
                        ani_mode_start + 13,
                        1);
                speed = 0;
                break;
                
            case DIZZY:
                ag.playAction(ani_mode_start + 14, 1);
                break;

            case SUPERSKILL1:
                ag.playAction(15, 1);
                attackEffect(map);
                break;

            case SUPERSKILL2:
                break;

            case REST:
                ag.playAction(37, -1);
                break;

            case STANDUP:
                ag.playAction(38, 1);
                break;
                
            case CURRENCy1:
            case CURRENCy2:
            case CURRENCy3:
            case CURRENCy5:
            case CURRENCy6:
                ag.playAction(act_state, 1);
                break;

            case CURRENCy4:
            case CURRENCy7:
            case CURRENCy8:
                ag.playAction(act_state, -1);
                break;
                
            default:
                ag.playAction(ag.currActionId, -1);
                break;
            }
            if (act_state != DIZZY)
                s_hitDizzy = false;
            // Checked after playing, so a hero at 0 hp enters DEAD this frame; the
            // end-of-animation switch below then handles DEAD.
            if (hp != null && hp[0] <= 0) {
                setState(DEAD);
            }
            // When an animation finishes, the state chains onward: ATTACK1 goes to ATTACK2 only if
            // fire was pressed again during it, and ATTACK2 returns to ATTACK1 while isatt holds.
            // Fire and attack flags are then cleared, so every combo step needs another
            // firePressed.
            if (ag.isEnd()) {
                switch (act_state) {
                case ATTACK1:
                    if (isatt && s_onlyAttack2) {
                        setState(ATTACK2);
                    } else {
                        setState(STAND);
                    }
                    break;

                case ATTACK2:
                    if (isatt) {
                        setState(ATTACK1);
                    } else {
                        setState(STAND);
                    }
                    break;
                    
                case TOSS1:
                    ag.reset();
                    setState(STAND);
                    break;
                    
                case TOSS2:
                    ag.reset();
                    setState(STAND);
                    break;

                case TOSS3:
                    ag.reset();
                    setState(STAND);
                    break;
                    
                case LAND:
                    setState(STAND);
                    break;
                    
                case BEATT:
                    setState(STAND);
                    hit = false;
                    break;
                    
                case ATTFLY:
                    setState(FALL);
                    b_jump = true;
                    hit = false;
                    break;
                    
                case DEAD:
                    // The map manager is put into its dead state and the stored pointer position
                    // is cleared to -1.
                    map.mm.state = MapManager.M_DEAD;
                    SimpleGame.pointerX = -1;
                    SimpleGame.pointerY = -1;
                    b_jump = true;
                    break;
                case DIZZY:
                    ag.reset();
                    setState(STAND);
                    break;
                case SUPERSKILL1:
                    setState(STAND);
                    issuperkill = false;
                    break;
                case CURRENCy1:
                    // CURRENCy1 hands over to CURRENCy8, which plays with -1 like the other
                    // looping states.
                    setState(CURRENCy8);
                    break;
                default:
                    break;
                }
                setFire(false);
                setatt(false);
            }
        }
    }

    // 复活
    public void setrelive(PMap map) {
        // A dead hero never respawns here; isrelive is cleared at once.
        if (act_state == DEAD) {
            isrelive = false;
            return;
        }
        if (isrelive == true) {
            // 复活模块
            relivetime++;
            if (relivetime > 20) {
                relivetime = 0;
                isrelive = false;
                // Example on 101.map with x = 1000: the pair (1776,256) is skipped and (592,256)
                // is the first whose x is below 1000. If no pair lies left of the hero, or the map
                // is not in name, the position is kept but isrelive is still cleared.
                for (int i = 0; i < name.length; i++) {
                    if (name[i].equals(map.mapName)) {
                        for (int j = pos[i].length - 2; j >= 0; j = j - 2) {
                            if (pos[i][j] < x) {

                                temp_x = x = pos[i][j];
                                temp_y = y = pos[i][j + 1];
                                return;
                            }
                        }
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void setState(int state) {
        // The animation group is not touched; the new action starts on the next playAniState.
        act_state = state;
    }

    @Override
    public void paint(Graphics g, int x, int y) {
        // Nothing is drawn until an animation group exists. Effects with a positive value in
        // column 7 of effData are drawn half the hero's height above its position.
        if (ag == null) {
            return;
        }
        super.paint(g, x, y);
        // 画子弹
        drawbullet(g, x, y, atttype);
        // 画特效
        for (int i = 0; i < ag.effData.length; i++) {
            if (ag.effData[i][7] > 0) {
                ag.draweffect(ag.effData[i], this.x - x, this.y
                        - y - (height >> 1), g, ag.eff[i]);
            }
        }
        drawhitnum(g, 4, x, y);
    }

    // 重力跳跃部分
    public void makeweight() {
        // temp_y becomes the target for this frame: the current y plus gravity speed plus the
        // animation's own vertical movement.
        V0 += Gg;
        if (V0 > MaxV) {
            V0 = MaxV;
        }
        temp_y += V0 + movement[1];
    }

    public void VerticalMove(PMap map) {
        getprop(map);
        // No gravity during the super kill, knockback or death.
        if (act_state == SUPERSKILL1 || act_state == ATTFLY
                || act_state == DEAD) {
            return;
        }
        // 向下为正向上为负
        makeweight();
        int type = checkVerticalCollision(map);

        // checkVerticalCollision has already moved y step by step, so the target is reset to the
        // position actually reached.
        temp_y = y;
        // Codes 1000 to 2999 count as contact. Contact while moving down lands and resets the jump
        // count; contact while rising only slows speed to 4 and leaves V0 for gravity to turn
        // around.
        if (type >= 1000 && type < 3000) {
            if (b_jump && V0 > 0) {
                b_jump = false;
                is2jump = 0;
                V0 = 0;
                setState(LAND);
                right = false;
                left = false;
                speed = 8;
            } else if (b_jump && V0 <= 0) {
                speed = 4;
            }
        } else {
            // Walking off a ledge starts the fall from rest, but an ongoing jump keeps its speed;
            // FALL is set only once the hero moves down.
            if (!b_jump) {
                V0 = 0;
            }
            b_jump = true;
            if (V0 > 0) {
                setState(FALL);
            }
            speed = 6;
        }
    }

    // 逐步移动并检测竖直方向的碰撞，未碰撞时返回3000
    private int checkVerticalCollision(PMap map) {
        // Moves y in 2-pixel steps until actorOnMap reports contact. Down: y 100 to target 105
        // stops at 104, since one more step would pass the target. Up: y 100 to target 95 runs 98,
        // 96, 94. With V0 = 0 nothing moves and 3000 is returned.
        int type = 3000;
        int checkStep = 2;
        if (V0 > 0) {
            while (type == 3000 && temp_y - checkStep >= y) {
                y += checkStep;
                type = actorOnMap(map, 0, true, 4, herotype);
            }
        } else if (V0 < 0) {
            while (type == 3000 && y >= temp_y) {
                y -= checkStep;
                type = actorOnMap(map, 1, true, 4, herotype);
            }
        }
        return type;
    }

}
