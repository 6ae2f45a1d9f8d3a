/*
 * Combat and map-collision logic for a role on a PMap. attackEffect handles melee hits and
 * movebullet handles bullet hits. Both scan map.roleList for other visible AttackableRoles with
 * hp[0] above 0 and a different type, where neither role is of type 2, and test collision areas
 * through Playerr.isCollision. A landed hit writes damage into the target's hp and hittem, sets
 * its state, and updates shared health-bar fields in Global and static hit counters in AEnemy.
 * fireBullet fills bullets slots after aim, getAngleofObject and bulletArray choose direction and
 * speed. Horizontal walking moves temp_x first, then steps x through actorOnMap, checkActorMap and
 * checkRectCollision, with correctRectCollision pushing it back at blocking tiles.
 */
package Actor.attack;

import Actor.AEnemy;
import Actor.AHero;
import Actor.HeroState;
import Actor.Prop;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.beans.WeaponName;
import framework.entity.Entity;
import framework.map.MapManager;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.map.sprite.RoleList;
import framework.script.ScInterPreter;
import framework.script.Script;
import framework.util.FontImage;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

/**
 * The static fields s_hpAdd, s_hitDizzy, area and bulletManager are shared by every instance. hp,
 * mp, bullets and the hit-number counters belong to one role. The hit code writes straight into
 * other roles' hp, hittem, countnum and direct, so those values can change outside the role's own
 * update.
 */
public class AttackableRole extends Role implements AttackState, HeroState {

    /**
     * Weapon indices 7 to 14 select rows of bulletManager and bullets. movebullet moves these
     * bullets by the RoleMovement.enemy_m offsets instead of by stored velocities. fireBullet
     * subtracts the muzzle offset for them instead of adding it.
     */
    public static final byte WEAPON_ENEMY_A = 7;
    public static final byte WEAPON_ENEMY_B = 8;
    public static final byte WEAPON_ENEMY_C = 9;
    public static final byte WEAPON_ENEMY_D = 10;
    public static final byte WEAPON_ENEMY_E = 11;
    public static final byte WEAPON_ENEMY_F = 12;
    public static final byte WEAPON_ENEMY_G = 13;
    public static final byte WEAPON_ENEMY_H = 14;
    /**
     * Indices 0 to 6 also index bullettype. For them movebullet applies the velocity stored in
     * b[12] and b[13]. fireBullet charges ammunition only for indices up to 5.
     */
    public static final byte WEAPON_HERO_A = 0;
    public static final byte WEAPON_HERO_B = 1;
    public static final byte WEAPON_HERO_C = 2;
    public static final byte WEAPON_HERO_D = 3;
    public static final byte WEAPON_HERO_E = 4;
    public static final byte WEAPON_HERO_F = 5;
    public static final byte WEAPON_HERO_G = 6;

    /**
     * Subtracted from the attacker's attack before the random and lower factors apply. A defense
     * at or above the attack gives zero or negative raw damage, which the minimum-damage rules
     * then raise, except in super-kill mode.
     */
    public int defpower;
    public int[] e_step = new int[2];
    public Prop[] e_prop;
    public static int s_hpAdd = 0;
    public static boolean s_hitDizzy = false;
    public static boolean s_showBullet = false;
    Playerr templay;

    public int speed = 8;
    /**
     * Scratch rectangle {x, y, width, height} that getColliArea fills and returns by reference.
     * Because it is static, every role shares it, so its values must be used before any role calls
     * getColliArea again.
     */
    public static int[] area = new int[4];
    /**
     * Filled in init from Sys.eff_file_name. The hit code passes effect[2] for type-3 targets and
     * effect[1] for other targets, and bullet hits with guntype above 2 use effect[0]. The array
     * therefore needs at least three entries.
     */
    public Playerr[] effect;
    /**
     * Percentage damage scale, indexed by the target's enemyId in the type-3 damage formulas. It
     * has twelve entries, so enemyId must stay between 0 and 11. Example: enemyId 6 scales damage
     * to 70%.
     */
    public int[] lower = {100, 100, 100, 80, 80, 90, 70, 60, 50, 70, 60, 50};
    /**
     * Index 0 is the current value and index 1 the maximum. The hit code compares hp[0] with
     * fractions of hp[1] and clamps hp[0] to 0 when a hit takes it below zero.
     */
    public int[] hp = {3000,3000};
    /**
     * Index 0 gains one per landed hit and is clamped to index 1, so with the default maximum of
     * 200 it stops rising after 200 hits.
     */
    public int[] mp = {0,200};
    /**
     * Base attack used by the damage formulas. fireBullet overwrites Global.walkHero's value with
     * Global.WeaponAtt[Global.Weapon], or with WeaponName.datas[4].attack when ammunition has run
     * out.
     */
    public int attpower = 0;
    public int level = 1;

    /**
     * Set true whenever a melee or bullet collision lands on a target; attackEnd clears it.
     */
    public boolean hit;
    /**
     * Set when the role meets a land-type-4 tile while moving down, together with hp[0] dropping
     * to 0.
     */
    public boolean isrelive = false;
    public boolean no_Hcolli = false;
    public int sup_money,sup_exp;
    /**
     * Selects this role's rows of lower, range, distance and RoleMovement.enemy_m. When the role
     * is hit as a type-3 target, it also picks the reaction branch.
     */
    public int enemyId = 0;
    public int[] drop_odds = {6, 7, 8};

    /**
     * Upward offsets for the floating damage number, one per drawhitnum call. The number climbs by
     * 5, 25, 39 and 48, then holds at 50, and the display ends after the tenth entry.
     */
    int hitnumoff[] = {5, 25, 39, 48, 50, 50, 50, 50, 50, 50};
    /**
     * Compared with the attacker's countnum[0]. attackEffect raises that counter by one per call,
     * up to hitatime + 1, and resets it when a hit lands on a non-type-3 target.
     */
    int hitatime = 12;
    /**
     * Baseline y for the damage number. Each hit sets it to y minus the height of the target's
     * collision area of kind 4.
     */
    int hittem_y = 0;
    /**
     * Damage of the most recent hit taken. drawhitnum prints it, and the state chooser compares it
     * with 15% of the remaining hp[0].
     */
    int hittem = 0;

    /**
     * Bullet sprite players indexed by the values in bullettype, 0 to 3. fireBullet copies the
     * chosen one into templay, and movebullet and drawbullet read frames from templay.
     */
    public Playerr[] bul = new Playerr[4];
    /**
     * Indexed as [weapon][slot][field], using the field layout listed below bulletManager.
     * movebullet and drawbullet skip a weapon row that is null.
     */
    public int[][][] bullets;
    /**
     * fireBullet does nothing while this is false.
     */
    public boolean isFire = false;
    public boolean isatt = false;
    public int weaptype = 0;
    /**
     * Weapon row fired by fireBullet; a negative value disables firing entirely.
     */
    public int atttype = 0;

    /**决定子弹的图片*/
    public int[] bullettype = {0, 1, 2, 3, 3, 3, 2};

    /**
     * Cycles through 0, 1, 2 and 3 on each landed hit and is passed to setActorEffect, so
     * consecutive hit effects use different values.
     */
    int temp_num = 0;

    /**
     * Linear bullet direction from 0 to 12, produced by aim through getDirection. 6 is the
     * horizontal default used when no target is found. bulletArray turns it into b_xv and b_yv,
     * and weapons 0 to 2 also use it as the bullet's action id.
     */
    public int AttDirect = 6;
    /**
     * Velocity results of bulletArray. fireBullet copies them into b[12] and b[13] right after the
     * call.
     */
    int b_xv = 0;
    int b_yv = 0;
    /**
     * Squared distance to the aimed target, set by aim. bulletArray uses its square root divided
     * by 24 as the speed for weapons 3 and above, so 57600 gives a speed of 10.
     */
    int dist = 10000;
    /**
     * Row i lists the angle codes from getAngleofObject that map to linear direction i. Codes 0,
     * 12 and 24 share row 6, the horizontal direction, because the left or right sign comes later
     * from the facing direction.
     */
    byte[][] bulletAngle = {{6}, {5, 7}, {4, 8}, {3, 9}, {2, 10}, {1, 11}, {0, 12, 24}, {23, 13},
			    {22, 14}, {21, 15}, {20, 16}, {19, 17}, {18}};

    /**
     * These equal the literal codes returned by checkRectCollision and actorOnMap. 1000 means
     * overlap, and checkActorMap adds the land type to it. 2000 means edge contact in the moving
     * direction. 3000 means no collision.
     */
    public final short COLLI_MASK_SPPOS = 1000;
    public final short COLLI_MASK_TOUCH = 2000;
    public final short COLLI_MASK_NONE = 3000;
    public int herotype = 0;
    public int enemytype = 1;

    /**
     * bullets数据 【0】激活 【1】【2】 起始x,y 【3】【4】 当前x,y 【5】判断朝向 【6】frame来确定子弹 【7】动作的ID 【10】上次调用的时刻
     * 【11】子弹图片类型 【12】和【13】保存xv,yv值 【14】是否创建完毕
     */
    public static int bulletManager[][] = {
	    // 子弹数量 射程速度 子弹速度
	    {1, 30, 30, 140, 10}, {1, 30, 30, 140, 10}, {1, 30, 30, 140, 10},
	    {1,20,20,140,10}, {1, 20, 20, Global.scrWidth, 10}, {1, 20, 20, Global.scrWidth, 10},
	    {5, 30, 20, Global.scrWidth, 60}, {1, 20, 0, Global.scrWidth, 2},
	    {1, 20, 0, Global.scrWidth, 2}, {1, 20, 0, Global.scrWidth, 2},
	    {1, 20, 0, Global.scrWidth, 2}, {1, 20, 0, Global.scrWidth, 2},
	    {1, 20, 0, Global.scrWidth, 2}, {1, 20, 0, Global.scrWidth, 2},
	    {1, 20, 0, Global.scrWidth, 2}
    };

    /**
     * Calls init after the Role constructor returns, so every instance gets its effect players and
     * a synced temp_x and temp_y.
     */
    public AttackableRole(int id, Role parent, Entity entity, PMap map) {
	super(id, parent, entity, map);
	init(id);
    }

    @Override
    public void init(int id) {
        // id is stored before super.init runs, so the parent already sees the new id.
        this.id = id;
        super.init(id);
        // Effect players load only when Global.loadAct is set. Otherwise effect keeps its previous
        // value, which is null for a fresh instance.
        if (Global.loadAct) {
            effect = new Playerr[Sys.eff_file_name.length];
            for (int i = 0; i < Sys.eff_file_name.length; i++) {
                if (effect[i] == null) {
                    effect[i] = new Playerr("/rpg/sprite/" + Sys.eff_file_name[i]);
                }
            }
        }
        // temp_x and temp_y start at the current coordinates, so the first makeActorHorizMove
        // offsets from where the role stands rather than from zero.
        temp_y = y;
        temp_x = x;
    }

    /**
     * Writes the given coordinates into the map's cur_x and cur_y; this role's own fields stay
     * untouched.
     */
    public void getHeropos(int xx, int yy, PMap map) {
        map.cur_x = xx;
        map.cur_y = yy;
    }

    /**
     * While countnum[2] is 1, each call draws one step of the floating damage number and advances
     * countnum[1] through hitnumoff. Example: the third call draws at hittem_y minus 39 minus
     * offy.
     */
    public void drawhitnum(Graphics g, int state, int offx, int offy) {
        if (countnum[2] == 1) {
            // When sms_save[6] is set, Sys.MODE_UNDEAD is switched on here. That also hides the
            // number, which is drawn only outside that mode and only while Global.Teach_onoff_14
            // is off.
            if (SimpleGame.sms_save[6]) {
                Sys.MODE_UNDEAD = true;
            }
            if (!Sys.MODE_UNDEAD) {
                if (!Global.Teach_onoff_14) {
                    FontImage.drawString(g, "" + hittem, x - offx,
                            hittem_y - hitnumoff[countnum[1]] - offy, 16, 21, 11,
                            state, 1);
                }
            }
            // After the last offset both counters reset, so the next hit starts the rise again
            // from offset 5.
            if (countnum[1] < hitnumoff.length - 1) {
                countnum[1]++;
            } else {
                countnum[2] = 0;
                countnum[1] = 0;
            }
        }
    }

