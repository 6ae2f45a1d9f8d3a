/*
 * Drives one map enemy through loading, a per-tick behaviour state machine, death and item drops.
 * The constructor and init load the animation named by the template, derive hit points, attack and
 * defence from per-type percentage tables scaled by the map's enemy level, and preallocate fifteen
 * drop slots. Each tick, playAniState updates visibility and bullets, then advances a state
 * machine: enemyId 0–5 use one small machine, and every other id uses a larger one in which most
 * transitions are taken when the current animation ends. autoMove moves the drops and applies
 * per-frame movement, and paint draws the death flash, sprite, bullets, effects, drops and hit
 * numbers. attackDelay and the s_ flags are static, so every enemy instance reads and writes the
 * same copies.
 */
package Actor;

import Actor.attack.AttackableRole;
import Actor.attack.RoleMovement;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.Playerr;
import framework.beans.EnemyLv;
import framework.beans.EnemyTemplate;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.script.ScFuncLib;
import framework.script.ScInterPreter;
import framework.script.Script;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class AEnemy extends AttackableRole{

	public EnemyTemplate template;
	public PMap map;
	public boolean isable = false;//判断怪物是否存活
	/**
	 * Each of these five tables has twelve entries indexed by enemyId and is used as a percentage:
	 * the formulas multiply by the entry and then divide by 100, so 100 leaves the base value
	 * unchanged and 200 doubles it.
	 */
	public int[] blood_sta = {50,100,200,400,500,600,1000,1200,1600,1800,2400,1000};//怪物血量
	public int[] att_sta = {100,100,150,200,200,250,250,300,300,350,450,500};//怪物攻击力
	public int[] money_sta = {150,100,120,200,50,250,500,500,500,500,500,500};//怪物击败后获得的金钱
	public int[] def_sta = {100,100,120,150,200,120,200,200,250,250,250,250};//怪物的防御力
	public int[] exp_sta = {100,150,120,300,200,300,500,1000,1000,1000,1000,1000};//怪物击败后获得的经验
	 int anntype = 0;
	/**
	 * Modulus for attackDelay, so the counter cycles through 0..29; checks of attackDelay > 25
	 * therefore pass on only 4 of every 30 increments.
	 */
	protected   int attackDelayLimit = 30;
	/**
	 * Static, so one counter serves all enemies: each visible enemy of id 0–5 advances it once per
	 * playAniState call, and so does id 11 while walking.
	 */
	public static int attackDelay;
	/**
	 * Passed to the horizontal movement, bullet firing and bullet moving routines; static final,
	 * so every enemy shares the same array.
	 */
	public static final int[] directionSigns={1,1,1,-1};
	/**
	 * Indexed by countnum[3], which the dying state only lets climb from 0 to 4, so the index
	 * stays inside these five entries.
	 */
	int[] color = {0xececec,0xffffff,0xececec,0xcfcfcf,0xaaaaaa};//怪物死亡时依次填充全屏的颜色
	
	/**
	 * These flags are static and shared by every enemy; the transitions for ids 6–11 set them and
	 * read them to pick the next attack, and s_isNear is flipped after many choices so that
	 * successive decisions alternate.
	 */
	public static boolean s_isFarAttack = false;
	public static boolean s_isNear = false;
	public static boolean s_isSkill = false;
	public static	int s_enemyHitCount = 0;
	public static boolean s_hitAttackOver = false;
	/**
	 * The dying state resets s_hitO to true and the other three s_hit flags to false, so the next
	 * fight starts from the s_hitO choices.
	 */
	public static boolean s_hitO = true;
	public static boolean s_hitT = false;
	public static boolean s_hitTh = false;
	public static boolean s_hitF = false;
	
	/**
	 * template, map and enemyId must be assigned before init, because init reads template and
	 * getHp indexes the tables by enemyId and matches map.mapName.
	 */
	public AEnemy(Role target, Entity entity, PMap map,EnemyTemplate template){
		super(-1, target,entity,map);
		this.template = template;
		this.map = map;
		this.enemyId = template.id;
		if(Sys.ENABLE_LOG){
			System.out.println("生成怪物");
		}
		init();
		setMoveStyle(1);
		// type 3 is checked in the dying state before die() and the drops run.
		this.type =3;
		// The fifteen slots are created once here and reused; proptype -1 marks a slot as empty,
		// paint skips such slots, and the dying state fills them from slot 0 upward.
		this.e_prop = new Prop[15];//怪物掉落物的最大数
		for(int i=0;i<e_prop.length;i++){
			e_prop[i] = new Prop(this.id, target,entity,map);
			e_prop[i].proptype=-1;
		}
	}
	
	/**
	 * Does nothing beyond super.init when template is null. Order matters: getHp stores the map's
	 * level in Global.enemy_level, and the attack and defence calls after it read that stored
	 * value.
	 */
	public void init(){
		super.init(this.id);
		if(template != null){
			if(Sys.ENABLE_LOG){
				System.out.println("load enemy /rpg/sprite/" + template.ani);
			}
			// The previous animation is cleared before a new one is loaded, so calling init again
			// replaces the sprite rather than keeping the old one.
			if(ag != null){
				ag.clear();
				ag = null;
			}
			ag = new Playerr("/rpg/sprite/" + template.ani);
			ag.playAction(0,-1);
			setRect();
			hp = getHp();
			// e_step[1] keeps the walking step from the per-type table; the state machine copies
			// it into e_step[0] while walking and writes 0 into e_step[0] while attacking.
			this.e_step[1] = this.enemy_step[this.enemyId];
			this.isable = true;
			this.getattpower(Global.enemy_level);
			this.getdefpower(Global.enemy_level);
			// Bullet storage is built only for ids 2, 5 and 6 and above. Only bulletManager
			// indexes 7–14 get an array of bulletManager[i][4] rows of 15 ints each; every other
			// index stays null.
			if(this.enemyId>=6||this.enemyId==5||this.enemyId==2){
				byte[] isbull = {7,8,9,10,11,12,13,14};
				bullets = new int[bulletManager.length][][];
				for(int i=0;i<bullets.length;i++){
					if(Tool.isByteInArray((byte)i, isbull)>=0)bullets[i]=new int[bulletManager[i][4]][15];
				}
			}
		}
	}
	
	/**
	 * Searches the SimpleGame.s_map name grid for the current map, with or without a ".map"
	 * suffix, then looks the same name up in EnemyLv.datas. If either search fails the result
	 * stays {0,0} and Global.enemy_level keeps its old value. The break after a match leaves only
	 * the inner loop, so later rows are still scanned.
	 */
	public int[] getHp(){
		int hp[] = new int[2];
		for(int i=0;i<SimpleGame.s_map.length;i++){
			for(int j=0;j<SimpleGame.s_map[i].length;j++){
				if(SimpleGame.s_map[i][j].equals(map.mapName)||(SimpleGame.s_map[i][j]+".map").equals(map.mapName)){
					for(int w=0;w<EnemyLv.datas.length;w++){
						if(SimpleGame.s_map[i][j].equals(EnemyLv.datas[w].name)){
							// Example: template.level 12, enemyId 0 (blood 50) and map level 3
							// give 600+500+500+1000+0 = 2600, then 2600*50/100 = 1300, then 1300*3
							// = 3900, stored as both current and maximum hit points.
							hp[0] = ((template.level*50+500+template.level/5*250+template.level/10*1000+template.level/20*3000)*blood_sta[this.enemyId]/100*EnemyLv.datas[w].lv);
							hp[1] = hp[0];
							// Side effect: every enemy loaded on this map sets the shared level
							// that init then uses for attack and defence.
							Global.enemy_level = EnemyLv.datas[w].lv;
							break;
						}
					}
					break;
				}
				
			}
		}
		return hp;
	}
	
	public int getExp(int enemy_level){
		// Example: level 10 and enemyId 1 (table 150) give (10+20)*150/100 = 45, which is also
		// stored in sup_exp.
		this.sup_exp = (enemy_level + 20)* exp_sta[this.enemyId]/100;
		return this.sup_exp;
	}
	
	public int getmoney(int enemy_level){
		// Example: level 10 and enemyId 0 (table 150) give 20+20+20 = 60, then 60*150/100 = 90,
		// then 90+10 = 100, and the shift by 2 divides by 4 to give 25.
		this.sup_money = ((enemy_level*2+enemy_level/5*10+enemy_level/10*20)*money_sta[this.enemyId]/100+10)>>2;
		return this.sup_money;
	}
	public void getattpower(int enemy_level){
		// Example: level 10 and enemyId 2 (table 150) give (50+100)*150/100 = 225, plus 5000/600 =
		// 8 in integer division, so 233. The second term shrinks as the level rises. The result is
		// capped at 9999.
		this.attpower = (enemy_level*enemy_level/2 +100)*att_sta[this.enemyId]/100+5000/(enemy_level*enemy_level+500);
		if(this.attpower>9999)this.attpower = 9999;
	}
	public void getdefpower(int enemy_level){
		// Evaluated left to right in integers. Example: level 10 and enemyId 3 (table 150) give
		// 100/4 = 25, then 25*150/100 = 37, then 37+50 = 87.
		this.defpower = enemy_level*enemy_level/4*def_sta[this.enemyId]/100+50;
		if(this.defpower>9999)this.defpower = 9999;
	}
	
	//怪物移动
	public void autoMove(PMap map){
		// Drops move on every call, even while the enemy is hidden or dead, so items scattered at
		// death keep moving after the sprite is gone.
		if(e_prop != null){
			for(int i=0;i<e_prop.length;i++){
				if(e_prop[i] != null){
					e_prop[i].propmove(map);
				}
			}
		}
		
		if(isVisible()){//如果敌人显示出来了，就开始移动
			// The movement table is indexed by enemyId, the current action and the current frame,
			// so each animation frame supplies its own pair of values. The step handed to the
			// horizontal move is the current step minus movement[0].
			getV(RoleMovement.enemy_m[this.enemyId][ag.currActionId][0][ag.currentFrameID],
					RoleMovement.enemy_m[this.enemyId][ag.currActionId][1][ag.currentFrameID]);
			super.controlActorHorizontalMove(map, this.e_step[0] - this.movement[0], this.enemytype,directionSigns);
		}
	}
	//怪物显示机制
	public void isAccount(int viewX, int viewY, int tem){
		if(this.isable ==true){
			if(this.enemyId<=5){
			// Example: viewX 100 and tem 20 keep the enemy visible for x from 60 up to
			// scrWidth+125.
			if((x>=(viewX - tem - 20))&&x<=(Global.scrWidth+viewX+5+tem)&&(y>=(viewY - 5 - tem))&&(y<=Global.scrHeight+viewY+tem+50) ){
				setVisible(true);
			}else{
				setVisible(false);
			}
			}else{
				// Ids above 5 stay visible wherever they are while alive.
				setVisible(true);
			}
		}else{
			setVisible(false);
		}
	}
	
	/**
	 * Maps the distance to the target onto bands, testing the tightest range first: within
	 * range[enemyId][2] gives 2, else within range[1] gives 3, else within range[0] gives 1, and
	 * beyond range[0] gives 0.
	 */
	public int getState(int enemyId){
		int state = 0;
		if(Tool.checkDist(this.target.x, this.target.y, this.x, this.y, this.range[enemyId][2],0)){
			state = 2;
		}else if(Tool.checkDist(this.target.x, this.target.y, this.x, this.y, this.range[enemyId][1],0)&&!Tool.checkDist(this.target.x, this.target.y, this.x, this.y, this.range[enemyId][2],0)){
			state = 3;
		}else if(Tool.checkDist(this.target.x, this.target.y, this.x, this.y, this.range[enemyId][0],0)&&!Tool.checkDist(this.target.x, this.target.y, this.x, this.y, this.range[enemyId][1],0)){
			state = 1;
		}
		return state;
	}
	
	/**
	 * Runs only when Global.noneActiveScript is set. Visibility is refreshed before anything else
	 * because a hidden enemy skips the whole state machine, including the death check.
	 */
	public void playAniState(PMap map){
		if(Global.noneActiveScript){
			isAccount(map.viewX,map.viewY, 20);
			fireBullet(map,map.viewX,map.viewY, directionSigns);
			movebullet(this.atttype, map, directionSigns);
			// While AHero.issuperkill is set, the enemy stops moving and no state, animation-end
			// or death handling runs for that call.
			if(AHero.issuperkill){
				this.e_step[0] = 0;
			}else{
				if(this.isVisible()==true){
					if(enemyId==0||enemyId==1||enemyId==3||enemyId==5||enemyId==4||enemyId==2){
						attackDelay = (attackDelay + 1)%attackDelayLimit;
						switch(state){
						// Idle for ids 0–5: between range[0] and range[1] the enemy starts walking
						// (id 4 instead attacks only when attackDelay is above 25); inside
						// range[1] it attacks, with id 2 using state 3 instead of 2.
						case 0:
							this.ag.playAction(0,0);
							if(Tool.checkDist(this.target.x, this.target.y, this.x, this.y, this.range[enemyId][0],0)&&!Tool.checkDist(this.target.x, this.target.y, this.x, this.y, this.range[enemyId][1],0)){
								if(enemyId==4){
									if(attackDelay > 25){
										this.setState(2);
									}else{
										this.setState(0);
									}
								}else{
									this.setState(1);
								}
							}else if(Tool.checkDist(this.target.x, this.target.y, this.x, this.y, this.range[enemyId][1],0)){
								if(enemyId==2){
									this.setState(3);
								}else{
									this.setState(2);
								}
							}
							break;
						// Walking: the direction and distance are re-checked only while
						// attackDelay is 26–29, so most ticks just keep walking with the current
						// choice.
						case 1:
								this.ag.playAction(1,0);
								this.e_step[0] = this.e_step[1];
								if(attackDelay > 25){
									if(this.target.x < this.x){
										this.direct=3;
									}else{
										this.direct=2;
									}
									if(Tool.checkDist(this.target.x, this.target.y, this.x, this.y, this.range[enemyId][0],0)&&!Tool.checkDist(this.target.x, this.target.y, this.x, this.y, this.range[enemyId][1],0)){
										if(enemyId==4){
											this.setState(0);
										}else{
											this.setState(1);
										}
									}
									else if(Tool.checkDist(this.target.x, this.target.y, this.x, this.y, this.range[enemyId][1],0)){
										if(enemyId==2){
											this.setState(3);
										}else{
											this.setState(2);
										}
									}
								}
							break;
						case 2:
							// Id 5 attacks by firing bullet type 13; for the other ids only the
							// animation and attackEffect run. The enemy stops and faces the target
							// first.
							if(this.enemyId==5){
								this.isFire = true;
								this.atttype = 13;
								this.weaptype = 13;
							}
							this.e_step[0] = 0;
							this.hit = false;
							if(this.target.x < this.x){
								this.direct=3;
							}else{
								this.direct=2;
							}
							this.ag.playAction(2,1);
							attackEffect(map);
							break;
						case 3:
							// Only id 2 fires here, with bullet type 14.
							if(this.enemyId==2){
							this.isFire = true;
							this.atttype = 14;
							this.weaptype = 14;
							}
							this.ag.playAction(3,1);
							this.e_step[0] = 0;
							attackEffect(map);
							break;
						case 4:
							this.ag.playAction(4,1);
							this.e_step[0] = 1;
							attackEffect(map);
							break;
						case 5:
							this.e_step[0] = 1;
							this.ag.playAction(5,1);
							break;
						case 6:
							this.e_step[0] = 1;
							this.ag.playAction(6,1);
							break;
						case 7:
							this.ag.playAction(7,1);
							this.e_step[0] = 0;
							break;
						case 8:
							this.ag.playAction(8,1);
							this.e_step[0] = 0;
							break;
						}
					}else{
						// Larger state machine for every id that is not 0–5; each case below
						// switches again on enemyId.
						switch(state){
						case 0:
							this.e_step[0] = 0;
							this.ag.playAction(0,1);
							break;
						case 1:
							// While walking, ids 6–10 choose their next state on every tick from
							// the distance band, not only when an animation ends.
							switch(this.enemyId){
							case 6:
								switch(getState(6)){
								case 0:
									this.setState(0);
									break;
								case 1:
									this.setState(1);
									break;
								case 2:
									this.setState(2);
									// Entering the band-2 attack sets s_isFarAttack, which blocks
									// the band-3 attack until the end of a state-2 animation
									// clears the flag again.
									s_isFarAttack = true;
									break;
								case 3:
									if(s_isFarAttack==false){
										this.setState(3);
									}
									break;
								}
								break;
							case 7:
								switch(getState(7)){
								case 0:
									this.setState(0);
									break;
								case 1:
									this.setState(1);
									break;
								case 2:
									this.setState(2);
									break;
								case 3:
									this.setState(1);
									break;
								}
								break;
							case 8:
								switch(getState(8)){
								case 0:
									this.setState(0);
									break;
								case 1:
									this.setState(1);
									break;
								case 2:
									this.setState(2);
									s_isFarAttack = true;
									break;
								case 3:
									if(s_isFarAttack==false){
										// Id 8 alternates between states with s_isNear, and s_hitO
										// selects which pair of states is used.
										if(s_hitO){
											if(s_isNear)this.setState(0);else this.setState(3);
										}else{
											if(s_isNear)this.setState(3);else this.setState(4);
										}
										s_isNear = !s_isNear;
									}
									break;
								}
								break;
							case 9:
								switch(getState(9)){
								case 0:
									this.setState(0);
									break;
								case 1:
									this.setState(1);
									break;
								case 2:
									this.setState(2);
									break;
								case 3:
									if(s_isFarAttack==false){
										this.setState(3);
									}
									break;
								}
								break;
							case 10:
								switch(getState(10)){
								case 0:
									this.setState(0);
									break;
								case 1:
									this.setState(1);
									break;
								case 2:
									if(s_hitO){
										this.setState(2);
									}else{
										// When s_hitO is false, id 10 chooses its band-2 attack at
										// random: above 80 gives state 21, 46–80 gives state 2,
										// and anything else gives state 5.
										int num = Tool.getRandom(100);
										if(num>80){
											this.setState(21);
										}else if(num>45){
											this.setState(2);
										}else{
											this.setState(5);
										}
									}
									break;
								case 3:
									if(s_hitO){
										if(s_isNear)this.setState(0);else this.setState(3);
									}else{
										this.setState(3);
									}
									s_isNear = !s_isNear;
									break;
								} 
								break;
							case 11:
								// Id 11 attacks each time the shared counter wraps to 0, or sooner
								// when the target is less than 4 away horizontally.
								attackDelay = (attackDelay + 1)%attackDelayLimit;
								if(attackDelay==0){
									this.setState(4);
								}else{
									if(Math.abs(target.x-x)<4){
										this.setState(4);
									}
								}
								break;
							}
							// Whichever state was chosen above, this call still uses the walking
							// step, faces the target and plays action 1.
							this.e_step[0] = this.e_step[1];
							if(this.target.x < this.x){
								this.direct=3;
							}else{
								this.direct=2;
							}
							this.ag.playAction(1,0);
							break;
						case 2:
							this.e_step[0] = 0;
							if(this.anntype==0){
								this.ag.playAction(2,1);
							}else if(this.anntype == 1){
								this.ag.playAction(2,1);
							}else{
								this.ag.playAction(2,1);
							}
							attackEffect(map);
							break;
						case 3:
							this.ag.playAction(3,1);
							switch(this.enemyId){
							case 6:
							this.isFire = true;
							this.atttype = 7;
							this.weaptype = 7;
							this.e_step[0] = 0;
								break;
							case 7:
								this.isFire = true;
								this.e_step[0] = 0;
								attackEffect(map);
								break;
							case 8:
								this.isFire = true;
								this.e_step[0] = 0;
								attackEffect(map);
								break;
							case 9:
								this.isFire = true;    
								// Id 9's bullet type depends on s_hitO: 9 while it is set, 11
								// otherwise.
								if(s_hitO){atttype = 9;weaptype = 9;}else{
									atttype = 11;
									weaptype = 11;
								}
								this.e_step[0] = 0;
								attackEffect(map);
								break;
							case 10:
								this.isFire = true;
								this.atttype = 10;
								this.weaptype = 10;
								this.e_step[0] = 0;
								attackEffect(map);
								break;
							}
							break;
						case 4:
							switch(this.enemyId){
							case 6:
								this.ag.playAction(4,1);
								this.e_step[0] = 0;
								break;
							case 7:
								this.ag.playAction(4,1);
								this.e_step[0] = 0;
								break;
							case 8:
								this.ag.playAction(4,1);
								this.e_step[0] = 0;
								isFire = true;
								// Id 8 fires bullet 8 while s_hitO is set and bullet 12 otherwise.
								if(s_hitO){
									this.atttype = 8;
									this.weaptype = 8;
								}else{
									this.atttype = 12;
									this.weaptype = 12;
								}
								break;
							case 9:
								this.ag.playAction(4,1);
								this.e_step[0] = 0;
								attackEffect(map);
								break;
							case 10:
								this.ag.playAction(4,0);
								this.e_step[0] = 0;
								break;
							case 11:
								this.ag.playAction(4,1);
								this.e_step[0] = 0;
								attackEffect(map);
								break;
							}
							break;
						case 5:
							switch(this.enemyId){
							case 6:
							case 7:	
							case 9:
								this.e_step[0] = 0;
								break;
							case 8:
								this.e_step[0] = 1;
								break;
							case 10:
								this.e_step[0] = 0;
								break;
							}
							if(this.target.x < this.x){
								this.direct=3;
							}else{
								this.direct=2;
							}
							this.ag.playAction(5,1);
							break;
						case 6:
							switch(this.enemyId){
							case 6:
							case 8:
							case 9:
									if(this.target.x < this.x){
										this.direct=3;
									}else{
										this.direct=2;
									}
									break;
							// Id 10 sets the opposite facing from the other ids, taking direct 2
							// when the target is to its left.
							case 10:
									if(this.target.x < this.x){
										this.direct=2;
									}else{
										this.direct=3;
									}
									break;
							}
							this.ag.playAction(6,1);
							this.e_step[0] = this.e_step[1];
							attackEffect(map);
							break;
						case 7:
							if(this.target.x < this.x){
								this.direct=3;
							}else{
								this.direct=2;
							}
								this.ag.playAction(7,1);
								this.e_step[0] = 0;
							break;
						// Dying: each tick advances countnum[3] until it reaches 4, then clears
						// countnum[4], which ends the full-screen colour flash drawn by
						// drawdeadColor. Id 10 uses action 9 for this.
						case 8: int c =0;
							switch(this.enemyId){
							case 6:
							case 7:
							case 8:
							case 9:
								c = countnum[3];
								this.ag.playAction(8,1);
								if(c<4){
									countnum[3]++;
								}else{
									countnum[4] = 0;
								}
								break;
							case 10:
								this.ag.playAction(9,1);
								c = countnum[3];
								if(c<4){
									countnum[3]++;
								}else{
									countnum[4] = 0;
								}
								break;
							case 11:
								c = countnum[3];
								this.ag.playAction(8,1);
								if(c<4){
									countnum[3]++;
								}else{
									countnum[4] = 0;
								}
								break;
							}
							s_hitO = true;
							s_hitT = false;
							s_hitTh = false;
							s_hitF = false;
							break;
						case 19:
							if(this.target.x < this.x){
								this.direct=3;
							}else{
								this.direct=2;
							}
							this.ag.playAction(11,1);
							this.e_step[0] = 0;
							attackEffect(map);
							break;
						case 20:
							if(this.target.x < this.x){
								this.direct=3;
							}else{
								this.direct=2;
							}
							this.ag.playAction(12,1);
							this.e_step[0] = this.e_step[1];
							attackEffect(map);
							break;
						case 21:
							if(this.target.x < this.x){
								this.direct=3;
							}else{
								this.direct=2;
							}
							this.ag.playAction(13,1);
							this.e_step[0] = this.e_step[1];
							attackEffect(map);
							break;
						}
					}
				
					// Checked after the per-state work for both machines, so zero hit points
					// switch to dying from any state.
					if(this.hp[0] <= 0){
						this.setState(8);
						this.e_step[0] = 0;
					}
					
					// On animation end the enemy first faces the target, then picks the next state
					// from the state that just finished.
					if(this.ag.isEnd()){
						if(this.target.x < this.x){
							this.direct=3;
						}else{
							this.direct=2;
						}
						if(state == 0){
							switch(this.enemyId){
							case 6:
								switch(getState(6)){
								case 0:
									this.setState(0);
									break;
								case 1:
									this.setState(1);
									break;
								case 2:
									this.setState(2);
									break;
								case 3:
									this.setState(3);
									break;
								}
								break;
							case 7:
								switch(getState(7)){
								case 0:
									this.setState(0);
									break;
								case 1:
									this.setState(1);
									break;
								case 2:
									this.setState(2);
									break;
								}
								break;
							case 8:
								switch(getState(8)){
								case 0:
									this.setState(0);
									break;
								case 1:
									this.setState(1);
									break;
								case 2:
									this.setState(2);
									break;
								case 3:
									if(s_hitO){
										this.setState(3);
									}else{
										this.setState(4);
									}
									break;
								}
								break;
							case 9:
								switch(getState(9)){
								case 0:
									this.setState(0);
									break;
								case 1:
									this.setState(1);
									break;
								case 2:
									this.setState(2);
									break;
								case 3:
									if(s_hitO){
										this.setState(3);
									}else{
										if(s_hitT){
											this.setState(3);
										}else{
											if(s_hitTh){
												this.setState(4);
											}else{
												this.setState(3);
											}
										}
									}
									break;
								}
								break;
							case 10:
								switch(getState(10)){
								case 0:
									this.setState(0);
									break;
								case 1:
									this.setState(1);
									break;
								case 2:
									if(s_hitO){
										if(s_isNear){
											this.setState(0);
										}else{
											this.setState(2);
										}
										s_isNear = !s_isNear;
									}else{
										this.setState(5);
									}
									break;
								case 3:
									this.setState(3);
									break;
								}
								break;
							case 11:
								switch(getState(11)){
								case 0:
								case 1:
								case 2:
								case 3:
									this.setState(4);
									break;
								}
								break;
							}
						}else if(state == 1){
								
						}else if(state == 2){
								switch(this.enemyId){
								case 0:
								case 1:
								case 3:
										attackDelay = 0;
										if(Tool.getRandom(2)==0){
							            	this.direct = 3;
							            	this.setState(1);
							            }else{
							            	this.direct=2;
								            this.setState(1);	
							            }
									isFire = false;
									s_hitAttackOver = true;
									break;
								case 4:
									this.setState(0);
									break;
								case 5:
								case 2:
									// Ids 5 and 2 restart attackDelay at 1 instead of 0.
									attackDelay = 1;
									if(Tool.getRandom(2)==0){
						            	this.direct = 3;
						            	this.setState(1);
						            }else{
						            	this.direct=2;
							            this.setState(1);	
						            }
									s_hitAttackOver = true;
									isFire = false;
									break;
								case 7:
									s_hitAttackOver = true;
									switch(getState(7)){
									case 0:
										this.setState(0);
										break;
									case 1:
										if(s_hitO)this.setState(1);else this.setState(5);
										break;
									case 2:
										if(s_hitO){
											if(s_isNear)this.setState(0);else{
												this.ag.reset();
												this.setState(2);	
											}
										}else{
											this.ag.reset();
											this.setState(2);
										}
								
										s_isNear = !s_isNear;
										break;
									case 3:
										if(s_hitO)this.setState(1);else this.setState(5);
										break;
									}
									break;
								case 8:
									s_hitAttackOver = true;
									// Clearing s_isFarAttack here re-enables id 8's band-3 attack
									// while it walks.
									s_isFarAttack = false;
									switch(getState(8)){
									case 0:
										this.setState(0);
										break;
									case 1:
										this.setState(0);
										break;
									case 2:
										if(s_isNear)this.setState(0);else this.setState(2);
										s_isNear = !s_isNear;
										break;
									case 3:
										if(s_hitO){
											if(s_isNear){
												this.setState(0);
											}else{
												this.setState(3);
											}
										}else{
											if(s_isNear){
												this.setState(4);
											}else{
												this.setState(3);
											}
										}
										break;
									}
									break;
								case 9:
									s_isFarAttack = false;
									s_hitAttackOver = true;
									switch(getState(9)){
									case 0:
										this.setState(0);
										break;
									case 1:
										this.setState(1);
										break;
									case 2:
										if(s_isNear)this.setState(0);else this.setState(2);
										s_isNear = !s_isNear;
										break;
									case 3:
										if(s_hitO){
											this.setState(3);
										}else{
											if(s_hitT){
												this.setState(3);
											}else{
												if(s_hitTh){
													this.setState(4);
												}else{
													this.setState(1);
												}
											}
										}
										break;
									}
									break;
								case 6:
									s_hitAttackOver = true;
									this.isFire = false;
									s_isFarAttack = false;
									switch(getState(6)){
									case 0:
										this.setState(0);
										break;
									case 1:
										this.setState(1);
										break;
									case 2:
										if(s_isNear)this.setState(0);else this.setState(1);
										s_isNear = !s_isNear;
										break;
									case 3:
										this.setState(3);
									}
									this.isFire = false;
									break;
								case 10:
									s_hitAttackOver = true;
									switch(getState(10)){
									case 0:
										this.setState(0);
										break;
									case 1:
										this.setState(1);
										break;
									case 2:
										if(s_hitO){
											if(s_isNear){
												this.setState(0);
											}else{
												this.setState(2);
											}
										}else{
											this.setState(5);
										}
										s_isNear = !s_isNear;
										break;
									case 3:
										// Id 10 goes idle when neither s_hitTh nor s_isNear is
										// set. Otherwise it uses state 3 while s_hitO is set,
										// state 19 when s_hitT or s_hitTh is set, and walking in
										// any other case.
										if(!(s_hitTh||s_isNear)){
											this.setState(0);
										}else{
											if(s_hitO)this.setState(3);else{
												if(s_hitT){
													this.setState(19);
												}else{
													if(s_hitTh){
														this.setState(19);
													}else{
														this.setState(1);
														}
													}
												}
											}
											s_isNear = !s_isNear;
											break;
									}
									break;
								}
							}else if(state == 3){
								switch(this.enemyId){
								case 2:
									attackDelay = 0;
									if(Tool.getRandom(2)==0){
						            	this.direct = 3;
						            	this.setState(1);
						            }else{
						            	this.direct=2;
							            this.setState(1);	
						            }
									s_hitAttackOver = true;
						            isFire = false;
									break;
								case 9:
									s_hitAttackOver = true;
									switch(getState(9)){
									case 0:
										this.setState(0);
										break;
									case 1:
										this.setState(0);
										break;
									case 2:
										this.setState(2);
										break;
									case 3:
										// While s_hitDizzy is set, id 9 skips the band-3 choice,
										// marks s_isFarAttack and goes back to walking.
										if(!s_hitDizzy){
											if(!(s_hitTh||s_isNear)){
												this.setState(0);
											}else{
												if(s_hitO)this.setState(3);else{
													if(s_hitT){
														this.setState(3);
													}else{
														if(s_hitTh){
															this.setState(4);
														}else{
															this.setState(1);
															}
														}
													}
												}
												s_isNear = !s_isNear;
										}else{
											s_isFarAttack = true;
											this.setState(1);
										}
										break;
									}
									break;
								case 10:
									s_hitAttackOver = true;
									switch(getState(10)){
									case 0:
										this.setState(0);
										break;
									case 1:
										this.setState(0);
										break;
									case 2:
										this.setState(2);
										break;
									case 3:
										if(s_hitT||s_hitTh){
											this.setState(19);
										}else{
											if(s_isNear)this.setState(1);else{
												this.setState(0);
												}
											}
										break;
									}
									break;
								case 8:
									s_hitAttackOver = true;
									s_isFarAttack = true;
									switch(getState(8)){
									case 0:
										this.setState(0);
										break;
									case 1:
										this.setState(0);
										break;
									case 2:
										this.setState(2);
										break;
									case 3:
										if(s_hitO){
											if(s_isNear)this.setState(1);else this.setState(4);
										}else{
											if(s_isNear)this.setState(5);else this.setState(4);
										}
										s_isNear = !s_isNear;
										break;
									}
									break;
								case 6:
									s_hitAttackOver = true;
									isFire = false;
									s_isFarAttack = true;
									switch(getState(6)){
									case 0:
										this.setState(0);
										break;
									case 1:
										this.setState(1);
										break;
									case 2:
										this.setState(2);
										break;
									case 3:
										this.setState(1);
										break;
									}
									break;
								case 0:
								case 1:
									this.setState(0);
									break;
								}
								
							}else if(state == 4){
								switch(this.enemyId){
								case 9:
									s_isFarAttack = false;
									s_hitAttackOver = true;
									switch(getState(9)){
									case 0:
										this.setState(0);
										this.setState(1);
										break;
									case 1:
										this.setState(1);
										break;
									case 2:
										this.setState(2);
										break;
									case 3:
										if(s_hitO){
											this.setState(3);
										}else{
											if(s_hitT){
												this.setState(3);
											}else{
												if(s_hitTh){
													this.setState(3);
												}else{
													this.setState(1);
												}
											}
										}
										break;
									}
									break;
								case 8:
									s_hitAttackOver = true;
									switch(getState(8)){
									case 0:
									case 1:
										this.setState(0);
										break;
									case 2:
										this.setState(2);
										break;
									case 3:
										if(s_hitO){
											if(s_isNear)this.setState(0);else this.setState(3);
										}else{
											if(s_isNear)this.setState(5);else{
												this.ag.reset();
												this.setState(4);
											}
										}
										break;
									}
									break;
								case 4:
									s_hitAttackOver = true;
									this.setState(2);
									break;
								case 6:
									s_hitAttackOver = true;
									s_isSkill = false;
									// Id 6 with no hit points left sets countnum[4] to start the
									// screen flash, then enters dying. Otherwise it loads two more
									// enemies next to itself and goes back to walking.
									if(this.hp[0] <= 0){
										if(this.enemyId>=6){
											this.countnum[4] = 1;
										}
										this.setState(8);
									}else{
										// The two spawns go to the enemy's tile row, one offset to
										// the right and one to the left by a random amount from
										// Tool.getRandomIn(0, 2).
										ScFuncLib.loadEnemy(map.mm, 1,3, this.xTile+Tool.getRandomIn(0, 2), this.yTile, map);
										this.setState(1);
										ScFuncLib.loadEnemy(map.mm, 1,3, this.xTile-Tool.getRandomIn(0, 2), this.yTile, map);
									}
									break;
								case 11:
									s_hitAttackOver = true;
									switch(this.getState(11)){
									case 0:
									case 1:
									case 2:
									case 3:
										if(s_isNear)this.setState(0);else this.setState(1);
										s_isNear = !s_isNear;
										break;
									}
									break;
								}
							}else if(state == 5){
								switch(this.enemyId){
								case 2:
									this.setState(6);
									break;
								case 7:
									// Id 7 sets animation action 6 directly as well as state 6.
									this.ag.setAction(6);
									this.setState(6);
									break;
								case 8:
									this.setState(1);
									// Ending state 5 makes id 8 walk again with s_isFarAttack set,
									// so its band-3 attack stays blocked until a state-2 animation
									// ends.
									s_isFarAttack = true;
									break;
								case 10:
									this.setState(6);
									break;
								}
						}else if(state == 6){
							switch(this.enemyId){
							case 2:
								s_hitAttackOver = true;
								this.setState(3);
								break;
							case 7:
								s_hitAttackOver = true;
								this.setState(1);
								break;
							case 8:
								this.setState(0);
								break;
							case 10:
								this.setState(1);
								break;
							}
						}else if(state == 7){
							// After state 7 ends, an enemy without hit points goes to dying, and
							// ids 6 and up also start the screen flash; any other enemy goes idle.
							if(this.hp[0] <= 0){
								if(this.enemyId>=6){
									this.countnum[4] = 1;
								}
								this.setState(8);
							}else{
								this.setState(0);
							}
						}else if(state == 8){
							// The dying animation has ended: die() hides the enemy and marks it
							// dead before the drops are scattered.
							if(this.type == 3){
							die(map);
							// Three drop groups: group 2 only exists for ids 6 and up, and group 1
							// survives only when the 1–100 roll is 90 or more.
							Global.goldBox0 = Tool.getRandomIn(1, 5);
							Global.goldBox1 = Tool.getRandomIn(1, 5);
							Global.goldBox2 = Tool.getRandomIn(1, 5);
							if(this.enemyId<6){
								Global.goldBox2 = 0;
							}
							if(Tool.getRandomIn(1, 100)<90){
								Global.goldBox1 = 0;
							}
							  // Groups fill consecutive slots. Example: group sizes 3, 2 and 4 use
							  // slots 0–2, 3–4 and 5–8. Each drop's type is the matching drop_odds
							  // entry minus 6, and it starts up to 8 above the enemy with a random
							  // step.
							  for(int i=0;i<Global.goldBox0;i++){
								  this.e_prop[i].proptype = this.drop_odds[0]-6;
								  this.e_prop[i].prop(this.x, this.y-Tool.getRandom(8), this.e_prop[i].proptype);
								  this.e_prop[i].step[0] = Tool.getRandom(3);
								  this.e_prop[i].move = 1;
								  this.e_prop[i].herotype = 100;
						        }
							  if(Global.goldBox1!=0){
						        for(int i=0;i<Global.goldBox1;i++){
						        	this.e_prop[Global.goldBox0+i].proptype = this.drop_odds[1]-6;
						        	this.e_prop[Global.goldBox0+i].prop(this.x, this.y-Tool.getRandom(8), this.e_prop[Global.goldBox0+i].proptype);
						        	this.e_prop[Global.goldBox0+i].step[0] = Tool.getRandom(3);
						        	this.e_prop[Global.goldBox0+i].move = 1;
						        	this.e_prop[Global.goldBox0+i].herotype = 100;
						        }
							  }
						        if(Global.goldBox2!=0){
							        for(int i=0;i<Global.goldBox2;i++){
							        	this.e_prop[Global.goldBox0+i+Global.goldBox1].proptype = this.drop_odds[2]-6;
							        	this.e_prop[Global.goldBox0+i+Global.goldBox1].prop(this.x, this.y-Tool.getRandom(8), this.e_prop[Global.goldBox0+i+Global.goldBox1].proptype);
							        	this.e_prop[Global.goldBox0+i+Global.goldBox1].step[0] = Tool.getRandom(3);
							        	this.e_prop[Global.goldBox0+i+Global.goldBox1].move = 1;
							        	this.e_prop[Global.goldBox0+i+Global.goldBox1].herotype = 100;
							        }
								  }
							}
						}else if(state == 19){
							// After state 19, id 10 picks state 20 or 21 at random; after either
							// one it returns to walking.
							if(this.enemyId==10){
								int c = Tool.getRandom(2);
								if(c==0){
									this.setState(20);
								}else{
									this.setState(21);
								}
							}
						}else if(state == 20||state == 21){
							if(this.enemyId==10){
								this.setState(1);
							}
						}else this.setState(0);
					}
				}
			}
		}
	}
	   public String getName()
	    {
	    	return template.name;
	    }
	   
	   //怪物死亡效果
	   public void die(PMap map){
		  this.countnum[3] = 0;
		  this.state = 0;
		  this.setVisible(false);
		  this.isable = false;
	    if(this instanceof AEnemy){ 
		Global.integral_0 = level;//怪物物体死亡得到的积分
    	Global.integral+=Global.integral_0;
		Global.infotime0=0;//积分显示设置
		
		// A bindScript of "0" means no script. Any other value is loaded from /rpg/script/ with
		// this enemy passed in, then registered with the interpreter.
		if(!template.bindScript.equals("0"))
		{
			Script script = ScInterPreter.LoadScript("/rpg/script/"+template.bindScript,this,true);
			ScInterPreter.regScript(script);
		}
	    }
	   }

	   public void drawdeadColor(Graphics g){
		   // countnum[4] equal to 1 turns on the flash; each frame fills the whole screen with the
		   // colour picked by countnum[3].
		   if(this.countnum[4]==1){
				g.setColor(this.color[this.countnum[3]]);
				g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			}
	   }
	   
	   public void paint(Graphics g, int viewX, int viewY)
	    {
		   // The flash is drawn first so the sprite, bullets and drops appear on top of it.
		   drawdeadColor(g);
		 super.paint(g, viewX, viewY);
		 drawbullet(g, viewX, viewY, atttype);
		 for(int i=0;i<ag.effData.length;i++){
			  // Only effects whose entry 7 is positive are drawn, centred on the sprite by raising
			  // them half its height above y.
			  if(ag.effData[i][7]>0){
				  ag.draweffect(ag.effData[i],x-viewX,y-viewY-(height>>1), g,ag.eff[i]);
			  }
		  }
		 for(int i=0; i<e_prop.length;i++){
		    	if(e_prop[i] != null && e_prop[i].proptype != -1){
		    		e_prop[i].paint(g, viewX, viewY);
		    	}
		 	}
		 this.drawhitnum(g,3,viewX,viewY);
	    }
}
