/*
 * Draws the in-game HUD: the hero's hp and mp bars, money, weapon and potion counts, a full-mp
 * aura, and for a while the head, hp bar and level of the enemy being attacked. init loads five
 * sprite players and caches collision areas of frame 0 of U00 as layout boxes, and every draw
 * offsets them from the scene centre. paint reads mostly Global state each frame, while logic only
 * advances Global.showcount, which bounds how long the enemy panel stays visible. clear releases
 * every sprite, so init has to run again before paint.
 */
package framework.subsystems;

import Actor.AHero;
import Actor.Prop;
import Actor.attack.AttackState;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.storage.DataBase;
import framework.util.FontImage;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class HeroInfoSys implements SubSys, AttackState {
	private Playerr boss_blood;
	private Playerr gameInfo;
	public Playerr gameInfo_0;
	private Playerr superAura;
	private Playerr auraLoop;
	private Playerr superKillEffect;
	private Prop icon;
	private CollisionArea[] bloodAreas;
	/**
	 * Static, so it holds the layout from the last init; indices used here are 0 hp bar, 1 mp bar,
	 * 2 weapon, 3 potion, 4 money, 5 enemy head, 6 enemy level, 7 aura, 8 enemy percent, 26 and 27
	 * item counts.
	 */
	public static CollisionArea[] simColl; // 信息区域碰撞信息
	public CollisionArea[] simColl_4;
	public static CollisionArea[] simColl_41;

	/**
	 * Takes only the values 0 and 1, both set inside drawHeroInfo.
	 */
	private int auraStopped = 0;
	private SimpleGame game;

	public HeroInfoSys(SimpleGame game) {
		this.game = game;
	}

	@Override
	public void init() {
		// 读取信息条数据
		if (gameInfo == null)
			gameInfo = new Playerr("/rpg/sprite/U00");
		// Four separate players are loaded from the same U00 sprite so the panel, the full-mp
		// loop, the steady aura and the super-kill effect each keep their own action and frame
		// state.
		if (superAura == null)
			superAura = new Playerr("/rpg/sprite/U00");
		if (auraLoop == null)
			auraLoop = new Playerr("/rpg/sprite/U00");
		if (superKillEffect == null)
			superKillEffect = new Playerr("/rpg/sprite/U00");
		if (boss_blood == null)
			boss_blood = new Playerr("/rpg/sprite/EnemyHeadIcon");

		// 进度条帧绑定
		gameInfo.setActorEffect(gameInfo.effData, 0, 0, 0, 0, 1, -1, 1, -1, 1,
				-1, gameInfo);
		gameInfo.setActorEffect(gameInfo.effData, 1, 1, 0, 0, 1, -1, 1, -1, 1,
				-1, gameInfo);
		gameInfo.setActorEffect(gameInfo.effData, 2, 2, 0, 0, 1, -1, 1, -1, 1,
				-1, gameInfo);
		// gameInfo_0 refers to the same object as gameInfo, not a copy.
		gameInfo_0 = gameInfo;

		simColl = gameInfo.getFrame(0).getCollisionAreas();
		simColl_4 = gameInfo.getFrame(16).getCollisionAreas();
		// 第16帧；
		bloodAreas = boss_blood.getFrame(0).getCollisionAreas();
		
		icon = new Prop();		
	}

	/**
	 * 绘制指定动作的单帧
	 */
	public void drawsingle(Graphics g, int cx, int cy, int curActId, int curFrameID, Playerr info) {

		// Paints straight from the action group without playAction, so the player's current action
		// and frame are left unchanged.
		info.ag.actions[curActId].frames[curFrameID].paintFrame(g, cx,
				cy);
	}

	@Override
	public void paint(Graphics g) {
		this.drawHeroInfo(g);
		this.drawBossInfo(g);
	}

	private void drawBossInfo(Graphics g) {
		// -1 means no enemy is targeted; types below 6 show the panel whenever showcount is under
		// showtime, while the others also need cur_hp above zero.
		if (Global.att_enemy_type == -1) {
			return;
		}
		if (Global.att_enemy_type < 6) {
			if (Global.showcount < Global.showtime) {
				// 敌人头像
				boss_blood.getFrame(Global.att_enemy_type).paintFrame(
						g,
						(Global.sceneWidth >> 1) + simColl[5].x,
						(Global.sceneHeight >> 1) + simColl[5].y);
				// 血条
				if (Global.cur_hp > 0) {
					// The clip top is offset by simColl[5].height * cur_hp / all_hp: a height of
					// 40 with cur_hp 25 of all_hp 100 gives 10, which is added to bloodAreas[0].y;
					// the clip is bloodAreas[0].height rows tall.
					g.setClip((Global.sceneWidth >> 1) + simColl[5].x,
							(Global.sceneHeight >> 1) + simColl[5].y
									+ simColl[5].height * Global.cur_hp
									/ Global.all_hp + bloodAreas[0].y,
							simColl[5].width, bloodAreas[0].height);
				} else {
					g
							.setClip((Global.sceneWidth >> 1)
									+ simColl[5].x,
									(Global.sceneHeight >> 1)
											+ simColl[5].y,
									simColl[5].width, simColl[5].height);
				}
				// Frame att_enemy_type + 12 is the bar image for that head; the full-scene clip is
				// restored right after so later drawing is not cut off.
				boss_blood.getFrame(Global.att_enemy_type + 12).paintFrame(
						g,
						(Global.sceneWidth >> 1) + bloodAreas[0].x
								+ simColl[5].x,
						(Global.sceneHeight >> 1) + bloodAreas[0].y
								+ simColl[5].y);
				g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);

				// Integer division truncates the percent, so a living enemy below 1% shows 1%
				// instead of 0%: cur_hp 3 of all_hp 1000 gives 300 / 1000 = 0, which is shown as
				// 1%.
				if (Global.cur_hp <= 0) {
					FontImage
							.drawString(g, "0%",
									(simColl[8].x + 5)
											+ (Global.sceneWidth / 2),
									simColl[8].y + Global.sceneHeight / 2,
									11, 16, 11, 5, 0);
				} else if (((Global.cur_hp * 100) / Global.all_hp) == 0
						&& Global.cur_hp > 0) {
					FontImage
							.drawString(g, "1%",
									(simColl[8].x + 5)
											+ (Global.sceneWidth / 2),
									simColl[8].y + Global.sceneHeight / 2,
									11, 16, 11, 5, 0);
				} else if (((Global.cur_hp * 100) / Global.all_hp) >=  0) {
					String blood_value = ""
							+ (Global.cur_hp * 100 / Global.all_hp) + "%";
					FontImage
							.drawString(g, blood_value,
									(simColl[8].x + 5)
											+ (Global.sceneWidth / 2),
									simColl[8].y + Global.sceneHeight / 2,
									11, 16, 11, 5, 0);
				}
				FontImage.drawString(g, "" + Global.enemy_level,
						simColl[6].x + Global.sceneWidth / 2,
						simColl[6].y + Global.sceneHeight / 2,
						9, 13, 11, 2, 0);
			}
		} else {
			// Enemies of type 6 and up show nothing once cur_hp is not above zero.
			if ((Global.cur_hp * 100) > 0) {
				if (Global.showcount < Global.showtime) {
					// 绘制敌人头像
					boss_blood.getFrame(Global.att_enemy_type).paintFrame(g,
							(Global.sceneWidth >> 1) + simColl[5].x,
							(Global.sceneHeight >> 1) + simColl[5].y);
					// 绘制血条
					if (Global.cur_hp > 0) {
						g.setClip((Global.sceneWidth >> 1) + simColl[5].x,
								(Global.sceneHeight >> 1)
										+ simColl[5].y
										+ simColl[5].height * Global.cur_hp
										/ Global.all_hp + bloodAreas[0].y,
								simColl[5].width, bloodAreas[0].height);
					} else {
						g
								.setClip(
										(Global.sceneWidth >> 1)
												+ simColl[5].x,
										(Global.sceneHeight >> 1)
												+ simColl[5].y,
										simColl[5].width, simColl[5].height);
					}
					boss_blood.getFrame(Global.att_enemy_type + 12).paintFrame(
							g,
							(Global.sceneWidth >> 1) + bloodAreas[0].x
									+ simColl[5].x,
							(Global.sceneHeight >> 1) + bloodAreas[0].y
									+ simColl[5].y);
					// The percent tests that follow differ from the branch above: a truncated 0
					// with cur_hp at most 0 shows 0%, a truncated 0 with cur_hp under 100 shows
					// 1%, and any nonzero percent is printed as is.
					g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
					// 百分比文本
					if (((Global.cur_hp * 100) / Global.all_hp) == 0
							&& Global.cur_hp <= 0) {
						FontImage.drawString(g, "0%", simColl[8].x + 5
								+ Global.sceneWidth / 2, simColl[8].y
								+ Global.sceneHeight / 2, 11, 16, 11, 5, 0);
					} else if (((Global.cur_hp * 100) / Global.all_hp) == 0
							&& Global.cur_hp < 100) {
						FontImage.drawString(g, "1%", simColl[8].x + 5
								+ Global.sceneWidth / 2, simColl[8].y
								+ Global.sceneHeight / 2, 11, 16, 11, 5, 0);
					} else if (((Global.cur_hp * 100) / Global.all_hp) != 0) {
						String blood_value = ""
								+ (Global.cur_hp * 100 / Global.all_hp) + "%";
						FontImage.drawString(g, blood_value, simColl[8].x
								+ 5 + Global.sceneWidth / 2, simColl[8].y
								+ Global.sceneHeight / 2, 11, 16, 11, 5, 0);
					}
					FontImage.drawString(g, "" + Global.enemy_level, simColl[6].x
							+ Global.sceneWidth / 2, simColl[6].y
							+ Global.sceneHeight / 2, 9, 13, 11, 2, 0);
				}
			}
		}

	}

	private void drawHeroInfo(Graphics g) {
		// Global.Teach_onoff_10 hides the whole hero panel.
		if (Global.Teach_onoff_10)
			return;

		// 绘制信息面板
		gameInfo.getFrame(0).paintFrame(g, Global.sceneWidth >> 1,
				Global.sceneHeight >> 1);

		// 血条
		g.setClip(simColl[0].x + Global.sceneWidth / 2, simColl[0].y
				+ Global.sceneHeight / 2, Global.walkHero.hp[0]
				* simColl[0].width / Global.walkHero.hp[1],
				simColl[0].height);

		// Drawn under a clip whose width is simColl[0].width scaled by hp[0] / hp[1]: hp 30 of 120
		// over a width of 80 shows 20 px. Multiplying before dividing keeps the fraction, and the
		// mp bar below clips the same way.
		gameInfo.draweffect(gameInfo.effData[0], Global.sceneWidth / 2
				+ simColl[0].x, Global.sceneHeight / 2 + simColl[0].y, g,
				gameInfo.eff[0]);

		// 魔条
		g
				.setClip(simColl[1].x + Global.sceneWidth / 2, simColl[1].y
						+ Global.sceneHeight / 2, Global.walkHero.mp[0]
						* simColl[1].width / Global.walkHero.mp[1],
						simColl[1].height);
		// Effect 2 marks a full mp bar, effect 1 a partial one.
		if (Global.walkHero.mp[0] == Global.walkHero.mp[1]) {
			gameInfo.draweffect(gameInfo.effData[2], Global.sceneWidth / 2
					+ simColl[1].x, Global.sceneHeight / 2 + simColl[1].y,
					g, gameInfo.eff[2]);
		} else {
			gameInfo.draweffect(gameInfo.effData[1], Global.sceneWidth / 2
					+ simColl[1].x, Global.sceneHeight / 2 + simColl[1].y,
					g, gameInfo.eff[1]);
		}

		// 金币
		FontImage.drawString(g, ""+Global.money,simColl[4].x + Global.sceneWidth/2,
				simColl[4].y + Global.sceneHeight/2,11, 16, 11, 5, 0);

		// Full mp with no super kill active restarts the one-shot aura loop and resets auraStopped,
		// which lets the steady aura show after it ends.
		if (Global.walkHero.mp[0] == Global.walkHero.mp[1]
				&& !AHero.issuperkill) {
			auraLoop.playAction(4, 1);
			auraLoop.paint(g, Global.sceneWidth / 2 + simColl[7].x,
					Global.sceneHeight / 2 + simColl[7].y);
			auraStopped = 0;
		}
		if (Global.walkHero.mp[0] == Global.walkHero.mp[1]
				&& auraLoop.isLastFrame() && auraStopped == 0) {
			superAura.playAction(3, -1);
			superAura.paint(g, Global.sceneWidth / 2 + simColl[7].x,
					Global.sceneHeight / 2 + simColl[7].y);
		}

		
		// auraStopped = 1 stops the steady aura from reappearing until mp is full again without a super
		// kill.
		if (AHero.issuperkill) {
			auraStopped = 1;
			superKillEffect.playAction(5, 1);
			superKillEffect.paint(g, Global.sceneWidth / 2 + simColl[7].x,
					Global.sceneHeight / 2 + simColl[7].y);
		}
		g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);

		// The weapon box clip is shifted down and shortened by game.mm.count, so a larger count
		// hides more of the top of frame Weapon + 17.
		g.setClip(simColl[2].x + Global.sceneWidth / 2, simColl[2].y
				+ Global.sceneHeight / 2 + game.mm.count, simColl[2].width,
				simColl[2].height - game.mm.count);
		// 道具
		gameInfo.getFrame(Global.Weapon + 17).paintFrame(g,
				(Global.sceneWidth >> 1) + simColl[2].x,
				(Global.sceneHeight >> 1) + simColl[2].y);
		g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);

		// 当前武器及其数目
		for (int j = 0; j < 4; j++) {
			// Only Global.Weapon 0 to 3 draws a frame and a count; weapons 0 and 1 share
			// propnum[0], and the others read propnum[Weapon - 1], so weapon 3 reads propnum[2].
			if (j == Global.Weapon) {
				gameInfo.getFrame(j + 4).paintFrame(g,
						(Global.sceneWidth >> 1) + simColl[2].x,
						(Global.sceneHeight >> 1) + simColl[2].y);

				if (Global.Weapon == 0 || Global.Weapon == 1) {
					String num_0 = "" + Global.propnum[0];
					FontImage.drawString(g, num_0, simColl[26].x
							+ Global.sceneWidth / 2, simColl[26].y
							+ Global.sceneHeight / 2, 9, 13, 11, 2, 0);
				} else {
					String num_1 = "" + Global.propnum[Global.Weapon - 1];
					FontImage.drawString(g, num_1, simColl[26].x
							+ Global.sceneWidth / 2, simColl[26].y
							+ Global.sceneHeight / 2, 9, 13, 11, 2, 0);
				}
				break;
			}
		}
		// A chosen potion in 3..5 is drawn with an x prefix; once its count hits 0, hpBox resets
		// to 0, so the next paint falls through to the scan below.
		g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
		// 药瓶数目
		if (Global.hpBox >= 3 && Global.hpBox <= 5) {
			gameInfo.getFrame(Global.hpBox + 5).paintFrame(g,
					(Global.sceneWidth >> 1) + simColl[3].x,
					(Global.sceneHeight >> 1) + simColl[3].y);
			String num = "x" + Global.propnum[Global.hpBox];
			FontImage.drawString(g, num, simColl[27].x
					+ Global.sceneWidth / 2, simColl[27].y
					+ Global.sceneHeight / 2, 9, 13, 11, 2, 0);
			if (Global.propnum[Global.hpBox] == 0)
				Global.hpBox = 0;
			return;
		}
		// With no chosen potion, the first nonzero entry of propnum[3..5] is shown, using frame i
		// + 5 and a space prefix.
		for (int i = 3; i <= 5; i++) {
			if (Global.propnum[i] != 0) {
				gameInfo.getFrame(i + 5).paintFrame(g,
						(Global.sceneWidth >> 1) + simColl[3].x,
						(Global.sceneHeight >> 1) + simColl[3].y);
				String num = " " + Global.propnum[i];
				FontImage.drawString(g, num, simColl[27].x
						+ Global.sceneWidth / 2, simColl[27].y
						+ Global.sceneHeight / 2, 9, 13, 11, 2, 0);
				break;
			}
		}
	}

	@Override
	public void logic() {
		// Counts frames up to showtime and stops there, so the enemy panel stays hidden while
		// showcount holds at showtime.
		if (Global.showcount < Global.showtime) {
			Global.showcount++;
		}
	}

	/**
	 * 绘制道具图标的指定帧
	 * 
	 * @param g
	 * @param cx
	 * @param cy
	 * @param curActId
	 * @param curFrameID
	 */
	public void drawpropInfo(Graphics g, int cx, int cy, int curActId,
			int curFrameID) {
		// The same direct frame paint as drawsingle, reached through icon's nested action group.
		icon.ag.ag.actions[curActId].frames[curFrameID].paintFrame(g,
				cx, cy);
	}

	/**
	 * 释放动画
	 */
	@Override
	public void clear() {

		// Each sprite is released and nulled; init recreates only the ones that are null, so a
		// later init reloads all of them.
		gameInfo.clear();
		gameInfo = null;
		gameInfo_0.clear();
		gameInfo_0 = null;
		superAura.clear();
		superAura = null;
		auraLoop.clear();
		auraLoop = null;
		superKillEffect.clear();
		superKillEffect = null;
		boss_blood.clear();
		boss_blood = null;
		icon.clear();
		icon = null;
		simColl = null;
		bloodAreas = null;
		simColl_4 = null;
	}

	/**
	 * 存档
	 * 
	 * @param saver
	 */
	@Override
	public void save(DataBase saver) {
	}

	/**
	 * 读档
	 * 
	 * @param dis
	 * @throws IOException
	 */
	@Override
	public void load(DataInputStream dis) throws IOException {
	}

	@Override
	public void pointerPressed(int ex, int ey) {
		// Stores the touch point in SimpleGame's static pointer fields; pointerReleased sets both
		// to -1.
		SimpleGame.pointerX = ex;
		SimpleGame.pointerY = ey;
	}

	@Override
	public void pointerReleased(int ex, int ey) {
		SimpleGame.pointerX = -1;
		SimpleGame.pointerY = -1;
	}

	@Override
	public void pointerDragged(int ex, int ey) {

	}
}
