/*
 * Runs the in-map play subsystem. Each logic tick switches on state: normal play moves roles,
 * checks map events and reads touch regions and keys to move, fire, switch weapons, drink potions
 * or open other subsystems through game.setCurrSys, while the dead state waits for a revive. paint
 * follows the same state and draws scrolling clouds, the map, an optional rain, snow or fog
 * overlay, hero info and pickup text. setEffect frees the old weather arrays and builds the new
 * ones, and each render method both draws and advances its particles. Heroes are built lazily by
 * resetSettings and must exist before setMainHero, save, load or logic use them, and most shared
 * state lives in static Global fields.
 */
package framework.map;

import Actor.AHero;
import Actor.attack.AttackableRole;

import cat.platform.j2me.MainLet;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.Sys;
import framework.beans.Background;
import framework.beans.WeaponName;
import framework.cover.CoverManager;
import framework.entity.Entity;
import framework.map.event.Event;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.map.sprite.RoleList;
import framework.notifier.InfoNotify;
import framework.script.ScFuncLib;
import framework.script.ScInterPreter;
import framework.script.Script;
import framework.script.bean.Msg;
import framework.storage.DataBase;
import framework.subsystems.GateInfo;
import framework.subsystems.HeroInfoSys;
import framework.subsystems.MasterInfo;
import framework.subsystems.SmsShop;
import framework.subsystems.SystemInfo;
import framework.util.Painter;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapManager implements SubSys
{
	public static boolean ENABLE_RADAR = false;
	/**
	 * Set by the constructor, so it holds the most recently built manager.
	 */
	public static MapManager instance;
	
	public SimpleGame game;
	public Entity entity;
	public PMap map;
	/**
	 * Holds NORMAL, M_DEAD or JIFEI. logic handles only the first two, while paint handles all
	 * three.
	 */
	public int state;
	public HeroInfoSys heroInfo;
	
	public AHero[] heroes;
	/**
	 * Index into heroes of the hero under player control. It is written first by save and read
	 * first by load.
	 */
	private int mainHeroId;
	private static final String heroScript = "hero";

	//天气类型
	public final static int NORMAL = 0;
	/**
	 * RAIN, SNOW and FOG are weatherType values chosen in setEffect. M_DEAD and JIFEI below are
	 * values for state, and NORMAL is 0 for both.
	 */
	public final static int RAIN = 1;
	public final static int SNOW = 2;
	public final static int FOG = 3;
	public final static int M_DEAD = 1;
	public final static int JIFEI = 5;
	
	JiFei JF;
    /**
     * Set once the dead state has paused the game and called game.jiFei(3), so that call is not
     * repeated on later dead ticks. This class never clears it.
     */
    public static boolean isfuhuoJiFei=false;
	
	/* 雨 */
	int min, ranLen, slope;
	/**
	 * Rain splash data for each drop: the last splash point and a countdown in dotr that runs from
	 * 3 down to 0.
	 */
	int[] dotx, doty, dotr;
	
	/* 雪 */
	boolean[] left;
	/**
	 * Parallel snow arrays of length sum, filled by initSnow and moved by renderSnow.
	 */
	int[] snowx, snowy, speed, speedy, size;
	/**
	 * sum is shared by all weather types: wLevel*10 drops for rain, wLevel*64 flakes for snow,
	 * wLevel*2 patches for fog. cycle is the snow re-randomising counter.
	 */
	int sum, cycle;
	
	/*雾*/
	private int fogSpeed;
	private boolean[] fogType;
	private int[] fogx,fogy;
	private Image imgFog,imgFog1,imgFog2;
	
	/*天气*/
	public int weatherType,wLevel,wWind;
    /**
     * tip_x/tip_y position the first cloud and tip_x1/tip_y1 the second. rnd picks the intoSt
     * entry that drawTipInfo draws.
     */
    public int rnd=0,tip_x=700,tip_y=35,rnd1=0,tip_x1=900,tip_y1=25;
    /**
     * Decided by a coin flip each time the first cloud wraps; it controls whether the second cloud
     * is drawn and moved.
     */
    public boolean drawBack=false;
    public int blurIndex;
    
    /**
     * Length of the heroes array that initHero allocates.
     */
    public int heroSum=1;
    /**
     * Weapon-switch cooldown. It starts above 45 so firing is allowed at once. A switch resets it
     * to 0 and it then gains 2 per tick while WeaponCC is set, so firing is allowed again after 23
     * ticks (0 to 46).
     */
    public int count=46;
    /**
     * Ticks since WeaponCD was set. WeaponCD clears on the 8th tick, when count1 passes 7.
     */
    public int count1=0;
    /**
     * Same 8-tick timer as count1, but for hpBoxflag, the potion cooldown.
     */
    public int count2 =0;
    /**
     * Ticks spent invincible after a revive. MODE_UNDEAD is cleared on the 81st tick unless
     * sms_save[6] is set.
     */
    int undeadcount =0;
    /**
     * Lets the out-of-ammo notice appear once per weapon switch; a switch sets it true again.
     */
    public boolean WeaponChange = true;
    public int blur=-1;
	
    public int[] amount = {100,103,106,109,112,114,116};
    Integer[] weapitem;
    
    /**
     * X at which a cloud that has scrolled left is moved back off the right side.
     */
    int cloudResetX=-798;
    
    //策略信息
    public String[] intoSt = 
    {
    		"\u6c14\u529b\u4e0d\u8db3\u65f6\u4e0d\u80fd\u53d1\u5c04\u6697\u5668\uff0c\u70b9\u51fb\u8865\u6c14\u836f\u4f7f\u7528",
    		"\u6e38\u620f\u4e2d\u4e00\u5b9a\u8981\u53ca\u65f6\u8865\u5145\u751f\u547d\uff0c\u70b9\u51fb\u8865\u8840\u836f\u4f7f\u7528",
    		"\u70b9\u51fb\u6b66\u5668\u5207\u6362\u683c\u6597\u6a21\u5f0f\u6216\u5c04\u51fb\u6a21\u5f0f",
    		"\u70b9\u51fb\u7cfb\u7edf\u53ef\u67e5\u770b\u4efb\u52a1",
    		"\u8d8a\u9ad8\u7ea7\u7684\u6697\u5668\uff0c\u63d0\u5347\u653b\u51fb\u529b\u3001\u66b4\u51fb\u7387\u8d8a\u9ad8",
    		"\u66b4\u51fb\u65f6\u53ef\u6253\u51fa\u666e\u901a\u653b\u51fb\u76842\u500d\u4f24\u5bb3",
    		"\u8981\u6ce8\u610f\u6536\u96c6\u7d20\u6750\uff0c\u53ef\u4ee5\u7528\u6765\u51fa\u552e\u6216\u70bc\u5236\u9053\u5177",
    		"\u4e0d\u8981\u6025\u7740\u8d76\u8def\uff0c\u5730\u56fe\u4e0a\u8fd8\u9690\u85cf\u7740\u4e00\u4e9b\u9053\u5177\u5956\u52b1\u54e6",
    		"\u53ea\u6709\u4e00\u679a\u6697\u5668\u65f6\uff0c\u4e0d\u80fd\u5207\u6362\u5230\u5c04\u51fb\u6a21\u5f0f",
    		"\u5c04\u51fb\u65f6\u4e0d\u4ec5\u6d88\u8017\u6697\u5668\uff0c\u8fd8\u4f1a\u8017\u6c14"
    };

    
  //--------------信息提示-------------
    //自动捡取的道具信息显示
    private String [] dropItemInfo = {"","",""};
    /**
     * Frames left for each pickup message; slot 2 is the newest.
     */
    private int [] dropItemInfoDelay = new int[3];
    /**
     * Slot 2 is drawn at this base position and older slots one line above each.
     */
    private final int dropItemInfoX = 8;
	private final int dropItemInfoY = 150;
	
	/**
	 * instance is assigned before PMap and HeroInfoSys are built, so it is already set while they
	 * are constructed. Entity and PMap both receive this manager.
	 */
	public MapManager(SimpleGame _game)
	{
		game = _game;
		entity = new Entity(this);
		instance = this;
		
		map = new PMap(this);
		state = NORMAL;
		heroInfo = new HeroInfoSys(_game);
		
		JF = new JiFei();
	}
	
	/**
	 * Only builds heroes when none exist, so repeated resetSettings calls keep the same hero
	 * objects. Hero 0 starts hidden until setMainHero shows it, and its hp comes from the level
	 * table.
	 */
	private void initHero()
	{
		if(heroes == null){
		heroes = new AHero[heroSum];
		heroes[0] = new AHero(0,null,entity,map);
		heroes[0].setVisible(false);
		Global.walkHero = heroes[0];
		Global.walkHero.hp = Global.walkHero.getHp(Global.AlevelHp, 0);
		}
	}
	
	/**
	 * Only runs when Global.loadAct is set and a walking hero exists. For each bulletManager row
	 * whose index is 0 to 6, it allocates bulletManager[i][4] slots of 15 ints; rows with a higher
	 * index stay null. For example, with nine rows, rows 7 and 8 are left unallocated.
	 */
	public void getbullet() 
	{
		if (Global.loadAct && (Global.walkHero != null)) 
		  {
              byte[] types = {0,1,2,3,4,5,6};
              Global.walkHero.bullets = new int[AttackableRole.bulletManager.length][][];
			for (int i = 0; i < Global.walkHero.bullets.length; i++) 
			{
                if (Tool.isByteInArray((byte) i, types) >= 0) 
                {
					Global.walkHero.bullets[i] = new int[AttackableRole.bulletManager[i][4]][15];
				    }
            }
		
            }
	     }
	
	/**
	 * Returns null until initHero has built the array.
	 */
	public Role getMainHero()
	{
		return (heroes == null ? null : heroes[mainHeroId]);
	}
	
	/**
	 * Needs heroes built and id in range. The chosen hero leads, and every other hero in array
	 * order follows the one handled just before it. With three heroes and id 1, hero 1 leads, hero
	 * 0 follows hero 1 and hero 2 follows hero 0.
	 */
	public void setMainHero(int id)
	{
		if(Sys.ENABLE_LOG)
			System.out.println("==================setMainHero "+id);
		mainHeroId = id;
		Role last = heroes[id];
		last.setVisible(true);
		last.setMoveStyle(0);
		last.setTarget(null);
		for(int i=0;i<heroes.length;i++)
		{
			if(id != i)
			{
				if(Sys.ENABLE_LOG)
					System.out.println(heroes[i].id + " follow "+last.id);
				heroes[i].setMoveStyle(4);
				heroes[i].setTarget(last);
				last = heroes[i];
			}
		}
		Global.focusNpc = id;
		Global.walkHero = heroes[id];
	}
	
	/**
	 * In the JIFEI state logic does nothing, so play stays frozen while paint draws that state.
	 */
	public void logic()
	{
		switch(state)
		{
		case NORMAL:
			caseNormal();
			break;
		case M_DEAD:
			caseDead();
			break;
		}
		
	}
	
	/**
	 * Keeps the camera and roles moving while dead. If sms_save[3] is set, the hero is revived on
	 * this tick exactly as in fuhuo; otherwise the game is paused and game.jiFei(3) is called,
	 * once only.
	 */
	private void caseDead()
	{
		   if(Global.focusMoveX==0&&Global.focusMoveY==0)
		 {
		   map.setFocusByRole();
		 }
		 roleMove();
		 Sys.MODE_DEAD = true;
		if (SimpleGame.sms_save[3]) {
			map.mm.state = 0;
			heroes[mainHeroId].act_state = 0;
			heroes[mainHeroId].hp[0] =heroes[mainHeroId].hp[1];
			Sys.MODE_UNDEAD = true;
			// With modedead 1 the heroes are moved to tile (toX, toY) in pixels. With toX 5 and
			// tileWH 16, x becomes 80.
			if(Global.modedead == 1)
			{
			map.mm.setHeroesLoc(Global.toX*PMap.tileWH, Global.toY*PMap.tileWH);
			Global.modedead = 0;
			heroes[mainHeroId].b_jump=false;
			heroes[mainHeroId].speed = 8;
			Sys.MODE_DEAD = false;
			}
		}
 else//继续推送激费
      {
    	 if(!isfuhuoJiFei){
	   MainLet.instance.canvas.pause = true;
	   SimpleGame.instance.pause();
	   isfuhuoJiFei=true;
	   game.jiFei(3);
    	 }
       }
		// Runs on every dead tick whichever branch was taken, so key states do not carry over.
		heroes[mainHeroId].isrelive=false;
		Global.resetKeyState();
	}
	
	/**
	 * Restores the main hero to full hp (hp[1]) and turns on the invincibility that caseNormal
	 * times out. It teleports only when modedead is 1.
	 */
	public void fuhuo()
	{
		map.mm.state = 0;
		heroes[mainHeroId].act_state = 0;
		heroes[mainHeroId].hp[0] =heroes[mainHeroId].hp[1];
		Sys.MODE_UNDEAD = true;
		if(Global.modedead == 1)
		{
		map.mm.setHeroesLoc(Global.toX*PMap.tileWH, Global.toY*PMap.tileWH);
		Global.modedead = 0;
		heroes[mainHeroId].b_jump=false;
		heroes[mainHeroId].speed = 8;
		Sys.MODE_DEAD = false;
		}
	}
	
	/**
	 * Returns to the cover screen. When none of the three save slots exists, the cover opens on
	 * the new-game menu, otherwise on continue.
	 */
	public void backCover()
	{
		state = 0;
		heroes[mainHeroId].act_state = 0;
		if(!Global.rmsExists[0] && !Global.rmsExists[1] && !Global.rmsExists[2]){
		 game.cover.state = CoverManager.MENU_NEW;}
		 else{game.cover.state = CoverManager.MENU_CONTINUE;}
         game.setCurrSys(game.cover, -1, true, true, true);
		heroes[mainHeroId].speed = 8;
		Global.notifing = false;
		Global.currNotify = null;
		Sys.MODE_DEAD = false;
	}
	
	private int direct;
	/**
	 * Order within a tick: hero info, camera, script queries, invincibility timer, role and prop
	 * movement, sound, events, jumps. Player input is read last, and only while the hero is idle
	 * and no script runs.
	 */
	private void caseNormal()
	{
		   heroInfo.logic();
		   // The camera snaps back to the hero only when no manual focus move is pending.
		   if(Global.focusMoveX==0&&Global.focusMoveY==0)
		 {
		   map.setFocusByRole();
		 }
		    
		   if (!Global.noneActiveScript) 
		   {
		   heroes[mainHeroId].getstate();
		   heroes[mainHeroId].getscpos();
		   }
		   
		   //无敌模式计时
		   if (!SimpleGame.sms_save[6]) {
			   // While sms_save[6] is set this timer is skipped, so invincibility does not expire
			   // here.
			   if (Sys.MODE_UNDEAD) {
				   undeadcount++;
					if (undeadcount > 80) {
						Sys.MODE_UNDEAD = false;
						undeadcount = 0;
					}
					
				} 
		   }
			    roleMove();
			    if (Global.m_prop != null) {
					for (int i = 0; i < Global.m_prop.length; i++) 
					{
						if (Global.m_prop[i] != null)
							Global.m_prop[i].propmove(map);
					}
				}
			
			if(Global.modeSound==2&&Global.enableSound)
			{
				game.playSound();
				Global.modeSound=0;
			}
			
			// At most one event fires per tick, because the scan stops at the first event that
			// reports it happened. No event is checked while the main hero is moving.
			if (Global.noneActiveScript)
			{
				for(int i=0;i<map.evtList.size();i++)
				{
					Event evt = (Event)map.evtList.elementAt(i);
					if(!getMainHero().isStand())continue;
					boolean happen = evt.checkEvent(this);
					if(happen)break;
				}
			}
			
			if (Global.noneActiveScript) {
				if (heroes[mainHeroId].notifyChangedTile) 
				{
					map.checkJump(heroes[mainHeroId].x, heroes[mainHeroId].y);
				}
			}
			
			// Runs even while a script is active, and in that case it also forces act_state back
			// to 0 after VerticalMove.
			if ((heroes[mainHeroId].moveY == 0) && (heroes[mainHeroId].moveX == 0) && !heroes[mainHeroId].inPath() && (heroes[mainHeroId].ag != null)) 
			{
				heroes[mainHeroId].VerticalMove(map);
				if (!Global.noneActiveScript) {
					heroes[mainHeroId].act_state=0;
				}
			}
			
			
			// All player input below needs no active script, a hero with no pending move and no
			// path to follow, and hero.ag set.
			if ((Global.noneActiveScript) && (heroes[mainHeroId].moveX == 0) && (heroes[mainHeroId].moveY == 0) && !heroes[mainHeroId].inPath() && (heroes[mainHeroId].ag != null)) 
			{
				// One-shot flag: the master info screen opens once and the flag clears.
				if (Global.s_saveGameopen) {
					Global.s_saveGameopen=false;
					game.mastinfo = new MasterInfo(game);
			        game.setCurrSys(game.mastinfo, -1,false, true,false);
				}
				
				// During a super kill the info, shop and gate commands are ignored.
				if (!AHero.issuperkill){
				//信息
				if ((Tool.pointInRect(HeroInfoSys.simColl, 24)|| Global.LeftCmd()) 
						&& (heroes[mainHeroId].act_state != 13)) {
					// Opens the info screen from touch region 24 or the left soft key, unless
					// act_state is 13.
					game.sysinfo = new SystemInfo(game);
				    game.setCurrSys(game.sysinfo, -1,false, true,false);
				    Global.delkeyS();
				}
				//商店
				if ((Tool.pointInRect(HeroInfoSys.simColl, 25)|| Global.RightCmd())
						&& (heroes[mainHeroId].act_state != 13)) 
				{
					if (!SimpleGame.sms_save[0] && Global.Teach_onoff_8) 
					{
								game.smsshop = new SmsShop(game);
								game.setCurrSys(game.smsshop, -1,false, true,false);
					} 
					else 
					{
							game.smsshop = new SmsShop(game);
							game.setCurrSys(game.smsshop, -1,false, true,false);
					}
				   Global.delkeyS();
			    }
				//传送门
				if ((Tool.pointInRect(HeroInfoSys.simColl, 19)||Global.onkey7())&& ((heroes[mainHeroId].act_state != 13) && (heroes[mainHeroId].act_state != 7) && (heroes[mainHeroId].act_state != 8)))
				{ 
					// The gate screen is blocked in act states 13, 7 and 8. While Teach_onoff_6 is
					// set only a notice is queued.
					if(!Global.Teach_onoff_6){
					map.mm.game.gainfo =new GateInfo(map.mm.game);
			        map.mm.game.setCurrSys( map.mm.game.gainfo, -1,false, true,false);
			        Global.delkeyS();
			      }
					else if(Global.Teach_onoff_6){
					   Global.notify.addElement(new InfoNotify("功能暂未开启", true));
					   }
				}
				}
				if (!heroes[mainHeroId].isrelive) {
					// 超杀
					if (heroes[mainHeroId].act_state != 34&&AHero.issuperkill) {
						// Keeps the hero in act state 34 for as long as a super kill is on.
						heroes[mainHeroId].setState(34);
					}
					
					// The special attack needs hp above 0 and mp at least its cap (mp[0] >=
					// mp[1]), for example 100 of 100. It replaces all other input for that tick.
					if ( (heroes[mainHeroId].hp[0] > 0) && (heroes[mainHeroId].mp[0] >= heroes[mainHeroId].mp[1]) && Global.noneActiveScript&& (Tool.pointInRect(HeroInfoSys.simColl, 23,true))) 
					{
						heroes[mainHeroId].keynb(map);
					} else {
					
					// Up is checked on its own, but the diagonals and the sides form one chain, so
					// at most one of them moves the hero per tick.
					if(!AHero.issuperkill){if ((Tool.pointInRect(HeroInfoSys.simColl, 16)|| Global.Up())) {
						heroes[mainHeroId].moveUp(map);
					}
	
					if ((Tool.pointInRect(HeroInfoSys.simColl, 15)|| Global.L_Up())) {
						heroes[mainHeroId].moveL_Up(map);
					} else if ((Tool.pointInRect(HeroInfoSys.simColl, 17)|| Global.R_Up())) {
						heroes[mainHeroId].moveR_Up(map);
					} else if ((Tool.pointInRect(HeroInfoSys.simColl, 14,false)||Global.Left())) {
						heroes[mainHeroId].moveLeft(map, false);
					} else if ((Tool.pointInRect(HeroInfoSys.simColl, 18,false)|| Global.Right())) {
						heroes[mainHeroId].moveRight(map, false);
					}
					
                       
					// Firing waits for the switch cooldown, count above 45.
					if ((count > 45) &&(Tool.pointInRect(HeroInfoSys.simColl, 22,false)||Global.Fire())) 
					    {
						if (WeaponChange) 
						{
							// Weapons 0 and 1 both use ammo slot 0, while weapons 2 and 3 use
							// slots 1 and 2. The notice is queued, but firePressed still runs.
							if ((Global.Weapon == 0) ||(Global.Weapon == 1)) 
							{
								if (Global.propnum[0] <= 0) 
								{
									Global.notify.addElement(new InfoNotify(
											"点击武器图标切换其他武器或到商店购买武器道具", false,3000));
									WeaponChange = false;
								}
							} 
							else 
							{
								if (Global.propnum[Global.Weapon - 1] <= 0) 
								{
									Global.notify.addElement(new InfoNotify(
											"点击武器图标切换其他武器或到商店购买武器道具", false,3000));
									WeaponChange = false;
								}
							}
						}
						heroes[mainHeroId].firePressed(map);
						Global.WeaponCC = false;
					}
					}
					if (Global.WeaponCC) {
						count += 2;
						if (count > 45) {
							Global.WeaponCC = false;
						}
					}
					
					if (Global.WeaponCD) {
						count1++;
						if (count1 > 7) {
							count1 = 0;
							Global.WeaponCD = false;
						}
					}
					
					// Switching needs no switch already cooling down and is blocked in act states
					// 6 and 13 and during a super kill.
					if (!AHero.issuperkill&&!Global.WeaponCD&&heroes[mainHeroId].act_state!= 6
							&&(Tool.pointInRect(HeroInfoSys.simColl, 20,false)||	Global.onkey8AndDown())&&heroes[mainHeroId].act_state != 13) 
					{
						// Cycles Weapon 0 to 3 and back, so 3 becomes 4 and then 0. It also starts
						// both cooldowns and re-arms the ammo notice.
						if (!Global.Teach_onoff_4)
						{
							Global.WeaponCD = true;
							Global.WeaponCC = true;
							WeaponChange = true;
							count = 0;
							Global.Weapon++;
							if (Global.Weapon >= 4) {
								Global.Weapon = 0;
							}
							// The vector holds only Weapon itself, so weapitem[0] equals
							// Global.Weapon.
							Vector vec = new Vector();
							Integer num = new Integer(Global.Weapon);
							vec.addElement(num);
							weapitem = new Integer[vec.size()];
							vec.copyInto(weapitem);
							int i = weapitem[0];
							Global.walkHero.setActType(i);
							weapitem = null;
							// With ammo, attack power comes from WeaponAtt for the weapon; with
							// none it falls back to the attack value of WeaponName.datas[4].
							if ((Global.Weapon == 0) || (Global.Weapon == 1)) {
								if (Global.propnum[0] > 0) {
									Global.walkHero.attpower = Global.WeaponAtt[Global.Weapon];
								} else {
									Global.walkHero.attpower = WeaponName.datas[4].attack;
								}
							} else {
								if (Global.propnum[Global.Weapon - 1] > 0) {
									Global.walkHero.attpower = Global.WeaponAtt[Global.Weapon];
								} else {
									Global.walkHero.attpower = WeaponName.datas[4].attack;
								}
							}
							Global.delkeyS();
						}
						else if(Global.Teach_onoff_4){
								   Global.notify.addElement(new InfoNotify("功能暂未开启", true));
							    }
					}
					// One-shot resync. It lists the slots 0 to 3 whose propnum is not negative and
					// uses Weapon as an index into that list. If propnum[1] is -1, the list is
					// {0,2,3} and Weapon 2 selects act type 3.
					if (Global.Teach_onoff_12) {
						if (Global.Weapon >= 4) {
							Global.Weapon = 0;
						}
						Vector vec = new Vector();
						for (int i = 0; i < 4; i++) {
							if (Global.propnum[i] >= 0) {
								Integer num = new Integer(i);
								vec.addElement(num);
							}
						}
						weapitem = new Integer[vec.size()];
						vec.copyInto(weapitem);
						int i = weapitem[Global.Weapon];
						Global.walkHero.setActType(i);
						weapitem = null;
						// Modes 0 and 1 use the ammo of slot 0, modes 2 and 3 that of slot mode - 1.
						if (Global.propnum[Global.Weapon < 2 ? 0 : Global.Weapon - 1] > 0) {
							Global.walkHero.attpower = Global.WeaponAtt[Global.Weapon];
						} else {
							Global.walkHero.attpower = WeaponName.datas[4].attack;
						}
						Global.Teach_onoff_12 = false;
						Global.delkeyS();
					}

					// Potion cooldown: hpBoxflag clears after 8 ticks.
					if (Global.hpBoxflag) {
						count2++;
						if (count2 > 7) {
							count2 = 0;
							Global.hpBoxflag = false;
						}
					}
					// Drinking needs the hero alive, no cooldown, no super kill and act_state
					// other than 13.
					if (!AHero.issuperkill&&!Global.hpBoxflag && (Tool.pointInRect(HeroInfoSys.simColl, 21,false)|| Global.onkey9())&&(heroes[mainHeroId].act_state != 13)&&(Global.walkHero.hp[0] > 0))
					{
						if (!Global.Teach_onoff_7) 
						{
							Global.hpBoxflag = true;
							// With no valid potion chosen (hpBox outside 3 to 5), the first of
							// slots 3, 4 and 5 with a nonzero count is used. With propnum[3] 0 and
							// propnum[4] 2, hpBtls(4) runs.
							if ((Global.hpBox < 3) || (Global.hpBox > 5)) {
								for (int i = 3; i <= 5; i++) {
									if (Global.propnum[i] != 0) {
										switch (i) {
										case 3:
											hpBtls(3);
											break;
										case 4:
											hpBtls(4);
											break;
										case 5:
											hpBtls(5);
											break;
										}
										break;
									}
								}
							}
							else
							{

								if (Global.propnum[Global.hpBox] > 0) 
								{
								
								switch (Global.hpBox) {
								case 3:
									hpBtls(3);
									break;
								case 4:
									hpBtls(4);
									break;
								case 5:
									hpBtls(5);
									break;
								}
							}
				                
								// When the chosen potion runs out, the choice is reset to 0, so
								// the next press falls back to the scan above.
								if (Global.propnum[Global.hpBox] == 0)
								{
									Global.hpBox = 0;
								}
						    }
							Global.delkeyS();
						}
						else if(Global.Teach_onoff_7){
						    Global.notify.addElement(new InfoNotify("功能暂未开启", false));
					        }
					}
					
					// Horizontal movement is applied each tick while a side direction is held.
					if (heroes[mainHeroId].right || heroes[mainHeroId].left) {
						heroes[mainHeroId].hv(map);
					}
				}
			}
		}
	}

	/**
	 * While map.pauseNpcAction is set only the main hero moves; otherwise every role in the list
	 * is moved, from roleList.start along next.
	 */
	public void roleMove()
	{
		if (map.pauseNpcAction)
		 getMainHero().move(map);
		else
		 for (Role r = map.roleList.start; r != null; r = r.next) r.move(map);
	}
	
	
	public void paint(Graphics g) 
	{	
		// M_DEAD paints only a black screen. In JIFEI the normal scene is drawn before
		// JF.paintJifei is called.
		switch(state)
		{
		case NORMAL:
			drawNormal(g);
			break;
		case M_DEAD:
			g.setColor(0);
			g.fillRect(0, 0, Global.scrWidth , Global.scrHeight);
			break;
			
		case JIFEI:
			drawNormal(g);
			JF.paintJifei(g);
			break;
			
		}
	}
	
	 public void drawback(Graphics g)
	 {
	 // bgimg is drawn at x 0, its width and twice its width, three copies side by side.
	 if(map.bgimg != null)
		 {
		g.drawImage(map.bgimg, 0, 0, 0);
		g.drawImage(map.bgimg, map.bgimg.getWidth(), 0, 0);
		g.drawImage(map.bgimg,map.bgimg.getWidth()*2, 0, 0);
		}
	    // The first cloud moves 1 pixel a frame. When it wraps, its x is twice the cloud width
	    // plus a random gap; a width of 200 with a gap of 300 gives 700.
	    if(Background.m_showigm)
	    {
		g.drawImage(map.bgimg1,tip_x,tip_y, 0);
		 tip_x--;
		
		 // A cloud that scrolls past cloudResetX comes back off the right edge with a random gap. There is
		 // a coin flip on whether the second, faster cloud is drawn.
		 if(tip_x < cloudResetX)
         {
			 tip_x=map.bgimg1.getWidth()*2+Tool.getRandomIn(200, 350);
			 tip_y=Tool.getRandomIn(0, 80);
			 if (Tool.getRandomIn(0, 100)>50) {
		        drawBack=true;}
			 else {
			   drawBack=false;}
		 }
	    }
		// The second cloud moves 2 pixels a frame and only advances while it is drawn.
		if(drawBack&&Background.m_showigm)
		{
			  g.drawImage(map.bgimg1,tip_x1,tip_y1, 0);
			  tip_x1-=2;
			  if(tip_x1 < cloudResetX)
	            {
	            	tip_x1=map.bgimg1.getWidth()*2+Tool.getRandomIn(200, 250);
	            	tip_y1= Tool.getRandomIn(10, 50);
	            }
			 
		}
	}
	 
	 public void drawIntegral(Graphics g)
     {
   	 // Shows the points line only when integral_0 is above 0.
   	 if(Global.integral_0>0)
     {  
   	 SimpleGame.drawStringX("获得"+Global.integral_0+"积分", 2, Global.sceneHeight/2+88+Global.fontHeight,20, g, Msg.COLORS[2], Msg.COLORS[1], 4);
     }  
     }
	 
	 
	 public void drawGetpName(Graphics g)
     { 
   	  // Each name is shown for up to 30 frames; row i sits i font heights below mid-screen. Once
   	  // gettime reaches 30 the name is cleared, and gettime is not reset here.
   	  for (int i = 0; i < Global.getPName.length; i++) 
	  {
	   //名字
   	  if (Global.getPName[i] != null&&Global.gettime[i]<30) 
   	   {
   		 SimpleGame.drawStringX(Global.getPName[i], 2, Global.sceneHeight/2+Global.fontHeight*i,20, g, Msg.COLORS[3], Msg.COLORS[5], 4);
	     Global.gettime[i]++;
	   }
   	  
   	  if (Global.gettime[i]>=30)
   	  {
   		Global.getPName[i] = null;
   	  }	
   	
	 }
   	  
     }

	 public void drawTipInfo(Graphics g,int x)
     {
     // x is an offset from the right edge of the scene, so larger x moves the tip further left.
     SimpleGame.drawStringX(intoSt[rnd], Global.sceneWidth-x,60, 20, g, Msg.COLORS[0], Msg.COLORS[2], 4);
     }
	
	
	private void drawNormal(Graphics g)
	{
		// Draw order sets the layering: background, map, weather, hero info, debug events, pickup
		// lines, names.
		drawback(g);
		//画主地图
	    map.paint(g, 0 , 0, true);
   	    if (weatherType>0) {
			  renderEffect(g);
	    }  
   	    //画英雄信息
   	    heroInfo.paint(g);
     if (Sys.DEBUG_ON)
    	{
	     for(int i=0;i<map.evtList.size();i++)
	     {
		    Event evt = (Event)map.evtList.elementAt(i);
		    evt.paint(g,map.viewX,map.viewY);
			}
	    }
    	//绘制捡拾信息
		drawDropItemInfo(g);
        drawGetpName(g);
        
		// Puts the clip back to the whole screen for whatever is painted next.
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
	}
	
	 public void setEffect(int type,int level,int wind)
 	{ 
 	 // Runs before weatherType is overwritten, so the arrays of the old effect are freed. NORMAL
 	 // or an unknown type allocates nothing.
 	 releaseEffect(weatherType);
		 weatherType = type;  
		 wLevel=level;
		 wWind=wind;
		 switch (weatherType)
		 {
		  case RAIN:
			 initRain();
			break;
		  case SNOW:
			 initSnow();
 			break;	
		  case FOG:
			  initFog();
			 break;
 		 }
	}
	  
	 /**
	  * Switches on the weatherType field rather than on its argument.
	  */
	 private void releaseEffect(int effectState){
	  switch (weatherType)
	  {
	   case RAIN:
	     releaseRain();
	  	break;
	   case SNOW:
	     releaseSnow();
	   	break;
	   case FOG:
		     releaseFog();
		     break;
	   }
	  }
	  
	 private void releaseRain(){
	   dotx = null;
	   doty = null;
	   dotr = null;
	  }
	  
	 private void initRain(){
	   // Level 3 with wind 2 gives 30 drops, ranLen 20 and streak lengths of 10 to 29 pixels,
	   // slanted by the wind.
	   sum = wLevel  * 10;
	   min = 10;
	   ranLen = 30 - Math.abs(wWind) * 5;
	   slope = wWind;
	   dotx = new int[sum];
	   doty = new int[sum];
	   dotr = new int[sum];
	   for (int i = 0; i < sum; i ++) 
	   {
		    dotr[i] = Tool.getRandom() % 3;
	   }
	  }
	  
	 private void releaseSnow(){
	  snowx = null;
	  snowy = null;
	  speed = null;
	  speedy = null;
	  size = null;
	 }
	  
	 private void initSnow(){
	  sum = wLevel  * 64;
	  snowx = new int[sum];
	  snowy = new int[sum];
	  left = new boolean[sum];
	  speed = new int[sum];
	  speedy = new int[sum];
	  size = new int[sum];
	  
	  for (int i = 0; i < snowx.length; i ++) 
	  {
		    snowx[i] = Tool.getRandom() % Global.scrWidth;
		    snowy[i] = Tool.getRandom() % Global.scrHeight;
		    left[i] = Tool.random.nextInt() % 2 == 0;
		    speed[i] = Tool.getRandom() % 2 + wWind;
		    speedy[i] = Tool.getRandom() % 2 + 1;
		    // Flakes get speeds near wWind, so a stronger wind means faster sideways drift. Level
		    // 2 gives 128 flakes.
		    size[i] = Tool.getRandom() % 3 < 1 ? 1 : 0;
	     }
	 }
	  
	 private void releaseFog(){
		fogx=null;
		fogy=null;
		fogType=null;
		imgFog=null;
		imgFog1=null;
		imgFog2=null;
	 }
		  
	 private void initFog(){
		imgFog=Tool.getImage("/rpg/add/fog.png");
		imgFog1=Tool.getImage("/rpg/add/fog01.png");
		imgFog2=Tool.getImage("/rpg/add/fog02.png");
		      // Twice the level: level 3 gives 6 drifting patches.
		      sum = wLevel << 1;
		      fogSpeed=wWind;
		      fogx= new int[sum];
		      fogy= new int[sum];
		      fogType=new boolean[sum];
		      
		      for (int i = 0; i < sum; i ++)
		      {
			          fogx[i] =Tool.getRandom(Global.scrWidth);
			          fogy[i] = Tool.getRandom(Global.scrHeight);
			          fogType[i]= Tool.getRandomBoolean();
	      } 
	  }
	  
	 private void renderEffect(Graphics g){
	 switch (weatherType)
	   {
	    case RAIN:
	      renderRain(g);
          break;
	    case SNOW:
	      renderSnow(g);
	      break;
	    case FOG:
	      renderFog(g);
		  break;
	    }
	  }
	  
	 private void renderFog(Graphics g)
	 {
		 // Tiles the base fog over the screen with one extra row and column. A 240-pixel screen
		 // with a 100-pixel tile needs 3 columns.
		 for (int i = 0; i < Global.scrWidth / imgFog.getWidth() + 1; i++) 
	   	 {
			         
	   		 for (int j = 0; j < Global.scrHeight / imgFog.getHeight() + 1; j++)
	   		 {
	   			g.drawImage(imgFog, imgFog.getWidth()*i, imgFog.getHeight()*j, Graphics.TOP
	   					| Graphics.LEFT);
	   		 }
	   	 }
		 
		  for (int i = 0; i < sum; i ++) 
		  {
			   g.drawImage(fogType[i] ? imgFog1 : imgFog2, fogx[i], fogy[i], Graphics.TOP
			            	| Graphics.LEFT);
		
			    // Patches drift by fogSpeed each frame and wrap either way, so a negative wind
			    // also works.
			    fogx[i] += fogSpeed;
			    
			    // A patch past the right edge restarts fully off the left side; a patch fully past
			    // the left edge restarts at the right edge.
			    if (fogx[i] > Global.scrWidth) 
			    {
				     fogx[i] = -(fogType[i] ? imgFog1.getWidth() : imgFog2
				           	.getWidth());
				      fogy[i] = Tool.getRandom(Global.scrHeight);
				       
			    } 
			    else if (fogx[i] + (fogType[i] ? imgFog1.getWidth() : imgFog2
			           	.getWidth()) < 0)
			    {
			    	  fogx[i] = Global.scrWidth;
					  fogy[i] = Tool.getRandom(Global.scrHeight);
			    }
		 }
	}
	  
	 //风的方向,四个方向
	 private int randomWind;
	 private void renderSnow(Graphics g)
	 {
		 // During a 120-frame gust every flake shifts 1 pixel a frame: direct 0 moves down, 1 up,
		 // 2 left and 3 right.
		 if (randomWind > 0) {
			   		randomWind--;
			   		switch (direct) {
			   			   
			   			case 0:
							  for (int i = 0; i < snowy.length; i ++) 
							  {
								  snowy[i]++;
							  }
							  break;
			   			case 1:
							  for (int i = 0; i < snowy.length; i++) 
							  {
								  snowy[i]--;
							  }
							  break;
			   			case 2:
							  for (int i = 0; i < snowx.length; i++) 
							  {
								  snowx[i]--;
								}
							  break;
			   			case 3:
							  for (int i = 0; i < snowx.length; i++)
							  {
								  snowx[i]++;
							   }
							  break;
		           }
			} 
	    else 
		{
				// A new gust only starts when Tool.getProb(1, 100) returns true, and it picks a
				// fresh direction.
				randomWind = Tool.getProb(1, 100) ? 120 : 0;
			    if (randomWind > 0) {
			    	direct = Tool.getRandom() % 4;
			            }
	    }
		 
		 g.setColor(-1);
		 for (int i = 0; i < snowx.length; i++) {
			   g.drawRect(snowx[i], snowy[i], size[i], size[i]);
		 }
		   
		   // Equals (cycle + 1) % 19, so the block below runs once every 19 frames.
		   cycle = (cycle + 20) % 19;
		  
		   if (cycle == 0) {
		     int start = Tool.getRandom() % 10;
		     int step = Tool.getRandom() % 10 + 1;
		    
		     // Re-randomises every step-th flake from start. start 4 with step 3 touches flakes 4,
		     // 7, 10 and so on.
		     for (int i = start; i < snowx.length; i += step) {
			      left[i] = Tool.getRandom() % 2 == 0;
			      speed[i] = Tool.getRandom() % 2 + wWind;
			      speedy[i] = Tool.getRandom() % 2 + 1;
		     }
		   }
		  
		   for (int i = 0; i < snowx.length; i++) {
			     snowy[i] += speedy[i];
			     snowx[i] = left[i] ? snowx[i] - speed[i] : snowx[i] + speed[i];
			     // Java's remainder keeps the sign, so x stays between -scrWidth and scrWidth
			     // rather than wrapping a negative x to the right edge.
			     snowx[i] %= Global.scrWidth;
			    
			     // A flake that falls past the bottom restarts at the top with new motion and
			     // size.
			     if (snowy[i] >= Global.scrHeight) {
			    	 snowy[i] = 0;
				     snowx[i] = Tool.getRandom() % Global.scrWidth;
				     left[i] = Tool.getRandom() % 2 == 0;
				     speed[i] = Tool.getRandom() % 2 + wWind;
				     speedy[i] = Tool.getRandom() % 2 + 1;
				     size[i] = Tool.getRandom() % 3 < 1 ? 1 : 0;
			     }
		   }
	}
	  
	 private void renderRain(Graphics g)
	 {
		 g.setColor(-1);
		   for (int i = 0; i < sum; i ++) {
			     // Streaks are random every frame, not stored, so only the splashes persist
			     // between frames.
			     int x = Tool.getRandom() % Global.scrWidth;
			     int y = Tool.getRandom() % Global.scrHeight;
			     int len = Tool.getRandom() % ranLen + min;
			     // The slant grows with length. Slope 2 and length 20 give 4, a line from (x-4, y)
			     // to (x, y+20).
			     int slopex = slope * len / 10;
			     g.drawLine(x - slopex, y, x, y + len);
			    
			     // When the countdown hits 0, the splash moves to the bottom of this streak and
			     // restarts at 3; otherwise it counts down one step a frame.
			     if (dotr[i] == 0) {
			    	 dotx[i] = x;
				     doty[i] = y + len;
				     dotr[i] = 3;
			     } else {
			    	 dotr[i] --;
			     }

		   }
		  
		   for (int i = 0; i < sum; i++) {
			     // For countdowns 2 and 3 a single point is drawn each side. With countdown 3 they
			     // sit 6 pixels left and right of the splash, 3 pixels above it.
			     if (dotr[i] > 1) {
			      g.drawLine(dotx[i] - 3 - dotr[i], doty[i] - 3, dotx[i] - 3
			              - dotr[i], doty[i] - 3);
			      g.drawLine(dotx[i] + 3 + dotr[i], doty[i] - 3, dotx[i] + 3
			              + dotr[i], doty[i] - 3);
			    }
			    
			     int arcX = dotx[i] - dotr[i];
			     int arcY = doty[i];
			     // The ring shrinks as the countdown falls: 10x6 at 3, 7x4 at 2, 4x2 at 1 and 1x0
			     // at 0.
			     g.drawArc(arcX, (6 - dotr[i]) + arcY, 10 - ((3 - dotr[i]) * 3), 6 - ((3 - dotr[i]) * 2), 0, 360);
		}
	}

	
	public void initDefaultStart()
	{
		if(Sys.ENABLE_LOG)
			System.out.println("MapManager.initDefaultStart()");
		// Resets must finish before the start script is loaded, because the script is bound to the
		// main hero that resetSettings creates.
		resetSettings();
		
		Script script = ScInterPreter.LoadScript("/rpg/script/" + Sys.initScript,heroes[mainHeroId],true);
		ScInterPreter.regScript(script);
		
		
	}
	
	public void resetSettings()
	{
		// Order matters: heroes must exist before setMainHero. Every hero is hidden first, and
		// then only the main hero is shown again.
		resetItems();
		resetMission();
		
		Global.sconst.clear();
		
		game.parser.loadDefaultVars();
		
		initHero();
		
		for(int i=0;i<heroes.length;i++)
			heroes[i].setVisible(false);
		
		setMainHero(mainHeroId);
		
	}
	
	private void resetMission()
	{
		//如果为自动存档载入则不初始化任务
		if(!Global.rmsExists[0])
		for(int i=0;i<Global.missions.length;i++)
		{
			// Skipped when save slot 0 exists, so missions loaded from that slot keep their
			// states.
			Global.missions[i].state=0;
		}
	}
	
	
	private void resetItems()
	{
		for(int i=0;i<Global.itemList.length;i++)
		{
			Global.itemList[i].setValue(0);
		}
	}
	
	public void loadDefaultMap()
	{
		          
		// Starts the initial map at tile (6, 8).
		ScFuncLib.loadMap(game, Sys.initMap, 6, 8);
          
	}
	
	public void loadDefaultMap(int name)
	{
		// The map number is passed as its decimal string, and the hero is placed at
		// Global.toX/toY.
		ScFuncLib.loadMap(game,name + "", Global.toX, Global.toY);
	}
	
	
	public void save(DataBase dataBase)
	{
		// Record layout: main hero index, one visibility flag per hero, then the map data. load
		// reads the same order.
		dataBase.putInt(mainHeroId);
		for(int i=0;i<heroes.length;i++)
		{
			dataBase.putBool(heroes[i].isVisible());
		}
		map.save(dataBase);
	}
	
	public void load(DataInputStream din) throws IOException
	{
		// Needs heroes already built with the same length as when saved. setMainHero then shows
		// the main hero whatever its stored flag.
		mainHeroId = din.readInt();
		for(int i=0;i<heroes.length;i++)
		{
			heroes[i].setVisible(din.readBoolean());
		}
		setMainHero(mainHeroId);
		map.load(din);
	}
	
	public void addHeroes(RoleList roleList)
	{
		if(heroes != null)
		{
			// All links are cleared before any hero is added, so links from a previous role list
			// are not carried into this one.
			for(int i=0;i<heroes.length;i++)
			{
				heroes[i].pre = null;
				heroes[i].next = null;
			}
			for(int i=0;i<heroes.length;i++)
			{
				heroes[i].reload();
				roleList.add(heroes[i]);
			}
		}
	}
	
	public void setHeroesLoc(int x,int y)
	{
		if(heroes != null)
		{
			for(int i=0;i<heroes.length;i++)
			{
				heroes[i].setLocation(x, y);
			}
		}
		
	}
	
	public void clear()
	{
		game.resetRect();
		map.clear();
	}
	
	public void init()
	{
		heroInfo.init();
		map.reload();
		JF.jifeiInit();
		
	}
	
	public void clearFollowPath()
	{
		if(heroes != null)
		{
			for(int i=0;i<heroes.length;i++)
			{
				heroes[i].clearFollowPath();
			}
		}
	}
	
	public void resetHeroActions()
	{
		for(int i=0;i<heroes.length;i++)
		{
		}
	}
	
	public void addDropItemInfo(String string)
	{
		// Shifts the queue up by one and drops the oldest entry. The newest string goes in slot 2
		// for 20 frames.
		for(int i=0;i<2;i++)
		{
			dropItemInfo[i] = dropItemInfo[i+1];
			dropItemInfoDelay[i] = dropItemInfoDelay[i+1];
		}
		dropItemInfo[2] = string;
		dropItemInfoDelay[2] = 20;
	}
	
	private void drawDropItemInfo(Graphics g)
	{
		for(int i=2;i>=0;i--)
		{
			// Counters drop every frame whether drawn or not. A slot sits (2-i) lines above the
			// base, so with fontHeight 12, slot 0 is drawn at y 150 - 30 = 120.
			dropItemInfoDelay[i]--;
			
			if(dropItemInfoDelay[i]>0)
			{
				int lineh = Global.fontHeight+3;
				
				Painter.drawString(g, dropItemInfo[i],
						dropItemInfoX, dropItemInfoY-(2-i)*lineh,
						0, 4854016,
						16769155);
			}else {
				dropItemInfo[i] = null;
			}
		}
	}

	public void pointerPressed(int x,int y)
	{
		SimpleGame.pointerX=x;
    	SimpleGame.pointerY=y;
    	JF.pointerPressed(x, y);
	}
	
	public void pointerReleased(int x,int y)
	{
		// -1 marks that no pointer is down.
		SimpleGame.pointerX = -1;
		SimpleGame.pointerY = -1;
	}
	
	public void pointerDragged(int x,int y)
	{
		// Drags move the pointer only with no text box open, none of the listed screens current
		// and the hero not in act state 7 or 13.
		if (!Global.isTextBoxActive )
			if((game.currSubSys != game.sysinfo)&&(game.currSubSys != game.smsshop)
					&&(game.currSubSys != game.mastinfo)
					&&(game.currSubSys != game.gainfo)	
					&&(game.currSubSys != game.sysinfo)
					&&(heroes[mainHeroId].act_state != 7)
					&&(heroes[mainHeroId].act_state != 13))
			{		 	
    		SimpleGame.pointerX=x;
    		SimpleGame.pointerY=y;   
			}		        
    }
	
	// 使用血瓶：3 回复20%，4 回复50%，5 回满
	private void hpBtls(int i)
	{
		switch (i) 
		{
		case 3:
			if (Global.walkHero.hp[0] < Global.walkHero.hp[1]) 
			{
				// Integer math: with max 150 and current 140, 150*20/100 = 30 gives 170, clamped
				// to 150. The potion is still used up. At full hp only the notice is queued and
				// nothing is used.
				Global.walkHero.hp[0] += Global.walkHero.hp[1] * 20 / 100 ;
				if (Global.walkHero.hp[0] > Global.walkHero.hp[1]) 
				{
					Global.walkHero.hp[0] = Global.walkHero.hp[1];
				}
				Global.propnum[i]--;
			} 
			else 
			{
				Global.notify.addElement(new InfoNotify("血已经满了",
						false));
			}
			break;
		case 4:
			if (Global.walkHero.hp[0] < Global.walkHero.hp[1]) 
			{
				// Same as the small potion but restores half the max: max 150 adds 75.
				Global.walkHero.hp[0] += Global.walkHero.hp[1] * 50 / 100 ;
				if (Global.walkHero.hp[0] > Global.walkHero.hp[1])
				{
					Global.walkHero.hp[0] = Global.walkHero.hp[1];
				}
				Global.propnum[i]--;
			}
			else 
			{
				Global.notify.addElement(new InfoNotify("血已经满了",
						false));
			}
			break;
		case 5:
			if (Global.walkHero.hp[0] < Global.walkHero.hp[1])
			{
				// Sets hp straight to the max and uses one potion.
				Global.walkHero.hp[0] = Global.walkHero.hp[1];
				Global.propnum[i]--;
			} 
			else 
			{
				Global.notify.addElement(new InfoNotify("血已经满了",
						false));
			}
			break;
		}
	}
}