    /** 攻击效果 */
    public void attackEffect(PMap map) {
        // Runs per update for a melee attack. Damage is checked only while ag.currLast equals 50.
        // For each qualifying role, this role's collision areas (argument 1) are tested against
        // the target's (argument 0), and a hit applies damage, an effect, health-bar data and a
        // state change to the target.
        AttackableRole r;
        RoleList roleList = map.roleList;
        for (Role temp = roleList.start; temp != null; temp = temp.next) {
            if (!(temp instanceof AttackableRole)) {
                continue;
            }
            r = (AttackableRole) temp;
            // At any other ag.currLast value the loop passes every role without effect, and only
            // the countnum[0] counter at the end advances.
            if (ag.currLast == 50) {
                if (!r.equals(this) && r.hp[0] > 0 && r.isVisible()
                        && r.type != type && r.type != 2 && type != 2) {
                    if (r != null) {
                        // The collision test pairs this role's current-frame areas at getPaintX
                        // and getBottomY, with type and direct for mirroring, against the target's
                        // current-frame areas at its own paint position.
                        if (Playerr.isCollision(
                                ag.getCurrFrame().getCollisionAreas(),
                                getPaintX(), getBottomY(), 1,
                                type, direct,
                                r.ag.getCurrFrame().getCollisionAreas(),
                                r.getPaintX(), r.getBottomY(), 0)) {
                            //产生个随机数用来做特效显示位置的偏移
                            int xx = Tool.getRandom(9) - 4;
                            int yy = Tool.getRandom(11) - 6;
                            // hit stays true until attackEnd clears it. xx and yy jitter the
                            // effect position so repeated hits do not draw at exactly the same
                            // spot.
                            hit = true;
                            //产生一个随机rnd
                            int rnd = Tool.getRandomIn(90, 110);
                            // Type-3 targets take damage scaled by lower[enemyId] and react
                            // through the enemyId switch. Any other target type takes the plain
                            // formula in the else branch, the minimum-damage and refill rules, and
                            // then state 13 or 11.
                            if (r.type == 3) {
                                // Resets Global.walkHero's attack to WeaponName.datas[4].attack
                                // before damage is computed; the formula itself reads this role's
                                // attpower.
                                Global.walkHero.attpower = WeaponName.datas[4].attack;
                                // isdouble doubles the attack for this hit only; the doubled value
                                // lives in tematt and attpower itself is left unchanged.
                                boolean temdou = Global.walkHero.isdouble();
                                int tematt;
                                if(temdou){
                                    tematt = attpower * 2;
                                }else{
                                    tematt = attpower;
                                }
                                // lower and rnd both act as percentages, divided out together by
                                // 10000. Example: tematt 200, defpower 50, enemyId 6 (lower 70)
                                // and rnd 100 give 150 × 70 × 100 / 10000 = 105.
                                r.hittem = (tematt - r.defpower)
                                        * lower[r.enemyId] * rnd / 10000;

                                // With AHero.issuperkill set, the attack becomes the sum of all
                                // Global.WeaponAtt entries except the last. This path has no
                                // minimum of 10 and gives no mp gain.
                                if (AHero.issuperkill) {
                                    tematt = 0;
                                    for (int j = 0; j < Global.WeaponAtt.length - 1; j++) {
                                        tematt += Global.WeaponAtt[j];
                                    }
                                    // Here the division is done in two steps. Example: an excess
                                    // of 100 over defense, enemyId 3 (lower 80) and rnd 95 give
                                    // 100 × 80 / 100 = 80, then 80 × 95 / 100 = 76.
                                    r.hittem = (tematt - r.defpower)
                                            * lower[r.enemyId] / 100 * rnd / 100;
                                    r.hp[0] -= r.hittem;
                                }else {
                                    // Outside super-kill mode a type-3 target never loses less
                                    // than 10 per hit.
                                    if (r.hittem < 10) {
                                        r.hittem = 10;
                                    }
                                    r.hp[0] -= r.hittem;
                                    // Each landed hit adds one to this role's mp[0], capped at
                                    // mp[1].
                                    mp[0]++;
                                    if (mp[0] > mp[1]) {
                                        mp[0] = mp[1];
                                    }
                                }
                                // Queues the hit effect on the target with a random variant from
                                // getRandomIn(0, 2), the jitter xx and yy, slot temp_num and
                                // effect[2].
                                r.ag.setActorEffect(
                                        r.ag.effData,
                                        temp_num,
                                        Tool.getRandomIn(0, 2),
                                        xx, yy, 1, 1, 1, -1, 1, 1,
                                        effect[2]); //被攻击绘制
                                // The damage-number baseline comes from the target's kind-4 area.
                                // If several areas are of kind 4 the last one wins, and if none
                                // is, hittem_y keeps its previous value.
                                CollisionArea[] ca = r.ag
                                        .getCurrFrame().getCollisionAreas();
                                //用来去血条的Y的偏移值
                                for (int i = 0; i < ca.length; i++) {
                                    CollisionArea c = ca[i];
                                    if (c.type == 4) {
                                        r.hittem_y = r.y - c.height;
                                    }
                                }
                                /*传值给新血条*/
                                Global.att_enemy_type = r.enemyId;
                                // Global.cur_hp, all_hp and att_enemy_type hold the figures for a
                                // shared health bar, and showcount is reset to 0. Each hit
                                // overwrites them with the latest target's values.
                                Global.cur_hp = r.hp[0];
                                Global.all_hp = r.hp[1];
                                Global.showcount = 0;
                                // Restarts the target's floating number at step 0 with the display
                                // on.
                                r.countnum[1] = 0;
                                r.countnum[2] = 1;
                                // Reactions share AEnemy.s_enemyHitCount, one static counter for
                                // all enemies. While it is at or below the threshold
                                // enemyHitNum[k], each hit sets state 7 and counts. The hit that
                                // pushes it over also sets a follow-up state. Above the threshold
                                // hits change no state, and the counter returns to 0 only once
                                // AEnemy.s_hitAttackOver is true. Example with a threshold of 3:
                                // hits one to three set state 7, and hit four sets 7 and then the
                                // follow-up.
                                switch (r.enemyId) {
                                    // enemyIds 0 and 1 share this branch and threshold index 1,
                                    // with follow-up state 2.
                                    case 0:
                                    case 1:
                                        if (AEnemy.s_enemyHitCount > enemyHitNum[1]) {
                                            if (AEnemy.s_hitAttackOver) {
                                                AEnemy.s_enemyHitCount = 0;
                                            }
                                        } else {
                                            AEnemy.s_hitAttackOver = false;
                                            // setState acts only on a real change. Setting 7 and
                                            // then a follow-up in the same hit therefore leaves
                                            // the target in the follow-up state with a freshly
                                            // reset animation.
                                            r.setState(7);
                                            AEnemy.s_enemyHitCount++;
                                            if (AEnemy.s_enemyHitCount > enemyHitNum[1]) {
                                                r.setState(2);
                                            }
                                        }
                                        break;
                                    case 2:
                                        // enemyId 2 uses threshold index 2 and follow-up state 5.
                                        if (AEnemy.s_enemyHitCount > enemyHitNum[2]) {
                                            if (AEnemy.s_hitAttackOver) {
                                                AEnemy.s_enemyHitCount = 0;
                                            }
                                        } else {
                                            AEnemy.s_hitAttackOver = false;
                                            r.setState(7);
                                            AEnemy.s_enemyHitCount++;
                                            if (AEnemy.s_enemyHitCount > enemyHitNum[2]) {
                                                r.setState(5);
                                            }
                                        }
                                        break;
                                    case 3:
                                        if (AEnemy.s_enemyHitCount > enemyHitNum[3]) {
                                            if (AEnemy.s_hitAttackOver) {
                                                AEnemy.s_enemyHitCount = 0;
                                            }
                                        } else {
                                            AEnemy.s_hitAttackOver = false;
                                            r.setState(7);
                                            AEnemy.s_enemyHitCount++;
                                            if (AEnemy.s_enemyHitCount > enemyHitNum[3]) {
                                                r.setState(2);
                                            }
                                        }
                                        break;
                                    case 4:
                                        // enemyId 4 uses threshold index 4 and follow-up state 4;
                                        // enemyIds 3 and 5 follow the same pattern with state 2.
                                        if (AEnemy.s_enemyHitCount > enemyHitNum[4]) {
                                            if (AEnemy.s_hitAttackOver) {
                                                AEnemy.s_enemyHitCount = 0;
                                            }
                                        } else {
                                            AEnemy.s_hitAttackOver = false;
                                            r.setState(7);
                                            AEnemy.s_enemyHitCount++;
                                            if (AEnemy.s_enemyHitCount > enemyHitNum[4]) {
                                                r.setState(4);
                                            }
                                        }
                                        break;
                                    case 5:
                                        if (AEnemy.s_enemyHitCount > enemyHitNum[5]) {
                                            if (AEnemy.s_hitAttackOver) {
                                                AEnemy.s_enemyHitCount = 0;
                                            }
                                        } else {
                                            AEnemy.s_hitAttackOver = false;
                                            r.setState(7);
                                            AEnemy.s_enemyHitCount++;
                                            if (AEnemy.s_enemyHitCount > enemyHitNum[5]) {
                                                r.setState(2);
                                            }
                                        }
                                        break;
                                    case 6:
                                        // Below half health, damage is summed in s_hpAdd. Once the
                                        // sum passes a tenth of hp[1], the target switches to
                                        // state 4, the sum restarts and AEnemy.s_isSkill is
                                        // raised. Example: hp[1] 3000 gives a limit of 300, so
                                        // hits of 120, 120 and 80 trigger it on the third.
                                        if (r.hp[0] < r.hp[1] / 2) {
                                            s_hpAdd += r.hittem;
                                            if (s_hpAdd > r.hp[1] / 10) {
                                                r.setState(4);
                                                s_hpAdd = 0;
                                                AEnemy.s_isSkill = true;
                                            } else {
                                                // While s_isSkill is set, hits below half health
                                                // neither set state 7 nor count.
                                                if (!AEnemy.s_isSkill) {
                                                    if (AEnemy.s_enemyHitCount > enemyHitNum[10]) {
                                                        if (AEnemy.s_hitAttackOver) {
                                                            AEnemy.s_enemyHitCount = 0;
                                                        }
                                                    } else {
                                                        AEnemy.s_hitAttackOver = false;
                                                        r.setState(7);
                                                        AEnemy.s_enemyHitCount++;
                                                    }
                                                }
                                            }
                                        } else {
                                            // Above half health the counting rule applies with
                                            // threshold index 10 and no follow-up state.
                                            if (AEnemy.s_enemyHitCount > enemyHitNum[10]) {
                                                if (AEnemy.s_hitAttackOver) {
                                                    AEnemy.s_enemyHitCount = 0;
                                                }
                                            } else {
                                                AEnemy.s_hitAttackOver = false;
                                                r.setState(7);
                                                AEnemy.s_enemyHitCount++;
                                            }
                                        }
                                        break;
                                    case 7:
                                        if (AEnemy.s_enemyHitCount > enemyHitNum[10]) {
                                            if (AEnemy.s_hitAttackOver) {
                                                AEnemy.s_enemyHitCount = 0;
                                            }
                                        } else {
                                            AEnemy.s_hitAttackOver = false;
                                            r.setState(7);
                                            AEnemy.s_enemyHitCount++;
                                        }
                                        // Phase flags: s_hitO above half of hp[1] and s_hitT at or
                                        // below it, with the other two cleared. Example with hp[1]
                                        // 3000: hp[0] 1600 sets s_hitO and 1500 sets s_hitT.
                                        if (r.hp[0] > r.hp[1] / 2) {
                                            AEnemy.s_hitO = true;
                                            AEnemy.s_hitT = false;
                                            AEnemy.s_hitTh = false;
                                            AEnemy.s_hitF = false;
                                        } else if (r.hp[0] <= r.hp[1] / 2) {
                                            AEnemy.s_hitO = false;
                                            AEnemy.s_hitT = true;
                                            AEnemy.s_hitTh = false;
                                            AEnemy.s_hitF = false;
                                        }
                                        break;
                                    case 8:
                                        // Same as enemyId 7 except that the threshold index is 8.
                                        if (AEnemy.s_enemyHitCount > enemyHitNum[8]) {
                                            if (AEnemy.s_hitAttackOver) {
                                                AEnemy.s_enemyHitCount = 0;
                                            }
                                        } else {
                                            AEnemy.s_hitAttackOver = false;
                                            r.setState(7);
                                            AEnemy.s_enemyHitCount++;
                                        }
                                        if (r.hp[0] > r.hp[1] / 2) {
                                            AEnemy.s_hitO = true;
                                            AEnemy.s_hitT = false;
                                            AEnemy.s_hitTh = false;
                                            AEnemy.s_hitF = false;
                                        } else if (r.hp[0] <= r.hp[1] / 2) {
                                            AEnemy.s_hitO = false;
                                            AEnemy.s_hitT = true;
                                            AEnemy.s_hitTh = false;
                                            AEnemy.s_hitF = false;
                                        }
                                        break;
                                    case 9:
                                        if (AEnemy.s_enemyHitCount > enemyHitNum[10]) {
                                            if (AEnemy.s_hitAttackOver) {
                                                AEnemy.s_enemyHitCount = 0;
                                            }
                                        } else {
                                            AEnemy.s_hitAttackOver = false;
                                            r.setState(7);
                                            AEnemy.s_enemyHitCount++;
                                        }
                                        // Three phases split at 70% and 40% of hp[1]. Example with
                                        // hp[1] 3000: above 2100 gives s_hitO, 1201 to 2100 gives
                                        // s_hitT, and 1200 or less gives s_hitTh.
                                        if (r.hp[0] > r.hp[1] * 7 / 10) {
                                            AEnemy.s_hitO = true;
                                            AEnemy.s_hitT = false;
                                            AEnemy.s_hitTh = false;
                                            AEnemy.s_hitF = false;
                                        } else if (r.hp[0] <= r.hp[1] * 7 / 10 && r.hp[0] > r.hp[1] * 4 / 10) {
                                            AEnemy.s_hitO = false;
                                            AEnemy.s_hitT = true;
                                            AEnemy.s_hitTh = false;
                                            AEnemy.s_hitF = false;
                                        } else if (r.hp[0] <= r.hp[1] * 4 / 10) {
                                            AEnemy.s_hitO = false;
                                            AEnemy.s_hitT = false;
                                            AEnemy.s_hitTh = true;
                                            AEnemy.s_hitF = false;
                                        }
                                        break;
                                    case 10:
                                        if (AEnemy.s_enemyHitCount > enemyHitNum[10]) {
                                            if (AEnemy.s_hitAttackOver) {
                                                AEnemy.s_enemyHitCount = 0;
                                            }
                                        } else {
                                            AEnemy.s_hitAttackOver = false;
                                            r.setState(7);
                                            AEnemy.s_enemyHitCount++;
                                            // Follow-up state 5 needs AEnemy.s_hitTh to be set
                                            // already from an earlier hit, because the phase flags
                                            // are updated only after this step.
                                            if (AEnemy.s_enemyHitCount > enemyHitNum[10] && AEnemy.s_hitTh) {
                                                r.setState(5);
                                            }
                                        }
                                        // Phases split at 75% and 50% of hp[1]. Entering the
                                        // middle or lower phase on the maps named below can
                                        // register a script built for map.mm.heroes[0] and clear
                                        // AHero.issuperkill.
                                        if (r.hp[0] > r.hp[1] * 3 / 4) {
                                            AEnemy.s_hitO = true;
                                            AEnemy.s_hitT = false;
                                            AEnemy.s_hitTh = false;
                                            AEnemy.s_hitF = false;
                                        } else if (r.hp[0] <= r.hp[1] * 3 / 4 && r.hp[0] > r.hp[1] * 1 / 2) {
                                            AEnemy.s_hitO = false;
                                            AEnemy.s_hitT = true;
                                            AEnemy.s_hitTh = false;
                                            AEnemy.s_hitF = false;
                                            if (map.mapName.equals("100.map")) {
                                                if (!Global.Fire()) {
                                                    r.setState(4);
                                                    Script script = ScInterPreter.LoadScript("/rpg/script/100_4", map.mm.heroes[0], true);
                                                    ScInterPreter.regScript(script);
                                                    Global.s_sisRunScript_100 = true;
                                                    Global.noneActiveScript = true;
                                                    AHero.issuperkill = false;
                                                }
                                            }

                                            // Global.s_sisRunScript_302 guards this load, so on
                                            // 201.map script 302_2 is registered and the target
                                            // set to state 4 only while that flag is still false.
                                            if (map.mapName.equals("201.map")) {
                                                if (!Global.s_sisRunScript_302) {
                                                    r.setState(4);
                                                    Script script = ScInterPreter.LoadScript("/rpg/script/302_2", map.mm.heroes[0], true);
                                                    ScInterPreter.regScript(script);
                                                    Global.s_sisRunScript_302 = true;
                                                    Global.noneActiveScript = true;
                                                    AHero.issuperkill = false;
                                                }
                                            }
                                        } else if (r.hp[0] <= r.hp[1] * 1 / 2) {
                                            AEnemy.s_hitO = false;
                                            AEnemy.s_hitT = false;
                                            AEnemy.s_hitTh = true;
                                            AEnemy.s_hitF = false;
                                            // At or below half on 703.map, script 703_1 is
                                            // registered once under Global.s_sisRunScript_703.
                                            // Unlike the middle phase, this path sets
                                            // noneActiveScript to false.
                                            if (map.mapName.equals("703.map")) {
                                                if (!Global.s_sisRunScript_703) {
                                                    Script script = ScInterPreter.LoadScript("/rpg/script/703_1", map.mm.heroes[0], true);
                                                    ScInterPreter.regScript(script);
                                                    Global.s_sisRunScript_703 = true;
                                                    Global.noneActiveScript = false;
                                                    AHero.issuperkill = false;
                                                }
                                            }
                                        } else if (r.hp[0] <= 0) {
                                            if (map.mapName.equals("703.map")) {
                                                if (!Global.s_sisRunScript_703_0) {
                                                    Script script = ScInterPreter.LoadScript("/rpg/script/703_2", map.mm.heroes[0], true);
                                                    ScInterPreter.regScript(script);
                                                    Global.s_sisRunScript_703_0 = true;
                                                    Global.noneActiveScript = false;
                                                    AHero.issuperkill = false;
                                                }
                                            }
                                        }
                                        break;
                                    case 11:
                                        if (AEnemy.s_enemyHitCount > enemyHitNum[10]) {
                                            if (AEnemy.s_hitAttackOver) {
                                                AEnemy.s_enemyHitCount = 0;
                                            }
                                        } else {
                                            AEnemy.s_hitAttackOver = false;
                                            r.setState(7);
                                            AEnemy.s_enemyHitCount++;
                                        }
                                        // When hp[0] is at or below zero after this hit on
                                        // 703.map, script 703_3 is registered once, guarded by
                                        // Global.s_sisRunScript_703_1.
                                        if (r.hp[0] <= 0) {
                                            if (map.mapName.equals("703.map")) {
                                                if (!Global.s_sisRunScript_703_1) {
                                                    Script script = ScInterPreter.LoadScript("/rpg/script/703_3", map.mm.heroes[0], true);
                                                    ScInterPreter.regScript(script);
                                                    Global.s_sisRunScript_703_1 = true;
                                                    Global.noneActiveScript = false;
                                                    AHero.issuperkill = false;
                                                }
                                            }
                                        }
                                        break;
                                }

                            } else {
                                // Resets this role's countnum[0]. It climbs again at the end of
                                // each call, and the state chooser below compares it with the
                                // target's hitatime.
                                countnum[0] = 0;
                                if (SimpleGame.sms_save[6]) {
                                    Sys.MODE_UNDEAD = true;
                                }
                                // No damage is applied while Sys.MODE_UNDEAD or
                                // Global.Teach_onoff_14 is set; the refill, effect and state steps
                                // below still run.
                                if (!Sys.MODE_UNDEAD) {
                                    if (!Global.Teach_onoff_14) {
                                        // Non-type-3 targets get no lower factor: damage is
                                        // (attpower − defpower) × rnd / 100. Values under 10
                                        // become a random amount from getRandomIn(10, 20).
                                        // Example: 60 − 20 = 40 with rnd 110 gives 44.
                                        r.hittem = (attpower - r.defpower)
                                                * rnd / 100;
                                        if (r.hittem < 10) {
                                            r.hittem = Tool.getRandomIn(10,
                                                    20);
                                        }
                                        //单次伤害超过最大血量的3/10时
                                        if (SimpleGame.sms_save[0] == false) {
                                                if(r.hittem > (r.hp[1]*3/10)){
                                                    r.hp[0] = r.hp[1]/100;
                                                }else{
                                                    r.hp[0] -= r.hittem;
                                                }
                                        } else if (SimpleGame.sms_save[0] == true) {
                                            r.hp[0] -= r.hittem;
                                        }
                                        r.hp[0] -= r.hittem;
                                    }
                                }
                                //判断回血
                                if(SimpleGame.sms_save[0] == false){
                                    if(r.hp[0] <= (r.hp[1]*3/10)){
                                        for (int w = 0; w < 10; w++) {
                                            r.hp[0] += r.hp[1] / 10;//回血为总血量的10%
                                            if (r.hp[0] >= r.hp[1]) {
                                                r.hp[0] = r.hp[1];//血量不超过最大血量
                                                break;
                                            }
                                        }
                                    }
                                }

                                // Non-type-3 targets show effect[1] with variant 0 at the same
                                // jitter and slot.
                                r.ag.setActorEffect(r.ag.effData,
                                        temp_num, 0, xx, yy, 1, 1, 1, -1, 1,
                                        1, effect[1]); // 画第1效果

                                // This increments Global.walkHero's mp rather than this role's,
                                // with its own cap at walkHero's mp[1].
                                Global.walkHero.mp[0]++;
                                if (Global.walkHero.mp[0] > Global.walkHero.mp[1]) {
                                    Global.walkHero.mp[0] = Global.walkHero.mp[1];
                                }
                                r.countnum[1] = 0;
                                r.countnum[2] = 1;
                                CollisionArea[] ca = r.ag.getCurrFrame().getCollisionAreas();
                                //用来去血条的Y的偏移值
                                for (int i = 0; i < ca.length; i++) {
                                    CollisionArea c = ca[i];
                                    if (c.type == 4) {
                                        r.hittem_y = r.y - c.height;
                                    }
                                }
                                // At zero hp, hp[0] is clamped to 0 and the state becomes 13.
                                // Every other branch of this chain sets state 11, so the result
                                // depends only on whether hp[0] reached zero.
                                if (r.hp[0] <= 0) {
                                    r.hp[0] = 0;
                                    r.setState(13);
                                } else if (r.hittem > (r.hp[0] * 15 / 100)) {
                                    r.setState(11);
                                } else if (countnum[0] > r.hitatime) {
                                    r.setState(11);
                                } else if (enemyId == 6) {
                                    r.setState(11);
                                } else {
                                    r.setState(11);
                                }
                                // The target's direct becomes 3 when its x is smaller than this
                                // role's and 2 otherwise.
                                if (r.x < x) {
                                    r.direct = 3;
                                } else {
                                    r.direct = 2;
                                }
                            }
                            if (mp[0] > mp[1]) {
                                mp[0] = mp[1];
                            }
                            // temp_num wraps after 3, so four effect slots are used in turn.
                            temp_num++;
                            if (temp_num > 3) {
                                temp_num = 0;
                            }
                        }
                    }
                }
            }
        }
        // Counts calls since the last hit on a non-type-3 target, capped at hitatime + 1 (13 by
        // default) so it stays bounded.
        if (countnum[0] < hitatime + 1) {
            countnum[0]++;
        }
    }

    /**
     * Returns the role to state 0 and clears hit. If the role is already in state 0, setState
     * leaves the running animation untouched.
     */
    protected void attackEnd() {
	// 系统默认的攻击结束行为
	setState(0);
    hit = false;
    }

    /**
     * Collects drops. For each AttackableRole with e_prop, every non-null prop whose proptype is
     * not −1 and whose ag exists is tested against this role's areas, using arguments 0 and 4. On
     * contact money is added and the slot is nulled, so one drop pays only once.
     */
    public void getprop(PMap map) {
        AttackableRole r;
        RoleList roleList = map.roleList;
        for (Role temp = roleList.start; temp != null; temp = temp.next) {
            if (!(temp instanceof AttackableRole)) {
                continue;
            }
            r = (AttackableRole) temp;
            if (r.e_prop != null) {
                for (int i = 0; i < r.e_prop.length; i++) {
                    if (r.e_prop[i] != null) {
                        if (r.e_prop[i].proptype != -1
                                && r.e_prop[i].ag != null) {
                            if (Playerr.isCollision(ag.getCurrFrame()
                                            .getCollisionAreas(), getPaintX(), getBottomY(),
                                    0, type, direct, r.e_prop[i].ag
                                            .getCurrFrame().getCollisionAreas(),
                                    r.e_prop[i].getPaintX(),
                                    r.e_prop[i].getBottomY(), 4)) {
                                // The amount is a random base multiplied by Global.mapN / 100,
                                // with the division truncated first. Example: mapN 350 gives 3, so
                                // a proptype 1 roll of 50 pays 150. A proptype outside 0 to 2
                                // leaves Global.droppedMoney at its previous value.
                                if (r.e_prop[i].proptype == 0) {
                                    Global.droppedMoney = Tool.getRandomIn(8, 12)
                                            * (Global.mapN / 100);
                                } else if (r.e_prop[i].proptype == 1) {
                                    Global.droppedMoney = Tool.getRandomIn(45, 55)
                                            * (Global.mapN / 100);
                                } else if (r.e_prop[i].proptype == 2) {
                                    Global.droppedMoney = Tool.getRandomIn(90, 120)
                                            * (Global.mapN / 100);
                                }
                                // Adding twice the amount triples the payout, so 150 becomes 450.
                                if (SimpleGame.sms_save[5]) {
                                    Global.droppedMoney += Global.droppedMoney * 2;
                                }
                                Global.money += Global.droppedMoney;
                                // The pickup message shows the final, possibly tripled, amount.
                                map.mm.addDropItemInfo("金钱x" + Global.droppedMoney);
                                r.e_prop[i] = null;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only when the state actually changes: it stores the new state, resets ag and clears the
     * way points. Calls with the current state keep the running animation going, so repeated
     * state-7 hits do not restart it.
     */
    public void setState(int state) {
        if (this.state != state) {
            this.state = state;
            ag.reset();
            clearWayPoint();

        }
    }

    /**
     * @return 攻击范围内是否拥有对象
     */
    public boolean canAttack() {
        // Returns true when Tool.checkDist accepts the target within range[enemyId][1]. Only then
        // does it also turn the role to face the target: direct 3 when the target's x is smaller
        // and 2 otherwise. target must be set before the call.
        boolean z = false;
        // 攻击范围
        if (Tool.checkDist(target.x, target.y, this.x, this.y,
                range[enemyId][1], 0)) {
            //面向目标
            if (target.x < x) {
                direct = 3;
            } else {
                direct = 2;
            }
            z = true;
        }
        return z;
    }

    /**
     * @return 距离内是否拥有对象
     */
    public boolean isnear() {
        // Same distance test as canAttack but with distance[enemyId], and it leaves direct
        // unchanged.
        return Tool.checkDist(target.x, target.y, this.x, this.y, distance[enemyId], 0);
    }

    /**
     * Spawns bullets for weapon atttype on the animation tick where the current frame's lastTime
     * is 0 and ag.currLast is 50. Up to bulletManager[weapon][0] slots are activated, each given a
     * facing, velocity, muzzle position and sprite; movebullet then carries them.
     */
    public void fireBullet(PMap map, int offx, int offy, int[] directionSigns) {
        int[] b;
        int c = 0;
        if (isFire) {
            int weapon = 0;
            if (atttype < 0) {
                return;
            }
            // The loop makes a single pass, with weapon equal to atttype.
            for (weapon = atttype; weapon <= atttype; weapon++) {
                int weaponNum = 0;
                // Global.Weapon values 0 and 1 share ammo slot 0; any higher value n uses slot n −
                // 1.
                if (Global.Weapon!= 1 && Global.Weapon != 0) {
                    weaponNum = Global.Weapon-1;
                }

                //没有弹药时切换为普通攻击
                if ((type == 1 && weapon <=5)
                         && (Global.propnum[weaponNum] <= 0)) {
                    // A type-1 role whose ammo slot is empty, firing weapons 0 to 5, drops back to
                    // game mode 0 and the basic attack value, and spawns nothing on this tick.
                    Global.walkHero.setGameMode((byte) 0);
                    Global.walkHero.attpower = WeaponName.datas[4].attack;
                } else {
                    // Otherwise the attack value follows the selected Global.Weapon, even on ticks
                    // when no bullet is spawned.
                    Global.walkHero.attpower = Global.WeaponAtt[Global.Weapon];
                    // Only the tick where the current frame's lastTime is 0 and ag.currLast is 50
                    // fires, so a held attack spawns once per matching frame.
                    if (ag.ag.actions[ag.currActionId].lastTime[ag.currentFrameID] == 0
                            && (ag.currLast == 50)
                            && bullets[weapon] != null) {

                        for (int i = 0; i < bullets[weapon].length; i++) {
                            b = bullets[weapon][i];
                            // For every weapon except 3, each slot is marked free first, so
                            // bullets still in flight are recycled from slot 0 onward. Weapon 3
                            // only takes slots that are already inactive.
                            if(weapon != 3){
                                b[0] = 0;
                            }
                            // c counts bullets spawned on this tick. bulletManager[weapon][0] caps
                            // it at five for weapon 6 and one for every other weapon.
                            if (b[0] == 0
                                    && c < bulletManager[weapon][0]) {
                                // 子弹未激活
                                // 子弹的设置
                                b[0] = 1;
                                b[5] = direct;
                                b[14] = 0;//子弹是否创建完毕

                                //扣除弹药
                                if (!Global.Teach_onoff_13 && !(weapon == 3
                                        && SimpleGame.sms_save[2]) && weapon <= 5) {
                                    if (Global.Weapon != 0 && Global.Weapon != 1) {
                                        Global.propnum[Global.Weapon - 1]
                                                -= WeaponName.datas[Global.Weapon].consume;
                                        if (Global.propnum[Global.Weapon - 1] <= 0) {
                                            Global.propnum[Global.Weapon - 1] = 0;
                                        }
                                    } else {
                                        if (Global.Weapon == 0) {
                                            Global.propnum[0]
                                                    -= WeaponName.datas[Global.Weapon].consume;
                                        } else if (Global.Weapon == 1) {
                                            Global.propnum[0]
                                                    -= WeaponName.datas[Global.Weapon].consume;
                                        }
                                        if (Global.propnum[0] <= 0) {
                                            Global.propnum[0] = 0;
                                        }
                                    }
                                }
                                // Type-1 roles aim first, so AttDirect and dist reflect the
                                // nearest type-3 target. bulletArray must run before b[12] and
                                // b[13] are copied, since they read the fields it writes. Other
                                // types reuse the AttDirect and dist left by earlier calls.
                                if (b[14] == 0) {
                                    if (type == 1) {
                                        aim(map);
                                    }
                                    if (weapon < 3) {
                                            b[7] = AttDirect;
                                    } else {
                                        b[7] = 0;// 动画ID
                                    }
                                        bulletArray(weapon);
                                    b[6] = 0;// frame的id

                                    b[10] = 0; // 上次调用的时刻
                                    b[12] = b_xv;
                                    b[13] = b_yv;
                                    b[14] = 1;//标识子弹创建完毕
                                }

                                // The muzzle point comes from the collision area of kind 3. Its x
                                // offset is mirrored by directionSigns[direct], and subtracted
                                // instead of added for weapons 7 and up. b[1] and b[2] record the
                                // start, and b[3] and b[4] become the current position. Without a
                                // kind-3 area these fields keep their old values.
                                CollisionArea[] ca = ag.getCurrFrame().getCollisionAreas();

                                for (int j = 0; j < ca.length; j++) {
                                    CollisionArea colli = ca[j];
                                    if (colli.type == 3) {
                                        if (weapon >= 7) {
                                            b[1] = x - colli.x * directionSigns[direct];
                                        } else {
                                            b[1] = x + colli.x * directionSigns[direct];
                                        }
                                        b[2] = y + colli.y;//枪口射击点
                                        b[3] = b[1];//子弹当前位置
                                        b[4] = b[2];
                                    }
                                }
                                // Weapons 0 to 5 use the bul sprite chosen by bullettype. Weapons
                                // 7 to 14 draw from this role's own ag, so templay points to ag.
                                // For them b[7] is set to action 9 or 10 and b[12] to
                                // bulletManager[weapon][1] (20). Weapon 10 also gets b[13] set to
                                // 10.
                                switch (weapon) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                        b[11] = bullettype[weapon];
                                        templay = bul[b[11]];
                                        break;
                                    // Weapon 6 places each of its five bullets from the xy_rnd
                                    // table: row 0 gives x offsets and row 1 heights, both indexed
                                    // by c, plus random jitter. Facing 3 starts them at offx plus
                                    // the offset; other facings start them at offx +
                                    // Global.scrWidth minus it. They fly horizontally at
                                    // bulletManager[6][1] plus Tool.getRandom(5).
                                    case 6: {
                                        int[][] xy_rnd = new int[2][];
                                        xy_rnd[0] = new int[]{-40, -10, 0,
                                                -35, -25};
                                        xy_rnd[1] = new int[]{30, 80, 130, 180, 230};
                                        if (b[5] == 3) {
                                            b[1] = xy_rnd[0][c] + offx
                                                    + Tool.getRandom(20);
                                        } else {
                                            b[1] = offx - xy_rnd[0][c] + Tool.getRandom(20)
                                                    + Global.scrWidth;
                                        }
                                        b[2] = xy_rnd[1][c] + Tool.getRandom(45) + offy;
                                        b[3] = b[1];//子弹当前位置
                                        b[4] = b[2];
                                        b[11] = bullettype[weapon];
                                        b[12] = bulletManager[weapon][1] + Tool.getRandom(5);
                                        b[13] = 0;
                                        b[7] = 6;
                                        templay = bul[b[11]];
                                    }
                                    break;
                                    case 7:
                                        b[7] = 9;
                                        templay = ag;
                                        b[12] = bulletManager[weapon][1];
                                        break;
                                    case 8:
                                        b[7] = 9;
                                        templay = ag;
                                        b[12] = bulletManager[weapon][1];
                                        break;
                                    case 9:
                                        b[7] = 9;
                                        templay = ag;
                                        b[12] = bulletManager[weapon][1];
                                        break;
                                    case 10:
                                        b[7] = 10;
                                        templay = ag;
                                        b[12] = bulletManager[weapon][1];
                                        b[13] = 10;
                                        break;
                                    case 11:
                                        b[7] = 10;
                                        templay = ag;
                                        b[12] = bulletManager[weapon][1];
                                        break;
                                    case 12:
                                        b[7] = 10;
                                        templay = ag;
                                        b[12] = bulletManager[weapon][1];
                                        break;
                                    case 13:
                                        b[7] = 9;
                                        templay = ag;
                                        b[12] = bulletManager[weapon][1];
                                        break;
                                    case 14:
                                        b[7] = 9;
                                        templay = ag;
                                        b[12] = bulletManager[weapon][1];
                                        break;
                                }
                                // c also indexes xy_rnd for weapon 6 and stays within its five
                                // columns because bulletManager[6][0] is 5.
                                c++;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call checks every active bullet against other visible AttackableRoles with hp[0] above
     * 0 and a different type, where neither is type 2. It then moves, range-checks and animates
     * the bullet. Collision uses templay's action b[7] at frame b[6], placed at b[3] and b[4]. An
     * overlap under argument 2 with a type-1 role sets it to state 14 and ends the bullet. An
     * overlap under argument 1 deals damage much as attackEffect does.
     */
    public void movebullet(int guntype, PMap map, int[] directionSigns) {
        AttackableRole r;
        int t = 0;
        int weaponType, i, xx, yy;
        int rnd;
        Role temp;
        boolean temdou;
        int tematt;
        if (bullets != null) {
            for (weaponType = 0; weaponType < bullets.length; weaponType++) {
                if (bullets[weaponType] != null) {
                    for (i = 0; i < bullets[weaponType].length; i++) {
                        int[] b = bullets[weaponType][i];
                        if (b[0] == 1) // 子弹已激活
                        {
                            RoleList roleList = map.roleList;
                            // The role scan stops once the bullet is deactivated, so a single
                            // bullet affects at most one role.
                            for (temp = roleList.start; temp != null && b[0] > 0; temp = temp.next) {
                                if (temp instanceof AttackableRole) {
                                    r = (AttackableRole) temp;
                                    if (!r.equals(this)) {
                                        if (r.isVisible()) {
                                            if (r.hp[0] > 0) {
                                                if (r.type != type
                                                        && r.type != 2 && type != 2) {
                                                    if (Playerr.isCollision(
                                                            templay.ag.actions[b[7]].frames[b[6]].getCollisionAreas(),
                                                            b[3], b[4], 2,
                                                            type, direct, r.ag.getCurrFrame().getCollisionAreas(),
                                                            r.getPaintX(), r.getBottomY(), 0)) {
                                                        // Argument-2 contact affects only type-1 roles. It
                                                        // sets state 14, gives the shooter one mp point,
                                                        // raises s_hitDizzy and frees the bullet.
                                                        if (r.type == 1) {
                                                            r.setState(14);
                                                            mp[0]++;
                                                            s_hitDizzy = true;
                                                            b[0] = 0;
                                                            b[14] = 0;
                                                        }
                                                    }
                                                    if (Playerr.isCollision(
                                                            templay.ag.actions[b[7]].frames[b[6]].getCollisionAreas(),
                                                            b[3], b[4], 1,
                                                            type, direct, r.ag.getCurrFrame().getCollisionAreas(),
                                                            r.getPaintX(), r.getBottomY(), 0)) {
                                                        // 子弹结束，对象被攻击
                                                        b[0] = 0;
                                                        // b[14] is cleared together with b[0], so fireBullet
                                                        // rebuilds the slot from scratch the next time it
                                                        // takes it.
                                                        b[14] = 0;
                                                        //产生个随机数用来做特效显示位置的偏移
                                                        xx = Tool.getRandom(12) - 6;
                                                        yy = Tool.getRandom(13) + 5;
                                                        hit = true;
                                                        //产生一个随机rnd
                                                        rnd = Tool.getRandomIn(90, 110);
                                                        r.countnum[2] = 1;
                                                        // Type-3 targets take (tematt − defpower) × lower /
                                                        // 100 × rnd / 100, at least 10. Example: tematt 120,
                                                        // defpower 20, enemyId 4 (lower 80) and rnd 105 give
                                                        // 100 × 80 / 100 = 80, then 80 × 105 / 100 = 84.
                                                        if (r.type == 3) {
                                                            temdou = Global.walkHero.isdouble();
                                                            if (temdou) {
                                                                tematt = attpower * 2;
                                                            } else {
                                                                tematt = attpower;
                                                            }
                                                            r.hittem = (tematt - r.defpower)
                                                                    * lower[r.enemyId] / 100
                                                                    * rnd / 100;
                                                            if (r.hittem < 10) {
                                                                r.hittem = 10;
                                                            }
                                                            r.hp[0] -= r.hittem;
                                                            mp[0]++;
                                                            if (mp[0] > mp[1]) {
                                                                mp[0] = mp[1];
                                                            }
                                                            // The enemyId reactions follow the counter rule
                                                            // described in attackEffect. Here enemyId 6 uses
                                                            // threshold index 6 and enemyId 11 uses index 11.
                                                            switch (r.enemyId) {
                                                                case 0:
                                                                case 1:
                                                                    if (AEnemy.s_enemyHitCount > enemyHitNum[1]) {
                                                                        if (AEnemy.s_hitAttackOver) {
                                                                            AEnemy.s_enemyHitCount = 0;
                                                                        }
                                                                    } else {
                                                                        AEnemy.s_hitAttackOver = false;
                                                                        r.setState(7);
                                                                        AEnemy.s_enemyHitCount++;
                                                                        if (AEnemy.s_enemyHitCount > enemyHitNum[1]) {
                                                                            r.setState(2);
                                                                        }
                                                                    }
                                                                    break;
                                                                case 2:
                                                                    if (AEnemy.s_enemyHitCount > enemyHitNum[2]) {
                                                                        if (AEnemy.s_hitAttackOver) {
                                                                            AEnemy.s_enemyHitCount = 0;
                                                                        }
                                                                    } else {
                                                                        AEnemy.s_hitAttackOver = false;
                                                                        r.setState(7);
                                                                        AEnemy.s_enemyHitCount++;
                                                                        if (AEnemy.s_enemyHitCount > enemyHitNum[2]) {
                                                                            r.setState(5);
                                                                        }
                                                                    }
                                                                    break;
                                                                case 3:
                                                                    if (AEnemy.s_enemyHitCount > enemyHitNum[3]) {
                                                                        if (AEnemy.s_hitAttackOver) {
                                                                            AEnemy.s_enemyHitCount = 0;
                                                                        }
                                                                    } else {
                                                                        AEnemy.s_hitAttackOver = false;
                                                                        r.setState(7);
                                                                        AEnemy.s_enemyHitCount++;
                                                                        if (AEnemy.s_enemyHitCount > enemyHitNum[3]) {
                                                                            r.setState(2);
                                                                        }
                                                                    }
                                                                    break;
                                                                case 4:
                                                                    if (AEnemy.s_enemyHitCount > enemyHitNum[4]) {
                                                                        if (AEnemy.s_hitAttackOver) {
                                                                            AEnemy.s_enemyHitCount = 0;
                                                                        }
                                                                    } else {
                                                                        AEnemy.s_hitAttackOver = false;
                                                                        r.setState(7);
                                                                        AEnemy.s_enemyHitCount++;
                                                                        if (AEnemy.s_enemyHitCount > enemyHitNum[4]) {
                                                                            r.setState(4);
                                                                        }
                                                                    }
                                                                    break;
                                                                case 5:
                                                                    if (AEnemy.s_enemyHitCount > enemyHitNum[5]) {
                                                                        if (AEnemy.s_hitAttackOver) {
                                                                            AEnemy.s_enemyHitCount = 0;
                                                                        }
                                                                    } else {
                                                                        AEnemy.s_hitAttackOver = false;
                                                                        r.setState(7);
                                                                        AEnemy.s_enemyHitCount++;
                                                                        if (AEnemy.s_enemyHitCount > enemyHitNum[5]) {
                                                                            r.setState(2);
                                                                        }
                                                                    }
                                                                    break;
                                                                case 6:
                                                                    // Below half health with s_isSkill clear, a hit that
                                                                    // does not trip s_hpAdd sets state 7 without
                                                                    // counting. The counted rule applies only while
                                                                    // s_isSkill is set, the opposite of the above-half
                                                                    // branch.
                                                                    if (r.hp[0] < r.hp[1] / 2) {
                                                                        s_hpAdd += r.hittem;
                                                                        if (s_hpAdd > r.hp[1] / 10) {
                                                                            r.setState(4);
                                                                            s_hpAdd = 0;
                                                                            AEnemy.s_isSkill = true;
                                                                        } else {
                                                                            if (!AEnemy.s_isSkill) {
                                                                                r.setState(7);
                                                                            } else {
                                                                                if (AEnemy.s_enemyHitCount > enemyHitNum[6]) {
                                                                                    if (AEnemy.s_hitAttackOver) {
                                                                                        AEnemy.s_enemyHitCount = 0;
                                                                                    }
                                                                                } else {
                                                                                    AEnemy.s_hitAttackOver = false;
                                                                                    r.setState(7);
                                                                                    AEnemy.s_enemyHitCount++;
                                                                                }
                                                                            }
                                                                        }
                                                                    } else {
                                                                        if (!AEnemy.s_isSkill) {
                                                                            if (AEnemy.s_enemyHitCount > enemyHitNum[6]) {
                                                                                if (AEnemy.s_hitAttackOver) {
                                                                                    AEnemy.s_enemyHitCount = 0;
                                                                                }
                                                                            } else {
                                                                                AEnemy.s_hitAttackOver = false;
                                                                                r.setState(7);
                                                                                AEnemy.s_enemyHitCount++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case 7:
                                                                    if (AEnemy.s_enemyHitCount > enemyHitNum[10]) {
                                                                        if (AEnemy.s_hitAttackOver) {
                                                                            AEnemy.s_enemyHitCount = 0;
                                                                        }
                                                                    } else {
                                                                        AEnemy.s_hitAttackOver = false;
                                                                        r.setState(7);
                                                                        AEnemy.s_enemyHitCount++;
                                                                    }
                                                                    if (r.hp[0] > r.hp[1] / 2) {
                                                                        AEnemy.s_hitO = true;
                                                                        AEnemy.s_hitT = false;
                                                                        AEnemy.s_hitTh = false;
                                                                        AEnemy.s_hitF = false;
                                                                    } else if (r.hp[0] <= r.hp[1] / 2) {
                                                                        AEnemy.s_hitO = false;
                                                                        AEnemy.s_hitT = true;
                                                                        AEnemy.s_hitTh = false;
                                                                        AEnemy.s_hitF = false;
                                                                    }
                                                                    break;
                                                                case 8:
                                                                    if (AEnemy.s_enemyHitCount > enemyHitNum[8]) {
                                                                        if (AEnemy.s_hitAttackOver) {
                                                                            AEnemy.s_enemyHitCount = 0;
                                                                        }
                                                                    } else {
                                                                        AEnemy.s_hitAttackOver = false;
                                                                        r.setState(7);
                                                                        AEnemy.s_enemyHitCount++;
                                                                    }
                                                                    if (r.hp[0] > r.hp[1] / 2) {
                                                                        AEnemy.s_hitO = true;
                                                                        AEnemy.s_hitT = false;
                                                                        AEnemy.s_hitTh = false;
                                                                        AEnemy.s_hitF = false;
                                                                    } else if (r.hp[0] <= r.hp[1] / 2) {
                                                                        AEnemy.s_hitO = false;
                                                                        AEnemy.s_hitT = true;
                                                                        AEnemy.s_hitTh = false;
                                                                        AEnemy.s_hitF = false;
                                                                    }
                                                                    break;
                                                                case 9:
                                                                    if (AEnemy.s_enemyHitCount > enemyHitNum[10]) {
                                                                        if (AEnemy.s_hitAttackOver) {
                                                                            AEnemy.s_enemyHitCount = 0;
                                                                        }
                                                                    } else {
                                                                        AEnemy.s_hitAttackOver = false;
                                                                        r.setState(7);
                                                                        AEnemy.s_enemyHitCount++;
                                                                    }
                                                                    if (r.hp[0] > r.hp[1] * 7 / 10) {
                                                                        AEnemy.s_hitO = true;
                                                                        AEnemy.s_hitT = false;
                                                                        AEnemy.s_hitTh = false;
                                                                        AEnemy.s_hitF = false;
                                                                    } else if (r.hp[0] <= r.hp[1] * 7 / 10 && r.hp[0] > r.hp[1] * 4 / 10) {
                                                                        AEnemy.s_hitO = false;
                                                                        AEnemy.s_hitT = true;
                                                                        AEnemy.s_hitTh = false;
                                                                        AEnemy.s_hitF = false;
                                                                    } else if (r.hp[0] <= r.hp[1] * 4 / 10) {
                                                                        AEnemy.s_hitO = false;
                                                                        AEnemy.s_hitT = false;
                                                                        AEnemy.s_hitTh = true;
                                                                        AEnemy.s_hitF = false;
                                                                    }
                                                                    break;
                                                                case 10:
                                                                    if (AEnemy.s_enemyHitCount > enemyHitNum[10]) {
                                                                        if (AEnemy.s_hitAttackOver) {
                                                                            AEnemy.s_enemyHitCount = 0;
                                                                        }
                                                                    } else {
                                                                        AEnemy.s_hitAttackOver = false;
                                                                        r.setState(7);
                                                                        AEnemy.s_enemyHitCount++;
                                                                        if (AEnemy.s_enemyHitCount > enemyHitNum[10] && AEnemy.s_hitTh) {
                                                                            r.setState(5);
                                                                        }
                                                                    }
                                                                    if (r.hp[0] > r.hp[1] * 3 / 4) {
                                                                        AEnemy.s_hitO = true;
                                                                        AEnemy.s_hitT = false;
                                                                        AEnemy.s_hitTh = false;
                                                                        AEnemy.s_hitF = false;
                                                                    } else if (r.hp[0] <= r.hp[1] * 3 / 4 && r.hp[0] > r.hp[1] * 1 / 2) {
                                                                        AEnemy.s_hitO = false;
                                                                        AEnemy.s_hitT = true;
                                                                        AEnemy.s_hitTh = false;
                                                                        AEnemy.s_hitF = false;
                                                                        // On 100.map the one-time script is guarded by
                                                                        // Global.s_sisRunScript_100. On 201.map the target
                                                                        // is also hidden with setVisible(false) before
                                                                        // script 302_2 is registered.
                                                                        if (map.mapName.equals("100.map")) {
                                                                            if (!Global.s_sisRunScript_100) {
                                                                                r.setState(4);
                                                                                Script script = ScInterPreter.LoadScript("/rpg/script/100_4", map.mm.heroes[0], true);
                                                                                ScInterPreter.regScript(script);
                                                                                Global.s_sisRunScript_100 = true;
                                                                                Global.noneActiveScript = true;
                                                                                AHero.issuperkill = false;
                                                                            }
                                                                        }
                                                                        if (map.mapName.equals("201.map")) {
                                                                            if (!Global.s_sisRunScript_302) {
                                                                                r.setState(4);
                                                                                r.setVisible(false);
                                                                                Script script = ScInterPreter.LoadScript("/rpg/script/302_2", map.mm.heroes[0], true);
                                                                                ScInterPreter.regScript(script);
                                                                                Global.s_sisRunScript_302 = true;
                                                                                Global.noneActiveScript = true;
                                                                                AHero.issuperkill = false;
                                                                            }
                                                                        }
                                                                    } else if (r.hp[0] <= r.hp[1] * 1 / 2) {
                                                                        // At or below half on 703.map, script 703_1 is
                                                                        // registered once, and the phase flags then switch
                                                                        // to s_hitTh.
                                                                        if (map.mapName.equals("703.map")) {
                                                                            if (!Global.s_sisRunScript_703) {
                                                                                Script script = ScInterPreter.LoadScript("/rpg/script/703_1", map.mm.heroes[0], true);
                                                                                ScInterPreter.regScript(script);
                                                                                Global.s_sisRunScript_703 = true;
                                                                                Global.noneActiveScript = false;
                                                                                AHero.issuperkill = false;
                                                                            }
                                                                        }
                                                                        AEnemy.s_hitO = false;
                                                                        AEnemy.s_hitT = false;
                                                                        AEnemy.s_hitTh = true;
                                                                        AEnemy.s_hitF = false;
                                                                    } else if (r.hp[0] <= 0) {
                                                                        if (map.mapName.equals("703.map")) {
                                                                            if (!Global.s_sisRunScript_703_0) {
                                                                                Script script = ScInterPreter.LoadScript("/rpg/script/703_2", map.mm.heroes[0], true);
                                                                                ScInterPreter.regScript(script);
                                                                                Global.s_sisRunScript_703_0 = true;
                                                                                Global.noneActiveScript = false;
                                                                                AHero.issuperkill = false;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case 11:
                                                                    if (AEnemy.s_enemyHitCount > enemyHitNum[11]) {
                                                                        if (AEnemy.s_hitAttackOver) {
                                                                            AEnemy.s_enemyHitCount = 0;
                                                                        }
                                                                    } else {
                                                                        AEnemy.s_hitAttackOver = false;
                                                                        r.setState(7);
                                                                        AEnemy.s_enemyHitCount++;
                                                                    }
                                                                    // When hp[0] reaches zero on 703.map while
                                                                    // Global.s_sisRunScript_703_1 is still false, only
                                                                    // Global.noneActiveScript is cleared; no script is
                                                                    // loaded on this path.
                                                                    if (r.hp[0] <= 0) {
                                                                        if (map.mapName.equals("703.map")) {
                                                                            if (!Global.s_sisRunScript_703_1) {
                                                                                Global.noneActiveScript = false;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                            //画特效
                                                            if (guntype <= 2) {
                                                                r.ag.setActorEffect(r.ag.effData, temp_num,
                                                                        Tool.getRandomIn(0,
                                                                                2), xx, yy, 1, 1, 1, -1, 1,
                                                                        1, effect[2]); // 被攻击绘制

                                                            } else {
                                                                r.ag.setActorEffect(r.ag.effData, temp_num, 0,
                                                                        xx, yy, 1, 1, 1, -1, 1, 1,
                                                                        effect[0]); // 被攻击绘制
                                                            }
                                                            CollisionArea[] ca = r.ag.getCurrFrame().getCollisionAreas();
                                                            /*用来去血条的Y的偏移值*/
                                                            for (int j = 0; j < ca.length; j++) {
                                                                CollisionArea c = ca[j];
                                                                if (c.type == 4) {
                                                                    r.hittem_y = r.y - c.height;
                                                                }
                                                            }
                                                            //血条信息输出到新血条
                                                            Global.att_enemy_type = r.enemyId;
                                                            Global.showcount = 0;
                                                            Global.cur_hp = r.hp[0];
                                                            Global.all_hp = r.hp[1];
                                                            r.countnum[1] = 0;
                                                            r.countnum[2] = 1;
                                                        } else {
                                                            // For non-type-3 targets this role's countnum[0]
                                                            // restarts and its own mp gains one point. Damage is
                                                            // (attpower − defpower) × rnd / 100 with a fixed
                                                            // minimum of 10, where attackEffect uses a random 10
                                                            // to 20 instead.
                                                            countnum[0] = 0;
                                                            mp[0]++;
                                                            if (mp[0] > mp[1]) {
                                                                mp[0] = mp[1];
                                                            }
                                                            /*无敌模式*/
                                                            if (SimpleGame.sms_save[6]) {
                                                                Sys.MODE_UNDEAD = true;
                                                            }
                                                            if (!Sys.MODE_UNDEAD) {
                                                                if (!Global.Teach_onoff_14) {
                                                                    r.hittem = (attpower - r.defpower)
                                                                            * rnd / 100;
                                                                    if (r.hittem < 10) {
                                                                        r.hittem = 10;
                                                                    }
                                                                    //单次伤害超过最大血量的3/10时
                                                                    if(SimpleGame.sms_save[0] == false){
                                                                        if(r.hittem > (r.hp[1]*3/10)){
                                                                                r.hp[0] = r.hp[1]/100;
                                                                        }else{
                                                                            r.hp[0] -= r.hittem;
                                                                        }
                                                                    }else if(SimpleGame.sms_save[0] == true){
                                                                        r.hp[0] -=r.hittem;
                                                                    }
                                                                    r.hp[0] -= r.hittem;
                                                                }
                                                            }
                                                            //判断回血
                                                            if(SimpleGame.sms_save[0] == false){
                                                                if(r.hp[0] <= (r.hp[1]*3/10)){
                                                                    for (int w = 0; w < 10; w++) {
                                                                        r.hp[0] += r.hp[1] / 10;//回血为总血量的10%
                                                                        if (r.hp[0] >= r.hp[1]) {
                                                                            r.hp[0] = r.hp[1];//血量不超过最大血量
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // After damage, the target gets effect[1] with
                                                            // variant 0, and its floating number restarts.
                                                            r.ag.setActorEffect(r.ag.effData,
                                                                    temp_num, 0, xx, yy, 1, 1, 1,
                                                                    -1, 1, 1, effect[1]); //被攻击绘制
                                                            r.countnum[1] = 0;
                                                            r.countnum[2] = 1;
                                                            CollisionArea[] ca = r.ag.getCurrFrame().getCollisionAreas();
                                                            for (int j = 0; j < ca.length; j++) {
                                                                CollisionArea c = ca[j];
                                                                if (c.type == 4) {
                                                                    r.hittem_y = r.y - c.height;
                                                                }
                                                            }
                                                        }
                                                        /**************** 通用 ************************/
                                                        if (r.type == 1) {
                                                            // Only type-1 targets get a state result here: state
                                                            // 13 with hp[0] clamped to 0, otherwise state 11 in
                                                            // every branch. They are also turned by x as in
                                                            // attackEffect.
                                                            if (r.hp[0] <= 0) {
                                                                r.hp[0] = 0;
                                                                r.setState(13);
                                                            } else if (r.hittem > (r.hp[0] * 15 / 100)) {
                                                                r.setState(11);
                                                            } else if (countnum[0] > r.hitatime) {
                                                                r.setState(11);
                                                            } else if (enemyId == 6) {
                                                                r.setState(11);
                                                            } else {
                                                                r.setState(11);
                                                            }
                                                            if (r.x < x) {
                                                                r.direct = 3;
                                                            } else {
                                                                r.direct = 2;
                                                            }
                                                        }
                                                        if (mp[0] > mp[1]) {
                                                            mp[0] = mp[1];
                                                        }

                                                        temp_num++;
                                                        if (temp_num > 3) {
                                                            temp_num = 0;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // 超出射程的子弹失效
                            if(get2x(b[3] - b[1]) > get2x(bulletManager[weaponType][3])){
                                // Range is compared in squares so the sign of travel does not
                                // matter, and only horizontal distance from the start counts.
                                // Example: with a range of 140, a bullet 150 from its start x
                                // gives 22500 > 19600 and is freed.
                                b[0] = 0;
                                b[14] = 0;
                            }
                            // Weapons 0 to 6 move by their stored velocity: b[12] times the
                            // facing's sign on x, and b[13] subtracted from y. Weapons 7 to 14
                            // move by the per-frame offsets in RoleMovement.enemy_m for this
                            // role's enemyId, action b[7] and frame b[6], with x mirrored.
                            switch (weaponType) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                    t = 1;
                                    b[3] += b[12]
                                            * directionSigns[b[5]];
                                    b[4] -= b[13];
                                    break;
                                case 7:
                                case 9:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                    t = 1;
                                    b[3] -= RoleMovement.enemy_m[enemyId][b[7]][0][b[6]]
                                            * directionSigns[b[5]];
                                    b[4] += RoleMovement.enemy_m[enemyId][b[7]][1][b[6]];

                                    break;
                                case 8:
                                    t = 1;
                                    b[3] -= RoleMovement.enemy_m[enemyId][b[7]][0][b[6]]
                                            * directionSigns[b[5]];
                                    b[4] += RoleMovement.enemy_m[enemyId][b[7]][1][b[6]];
                                    break;
                                case 10:
                                    t = 1;
                                    b[3] -= RoleMovement.enemy_m[enemyId][b[7]][0][b[6]]
                                            * directionSigns[b[5]];
                                    b[4] += RoleMovement.enemy_m[enemyId][b[7]][1][b[6]];

                                    break;
                            }
                            // t is 1 for every weapon index from 0 to 14, so the frame timer below
                            // runs for all of them while the bullet stays active.
                            if (t == 1) {
                                if (b[0] == 1) // 子弹已激活
                                {

                                    // b[10] grows by 50 per call, and the frame advances once
                                    // b[10] reaches the current frame's lastTime in templay's
                                    // action b[7].
                                    if (b[10] >= templay.ag.actions[b[7]].lastTime[b[6]]) {
                                        if (b[6] < templay.ag.actions[b[7]].frames.length - 1) {
                                            b[6]++;
                                        } else {
                                            b[6] = 0;
                                        // At the last frame the animation wraps to frame 0. For
                                        // weapons 3 to 5 and 7 and up the bullet ends instead, so
                                        // those live for one animation cycle. Weapons 0 to 2 and 6
                                        // keep looping until range or a hit frees them.
                                        if(weaponType >= 3 && weaponType<=5 || weaponType >= 7){
                                            b[0] = 0;// 单人子弹动画结束之后直接灭弹
                                            b[14] = 0;
                                        }
                                        }
                                    }
                                    b[10] += 50;

                                }
                            }
                        }// 子弹激活结束
                    }// 同种子弹编辑结束
                }
            }// 所有子弹编辑结束
        }
    }

    /**
     * Paints the active bullets of one weapon row, given by the type parameter, which hides the
     * field of the same name. Every row is drawn with templay, the player last picked by
     * fireBullet. Facing 3 draws the frame as stored; other facings draw it mirrored with
     * paintFrameFlipX.
     */
    public void drawbullet(Graphics g, int offx, int offy, int type) {
        int[] b;
        if (bullets != null) {
            if (bullets[type] != null) {

                for (int i = 0; i < bullets[type].length; i++) {
                    b = bullets[type][i];
                    if (b[0] == 1) {
                        if (b[5] == 3) {
                            templay.ag.actions[b[7]].frames[b[6]].paintFrame(g, b[3] - offx, b[4] - offy);
                        } else {
                            templay.ag.actions[b[7]].frames[b[6]].paintFrameFlipX(g, b[3] - offx, b[4]- offy);
                        }
                    }
                }
            }
        }
    }
    
    /**平方函数
     * @param x 输入的数
     * @return x的平方
     */
      public static int get2x(int x){
          // Squares its argument. int arithmetic wraps for magnitudes above 46340, so the range
          // check in movebullet depends on distances staying below that.
          x = x * x;
          return x;
      }
      
   /**子弹在模块中的方向号定位
    * @param direc 方向值
    * @param Angle 角度数组
    * @return direc线性编号
    */
      public int getDirection(int direc, byte[][] Angle){
      	// Linear search that returns the index of the first row of Angle containing direc, or 6
      	// when no row does. A non-negative result from Tool.isByteInArray counts as found.
      	// Example: code 14 is in row {22, 14}, so the result is 8.
      	for(int i=0; i<Angle.length; i++){
              if(Tool.isByteInArray((byte)direc, Angle[i])>=0) return i;
          }
      	return 6;
      }
      
   /**确定弹药朝向
    */
      public void aim(PMap map){
    	// After roleList.sortZ(x, y), picks the first visible role of type 3 in list order,
    	// records its squared distance in dist and sets AttDirect from its angle. With no such
    	// role, AttDirect falls back to 6 and dist keeps its old value.
    	Role temp;
    	RoleList roleList=map.roleList;
    	roleList.sortZ(x, y);
    	temp=roleList.start;
    	while(temp!=null){
    		if(temp.type!=3){
    			temp=temp.next;
    			continue;
    		}
    		if(!temp.isVisible()){
                temp=temp.next;
    			continue;
    		}
            if (direct == 3) {
                // Distance runs from this role's mid-height to the target's mid-height, one width
                // to the right of the target's x for facing 3 and to the left for facing 2. Other
                // facings leave dist unchanged.
                dist = Tool.squaredDistance(x, y - height / 2, temp.x + temp.width, temp.y - temp.height / 2);
            } else if (direct == 2) {
                dist = Tool.squaredDistance(x, y - height / 2, temp.x - temp.width, temp.y - temp.height / 2);
            }
    		AttDirect = getDirection(getAngleofObject(temp), bulletAngle);
    		return;
    	}
    	AttDirect = 6;
      }
      
      
      /**求目标相对于自身的方向
       * @param quarry 目标
       * @return 方向编号(0-23)
       */
      private int getAngleofObject(Role quarry) {
          // Classifies the target's position into an angle code from 0 to 23: the quadrant times
          // 6, plus the closest of five sub-angles from angleData. The axis codes 0, 6, 12 and 18
          // are returned directly.
          CollisionArea[] ca = quarry.ag.getCurrFrame().getCollisionAreas();
          int[] tem = new int[2];
          /*取目标血条区域的中心偏移*/
          for (int j = 0; j < ca.length; j++) {
              CollisionArea colli = ca[j];
              // The target's center offset is half its kind-4 area. Without such an area tem stays
              // {0, 0}; with several, the last one wins.
              if (colli.type == 4) {
                  tem[0] = colli.width / 2;
                  tem[1] = colli.height / 2;
              }
          }
    	  int kx, ky, deltaAng = 0;
    	  long k0;
    	  boolean state = false;
    	  long k = 0, compare = 0, compare1 = 0;
    	  int chooser = 0;
    	  // kx and ky are this role's point shifted by (20, 25) minus the target's center. So kx >
    	  // 0 means the target has the smaller x, and ky > 0 means it has the smaller y.
    	  kx = x + 20 - (quarry.x + tem[0]);
    	  ky = y + 25 - (quarry.y + tem[1]);
    	  // Differences within 15 pixels count as zero, so nearly aligned targets snap to an axis.
    	  // Example: kx 10 and ky 40 become kx 0 and ky 40, which returns code 6. getDirection
    	  // maps that to AttDirect 0, and the bullet's y then decreases toward the target.
    	  if(kx <= 15 && kx >= -15) kx = 0;
    	  if(ky <= 15 && ky >= -15) ky = 0;
    	  // The quadrant base follows the signs. kx > 0 with ky > 0 gives 0, kx < 0 with ky > 0
    	  // gives 1, both negative gives 2, and kx > 0 with ky < 0 gives 3. With both zero no
    	  // branch returns, and the search below runs with quadrant 0 and k 0.
    	  if(kx > 0 && ky < 0)
    	    deltaAng = 3;
    	  else if(kx>0 && ky>0)
    	    deltaAng = 0;
    	  else if(kx<0 && ky<0)
    	    deltaAng = 2;
    	  else if(kx<0 && ky >0)
    	    deltaAng = 1;
    	  else if(kx==0 && ky>0)
    	    return 6;
    	  else if(kx==0 && ky<0)
    	    return 18;
    	  else if(ky==0 && kx>0)
    	    return 0;
    	  else if(ky==0 && kx<0)
    	    return 12;
    	  // The slope puts the larger component on top, in 16.16 fixed point, so its magnitude is
    	  // at least 1. Example: kx 40 and ky 20 give k = (40 << 16) / 20 = 131072, which is 2.0.
    	  if(get2x(kx) > get2x(ky)) 
    	    state = true;
    	  if(state){
    	    if(ky !=0)
    	             k = (kx<<16)/ky;
    	  }
    	  else {
    	    if(kx !=0)
    	            k = (ky<<16)/kx;
    	  }
    	  // Compares k with the same ratio for entries 5 down to 1 of the quadrant's six angleData
    	  // rows and keeps the closest. On a tie the lower index wins because of <=, and entry 0
    	  // of a quadrant is never chosen.
    	  for(int i=5; i>0; i--){
    	    if(state)
    	      k0 = (((long)angleData[(deltaAng)*6+i][0])<<16)/angleData[(deltaAng)*6+i][1];
    	    else
    	      k0 = (((long)angleData[(deltaAng)*6+i][1])<<16)/angleData[(deltaAng)*6+i][0];
    	    compare1 = Math.abs(k-k0);
    	    if(i==5){
    	      compare = compare1;
    	      chooser = i;
    	    }
    	    else if(compare1<=compare){
              compare = compare1;
    	      chooser = i;
    	    }
    	  }
    	  // getDirection then folds this code through bulletAngle into one of the 13 linear
    	  // directions.
    	  return deltaAng*6+chooser;
    }
      /**根据方向计算子弹速度分量
       * @param weaponType 武器类型
       */
      public void bulletArray(int weaponType){
          // Turns AttDirect into the velocity b_xv, b_yv with magnitude tem. Weapons 0 to 2 use
          // the fixed speed bulletManager[w][2], which is 30. Others use sqrt(dist) / 24, so
          // farther targets get faster shots; dist 57600 gives 240 / 24 = 10. aim must run first
          // for dist to match the current target.
          int tem;
          if(weaponType<3){
          	tem = bulletManager[weaponType][2];
          }else{
          	tem = ((int)Tool.sqrt(dist)/24);
          }
    	// Directions 0, 6 and 12 are exact. b_yv = tem makes y decrease once movebullet subtracts
    	// it, 6 is horizontal, and b_yv = −tem makes y increase. Other directions scale an
    	// angleData row by tem and shift right by 16 to undo the 16.16 scale. AttDirect outside 0
    	// to 12 leaves b_xv and b_yv as they were.
    	switch(AttDirect){
    	case 0:
    	  b_xv = 0;
    	  b_yv = tem;
    	  break;
    	case 1:
    	  // Directions 1 to 5 read angleData rows 5 down to 1, and directions 7 to 11 read rows 23
    	  // down to 19.
    	  b_xv = (angleData[5][0] * tem) >> 16;
    	  b_yv = (angleData[5][1] * tem) >> 16;
    	  break;
    	case 2:
    	  b_xv = (angleData[4][0] * tem) >> 16;
    	  b_yv = (angleData[4][1] * tem) >> 16;
    	  break;
    	case 3:
    	  b_xv = (angleData[3][0] * tem) >> 16;
    	  b_yv = (angleData[3][1] * tem) >> 16;
    	  break;
    	case 4:
    	  b_xv = (angleData[2][0] * tem) >> 16;
    	  b_yv = (angleData[2][1] * tem) >> 16;
    	  break;
    	case 5:
    	  b_xv = (angleData[1][0] * tem) >> 16;
    	  b_yv = (angleData[1][1] * tem) >> 16;
    	  break;
    	case 6:
    	  b_xv = tem;
    	  b_yv = 0;
    	  break;
    	case 7:
    		b_xv = (angleData[23][0] * tem) >> 16;
    		b_yv = (angleData[23][1] * tem) >> 16;
    	  break;
    	case 8:
    		b_xv = (angleData[22][0] * tem) >> 16;
    		b_yv = (angleData[22][1] * tem) >> 16;
    	  break;
    	case 9:
    		b_xv = (angleData[21][0] * tem) >> 16;
    		b_yv = (angleData[21][1] * tem) >> 16;
    	  break;
    	case 10:
    		b_xv = (angleData[20][0] * tem) >> 16;
    		b_yv = (angleData[20][1] * tem) >> 16;
    	  break;
    	case 11:
    		b_xv = (angleData[19][0] * tem) >> 16;
    		b_yv = (angleData[19][1] * tem) >> 16;
    	  break;
    	case 12:
    	  b_xv = 0;
    	  b_yv = -tem;
    	  break;
    	}
      }

    protected int actorOnMap(PMap map, int direct, boolean isCorrect, int collitype, int actortype) {
        // Tests the role's collision rectangle of kind collitype against map tiles in direction
        // direct. It returns checkActorMap's code when that lies in 1000 to 1999, which is 1000
        // plus the land type, and 3000 otherwise, including when direct is −1.
        if (direct > -1) {

            // 获得人物碰撞区属性：矩形
            int[] area = getColliArea(map, collitype);
            int checkX = area[0];
            int checkY = area[1];
            int checkW = area[2];
            int checkH = area[3];
            // The local type hides the field of the same name. With isCorrect true, checkActorMap
            // may also shift x or y through correctRectCollision before returning.
            int type = checkActorMap(map, checkX, checkY, checkW, checkH, direct,
                    isCorrect, actortype);
            if (type >= 1000 && type < 2000) // 判断是否碰撞
            {
                return type;
            }
        }
        return 3000;
    }

    //获得碰撞区域
    protected int[] getColliArea(PMap map, int collitype) {
        // Fills the static area with the current frame's collision area of kind collitype, offset
        // by x and y. The last matching area wins, and with no match the array keeps whatever an
        // earlier call left in it.
        CollisionArea[] ca = ag.getCurrFrame().getCollisionAreas();
        for (int i = 0; i < ca.length; i++) {
            CollisionArea c = ca[i];
            if (c.type == collitype) {
                try {
                    area[0] = x + c.x;
                    area[1] = y + c.y;
                    area[2] = c.width;
                    area[3] = c.height;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return area;
    }

    protected int checkActorMap(PMap map, int x0, int y0, int are_w, int are_h, int direct,
            boolean isCorrect, int actortype) {
        // Samples tiles along the rectangle's leading edge in 16-pixel steps: the bottom edge
        // moving down, top moving up, left moving left and right moving right. It stops at the
        // first blocking tile and returns 1000 plus its land type, or 3000 when nothing blocks.
        int direct_ = direct;
        int segN = 2;
        int checkW = 16;
        int checkH = 16;
        int segX = 0, segY = 0;
        switch (direct_) {
            case 0: // 向下
                // segN is the edge length in tiles, rounded up, and the loop takes segN + 1
                // samples. Example: width 20 gives segN 2, with samples at x0, x0 + 16 and, after
                // clamping, x0 + 20.
                segN = are_w / checkW + (are_w % checkW != 0 ? 1 : 0);
                segX = x0;
                segY = y0 + are_h - 1;
                break;
            case 1:// 向上
                segN = are_w / checkW + (are_w % checkW != 0 ? 1 : 0);
                segX = x0;
                segY = y0;
                break;
            case 2: // 向左
                segN = are_h / checkH + (are_h % checkH != 0 ? 1 : 0);
                segX = x0;
                segY = y0;
                break;
            case 3: // 向右
                segN = are_h / checkH + (are_h % checkH != 0 ? 1 : 0);
                segX = x0 + are_w - 1;
                segY = y0;
                break;
        }
        //地图和人物碰撞判断
        for (int i = 0; i <= segN; i++) {
            // Each sample is snapped down to its tile's corner. Samples outside the map are
            // skipped, so the map border itself never blocks here.
            int checkX = segX - segX % checkW;
            int checkY = segY - segY % checkH;
            if (checkX >= 0 && checkX < map.mapRealWidth && checkY >= 0 && checkY < map.mapRealHeight) {
                // map.pass is indexed by tile row first, then tile column.
                int landType = map.pass[checkY / checkH][checkX / checkW];
                //landType:0-无障碍 1-不可通行障碍 2-不可向下 3-不可向上 4-致死
                if (actortype != 0 && actortype != 100) {
                    // For an actortype other than 0 and 100, only land type 21 blocks; every other
                    // land type lets them pass.
                    switch (landType) {
                        case 21://怪物屏蔽障碍
                            if (checkRectCollision(x0, y0, are_w, are_h, checkX, checkY,
                                    checkW, checkH, direct) < 3000) {
                                if (isCorrect) {
                                    correctRectCollision(getCoords(x0, y0, are_w, are_h),
                                            getCoords(checkX, checkY, checkW, checkH), direct);
                                }
                                // Any result below 3000, whether overlap or edge contact, counts
                                // as a block, and the sample loop ends at the first one.
                                return landType + 1000;
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // actortype 0 and 100 use the full tile rules. Types 2 and 3 block only when
                    // moving down or up respectively, tested against a thin band at the tile's top
                    // or near its bottom, so such a tile can be crossed the other way.
                    switch (landType) {
                        case 1: // 不可通行障碍
                            if (checkRectCollision(x0, y0, are_w, are_h, checkX, checkY,
                                    checkW, checkH, direct) < 3000) {
                                if (isCorrect) {
                                    correctRectCollision(getCoords(x0, y0, are_w, are_h),
                                            getCoords(checkX, checkY, checkW, checkH), direct);
                                }
                                return landType + 1000;
                            }
                            break;
                        case 2: // 不可向下
                            if (direct == 0 && checkRectCollision(x0, y0 + are_h, are_w, 0,
                                    checkX, checkY, checkW, 2, 0) < 3000) {
                                if (isCorrect) {
                                    correctRectCollision(getCoords(x0, y0 + are_h, are_w, 0),
                                            getCoords(checkX, checkY, checkW, 1), 0);
                                }
                                return landType + 1000;
                            }
                            break;
                        case 3: // 不可向上
                            if (direct == 1 && checkRectCollision(x0, y0, are_w, 0, checkX, checkY + checkH - 2,
                                    checkW, 1, 1) < 3000) {
                                if (isCorrect) {
                                    correctRectCollision(getCoords(x0, y0, are_w, 0),
                                            getCoords(checkX, checkY + checkH - 2, checkW, 2), 1);
                                }
                                return landType + 1000;
                            }
                            break;
                        case 4: //致死障碍
                            // Land type 4 applies only to actortype 0 moving down. Overlapping its
                            // top band sets hp[0] to 0, state 13, isrelive, the map's M_DEAD state
                            // and Global.modedead, and resets the pointer position to −1.
                            if (direct == 0 && actortype != 100) {
                                if (checkRectCollision(x0, y0 + are_h, are_w, 0, checkX,
                                        checkY, checkW, 2, 0) < 3000) {
                                    isrelive = true;
                                    this.hp[0] = 0;
                                    if (hp[0] <= 0) {
                                        setState(13);
                                        map.mm.state = MapManager.M_DEAD;
                                        SimpleGame.pointerX = -1;
                                        SimpleGame.pointerY = -1;
                                        Global.modedead = 1;
                                    }
                                }
                                return landType + 1000;
                            }
                            break;
                    }
                }
            }
            // Advances to the next sample 16 pixels along the edge, clamped to the far end so the
            // last sample lands exactly on x0 + are_w or y0 + are_h.
            switch (direct_) {
                case 0: // 向下
                case 1:// 向上
                    segX += 16;
                    if (segX > x0 + are_w) {
                        segX = x0 + are_w;
                    }
                    break;
                case 2: // 向左
                case 3: // 向右
                    segY += 16;
                    if (segY > y0 + are_h) {
                        segY = y0 + are_h;
                    }
                    break;
            }
        }
        return 3000;
    }

    //获得碰撞区域变量
    public int[] getCoords(int x, int y, int width, int height) {
        // Returns the four corners clockwise from top-left as x, y pairs, followed by the height
        // at index 8. Right and bottom are inclusive, hence the −1. Example: (10, 20, 16, 16)
        // gives 10,20, 25,20, 25,35, 10,35, 16.
        int[] coords = {
            x, y,
            x + width - 1, y,
            x + width - 1, y + height - 1,
            x, y + height - 1, height
        };
        return coords;
    }

    //矩形碰撞判断
    protected int checkRectCollision(int x1, int y1, int width1, int height1,
            int x2, int y2, int width2, int height2, int direct) {
        // Returns 1000 when a corner of either rectangle lies inside the other or one contains the
        // other. It returns 2000 when they only touch along the edge met in direction direct, and
        // 3000 otherwise. A rectangle with both width and height 0 turns the test off, and callers
        // treat any result below 3000 as a hit.
        int[] coords1 = getCoords(x1, y1, width1, height1);
        int[] coords2 = getCoords(x2, y2, width2, height2);

        if ((width1 != 0 || height1 != 0) && (width2 != 0 || height2 != 0)) //两区域无区域时不作判断
        {
            //两个区域交叉碰撞判断
            for (int i = 0; i < 4; i++) {
                // Bounds are inclusive, so a corner lying on the other rectangle's border counts
                // as overlap. Index [2] is the right x and [5] the bottom y.
                if (coords1[i * 2] >= coords2[0] && coords1[i * 2] <= coords2[2]
                        && //x在区域x之内
                        coords1[i * 2 + 1] >= coords2[3] && coords1[i * 2 + 1] <= coords2[5]) //y在区域y之内
                {
                    return 1000;
                }
                if (coords2[i * 2] >= coords1[0] && coords2[i * 2] <= coords1[2]
                        && //x在区域x之内
                        coords2[i * 2 + 1] >= coords1[3] && coords2[i * 2 + 1] <= coords1[5]) //y在区域y之内
                {
                    return 1000;
                }
            }
            //两个区域包含判断
            if (coords2[0] >= coords1[0] && coords2[2] <= coords1[2] && //区域2被完全包含在区域1中
                    coords2[1] >= coords1[3] && coords2[7] <= coords1[5]) {
                return 1000;
            }
            if (coords1[0] >= coords2[0] && coords1[2] <= coords2[2] && //区域1被完全包含在区域2中
                    coords1[1] >= coords2[3] && coords1[7] <= coords2[5]) {
                return 1000;
            }
            /*根据走向边与边的接触*/
            switch (direct) {
                case 0: //向下走
                    // Moving down, contact requires rectangle 1's bottom row to sit one below
                    // rectangle 2's top row, with their x spans overlapping in any way.
                    if (coords1[5] == coords2[1] + 1)//区域1位于区域2上面
                    {
                        if ((coords1[0] >= coords2[0] && coords1[0] <= coords2[2])
                                || (coords1[2] >= coords2[0] && coords1[2] <= coords2[2]) //区域1X在区域2x内
                                || (coords2[0] >= coords1[0] && coords2[0] <= coords1[2])
                                || (coords2[2] >= coords1[0] && coords2[2] <= coords1[2])) //区域2x在区域1x内
                        {
                            return 2000;
                        }
                    }
                    break;
                case 1: //向上走
                    if (coords1[1] == coords2[5] - 1)//区域1位于区域2下面
                    {
                        if ((coords1[0] >= coords2[0] && coords1[0] <= coords2[2])
                                || (coords1[2] >= coords2[0] && coords1[2] <= coords2[2]) //区域1X在区域2x内
                                || (coords2[0] >= coords1[0] && coords2[0] <= coords1[2])
                                || (coords2[2] >= coords1[0] && coords2[2] <= coords1[2])) //区域2x在区域1x内
                        {
                            return 2000;
                        }
                    }
                    break;
                case 2: //向左走
                    if (coords1[0] == coords2[2] + 1)//区域1位于区域2右面
                    {
                        if ((coords1[1] <= coords2[1] && coords1[1] >= coords2[7])
                                || (coords1[7] <= coords2[1] && coords1[7] >= coords2[7]) //区域1y在区域2y内
                                || (coords2[1] <= coords1[1] && coords2[1] >= coords1[7])
                                || (coords2[7] <= coords1[1] && coords2[7] >= coords1[7])) //区域2y在区域1y内
                        {
                            return 2000;
                        }
                    }
                    break;
                case 3: //向右走
                    if (coords1[2] == coords2[0] - 1)//区域1位于区域2左面
                    {
                        if ((coords2[1] <= coords1[1] && coords2[1] >= coords1[7])
                                || (coords2[7] <= coords1[1] && coords2[7] >= coords1[7]) //区域1y在区域2y内
                                || (coords1[1] <= coords2[1] && coords1[1] >= coords2[7])
                                || (coords1[7] <= coords2[1] && coords1[7] >= coords2[7])) //区域2y在区域1y内
                        {
                            return 2000;
                        }
                    }
                    break;
            }
        }
        return 3000;
    }

    //角色在地图上位置的修正
    protected void correctRectCollision(int[] coords1, int[] coords2, int direct) {
        //上下走且碰撞后,使碰撞同一水平面并且贴近平面放好
        if (direct == 1) {
            // Shifts y or x so that rectangle 1 stops against rectangle 2 on the side faced.
            // Example moving left: a left edge at 100 against an obstacle whose right edge is 103
            // moves x by 103 − 100 + 1 = 4, leaving the left edge at 104.
            y += (coords2[5] - coords1[1]);
        } else if (direct == 0) {
            // Example moving down: a bottom at 50 against a top at 48 moves y back by 50 − 48 + 2
            // = 4.
            y -= (coords1[5] - coords2[1] + 2);//减去人物角色底部与人物坐标点的差
        }
        //向左走且碰撞后,使碰撞同一垂直面并且平行障碍物
        if (direct == 2) {
            x += coords2[2] - coords1[0] + 1;
        }
        //向右走且碰撞后,使碰撞同一垂直面并且平行障碍物
        if (direct == 3) {
            // Mirror of the left case: the right edge ends one pixel before the obstacle's left
            // edge.
            x -= coords1[2] - coords2[0] + 1;
        }
    }

    /**
     * Does nothing in this class, so calling it on a plain AttackableRole leaves the role where it
     * is.
     */
    public void autoMove(PMap map, int step, int[] directionSigns) {
    }

    /**
     * Stores the given offset pair in movement[0] and movement[1].
     */
    public void getV(int off_x, int off_y) {
        this.movement[0] = off_x;
        this.movement[1] = off_y;
    }

    /**
     * Moves only the target position temp_x, not x, by step in the sign of directionSigns[direct],
     * clamped to the range rangeX1 to rangeX2. checkHorizontalCollision then walks x toward it.
     */
    private void makeActorHorizMove(int rangeX1, int rangeX2, int step, int[] directionSigns) {
        //人物水平移动处理
        temp_x += directionSigns[direct] * step;
        if (temp_x <= rangeX1) {
            temp_x = rangeX1;
        }
        if (temp_x >= rangeX2) {
            temp_x = rangeX2;
        }
    }

    /**
     * Keeps the target at least 8 pixels inside the map width, then returns
     * checkHorizontalCollision's code: 3000 when nothing blocked, otherwise 1000 plus the land
     * type. Example: mapRealWidth 640 clamps temp_x to 8 through 632.
     */
    public int controlActorHorizontalMove(PMap map, int step, int actortype, int[] directionSigns) {
        //左右移动
        makeActorHorizMove(8, map.mapRealWidth - 8, step, directionSigns);

        //角色碰撞判断(左右)
        return this.checkHorizontalCollision(map, actortype);
    }

    /**
     * Walks x toward temp_x two pixels at a time, testing collision area kind 4 in direction 3
     * when x grows and direction 2 when it shrinks, with correction on. It stops at the first
     * blocking result or on arrival. Example: x 100 and temp_x 105 test at 102, 104 and 105.
     */
    private int checkHorizontalCollision(PMap map, int actortype) {
        int checkStep = 2;//必须小于等于图层单元宽度
        int moveDistance = checkStep;
        int type = 3000;//碰撞类型
        while (type == 3000 && this.x != temp_x) {
            if (this.x < temp_x) {
                this.x += moveDistance;
                // Overshoot is clipped, so the last step can be shorter than two and x never
                // passes temp_x.
                if (this.x > temp_x) {
                    this.x = temp_x;
                }
                type = this.actorOnMap(map, 3, true, 4, actortype);
            } else if (this.x > temp_x) {
                this.x -= moveDistance;
                if (this.x < temp_x) {
                    this.x = temp_x;
                }
                type = this.actorOnMap(map, 2, true, 4, actortype);
            }
        }
        // temp_x is synced to where x ended, so a blocked move does not keep pulling the role into
        // the tile on later calls. When x already equals temp_x, no test runs and the result is
        // 3000.
        temp_x = this.x;
        return type;
    }
}
