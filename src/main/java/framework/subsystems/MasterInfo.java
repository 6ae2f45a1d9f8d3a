/*
 * Runs the in-game system menu drawn over the map: logic() dispatches on state to one key handler,
 * and paint() draws the map and then the matching overlay. A touched main menu button's index
 * becomes the next state. The save and load screens use m_confirmstate as a second level (-1 slot
 * list, 0 yes/no box, 1 message), and help pages through CoverManager.help. The sprite sheets are
 * static and shared, and init() caches collision areas from their frames that both key and draw
 * methods read, so init() must run before logic() or paint(), and after clear() the object is
 * unusable until init() runs again. It leaves through game.setCurrSys to the map, to a new
 * SystemInfo, or to the cover screen.
 */
package framework.subsystems;

import cat.platform.j2me.MyGameCanvas;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.cover.CoverManager;
import framework.snd.MediaPlayer;
import framework.storage.DataBase;
import framework.util.Painter;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class MasterInfo implements SubSys {

    /**
     * Index of the slot chosen on the save or load screen; it is kept while the box is open and
     * read by the confirm code and by the box text.
     */
    private int selectedDb;
    public CollisionArea[] simColl;

    /**
     * Values 0 to 5 equal the main menu button indices (con, save, rms, music, help, backmenu
     * below), so keymain can copy a button index straight into state; SYSTEM_MENU (6) and
     * SYSTEM_INTEGRAL (8) lie outside that range, so no button reaches them.
     */
    public final static int SYSTEM_RMS = 2;
    public final static int SYSTEM_SAVE=1;
    public final static int SYSTEM_CONTINUE=0;
    public final static int SYSTEM_MUSIC = 3;
    public final static int SYSTEM_HELP = 4;
    public final static int SYSTEM_BACKMAINMENU = 5;
    public final static int SYSTEM_MENU = 6;
    public final static int SYSTEM_INTEGRAL = 8;
    public final static int SYSTEM_STATE_0 = 0;
    public final static int SYSTEM_STATE_1 = 1;
    public final static int SYSTEM_STATE_2 = 2;
    public final static int SYSTEM_STATE_3 = 3;
    public CollisionArea[] simColl_4;
    public CollisionArea[] simColl_41;
    public CollisionArea[] simColl_42;
    public CollisionArea[] simColl_3;
    public CollisionArea[] simColl_5;
    int button_state=0;
    int con=0;
    int save=1;
    int rms=2;
    int music=3;
    int help=4;
    int backmenu=5;
    /**
     * Static, so every MasterInfo shares these sheets; init() loads each one only while it is
     * null, and clear() frees and nulls both.
     */
    public static Playerr masterinfo;
    public static Playerr systeminfo;
    /**
     * -1 while no box is open, 0 while a yes/no box is shown, 1 while a result message is shown.
     */
    int m_confirmstate =-1;//确认键
	/**
	 * Current screen, one of the SYSTEM_ constants; it starts at the main menu.
	 */
	int state=SYSTEM_MENU;
    int layer=0;
    int tem_num=0;
	int tem_x,tem_y;
    int tem_h=10;
    public SimpleGame game;
    public MasterInfo(SimpleGame game){
        this.game=game;
    }
    /**
     * Frees both shared sheets and drops every cached area array, so any other MasterInfo instance
     * loses the sheets as well.
     */
    public void clear(){
        if(masterinfo!=null){
            masterinfo.clear();
            masterinfo = null;
        }
        if(systeminfo!=null){
            systeminfo.clear();
            systeminfo =null;
        }
        if(simColl!=null){simColl=null;}
        if(simColl_4!=null){simColl_4 = null;}
        simColl_3=null;
        simColl_5=null;
        simColl_41=null;
        simColl_42=null;
    }
    public void init(){
        if(masterinfo == null){
            masterinfo = new Playerr("/rpg/sprite/U02");
        }
	    if(systeminfo == null){
            systeminfo = new Playerr("/rpg/sprite/U03");
        }
        tem_num=10;
		tem_h=10;
		tem_x=176;
		tem_y=208;
        simColl_5=systeminfo.getFrame(5).getCollisionAreas();
        // The public save data is loaded only when its record rmsRoot+"3" exists.
        if(Global.rmsPublicExists(0, Global.rmsRoot+"3")){
            game.save.loadGamePublic();
        }
        simColl_4=masterinfo.getFrame(27).getCollisionAreas();
	    simColl=systeminfo.getFrame(0).getCollisionAreas();
        simColl_3=systeminfo.getFrame(3).getCollisionAreas();
	    simColl_41=masterinfo.getFrame(41).getCollisionAreas();
        simColl_42=masterinfo.getFrame(42).getCollisionAreas();
        // The help text is read to fit the first area of the help frame, which is placed relative
        // to the screen center like every area here.
        CoverManager.help=CoverManager.readHelp(simColl_3[0].x+(Global.scrWidth>>1),simColl_3[0].y+(Global.scrHeight>>1),Global.scrWidth,Global.scrHeight);
	    // When the save screen was requested directly, the menu opens on SYSTEM_SAVE (button 1)
	    // instead of the main menu, and cancelling in keySave then returns straight to the map.
	    if(Global.s_saveGameopen_0){
		    button_state=save;
			state=button_state;
		}
	}
    /**
     * Runs the handler for the current state, then calls Global.resetKeyState() for every state,
     * including ones with no handler.
     */
    public void logic(){
        switch(state){
            case SYSTEM_MENU:
                keymain();
                break;
			case SYSTEM_SAVE:
				keySave();
				break;
            case SYSTEM_RMS:
                keyRms();
                break;
            // Toggles sound once and drops back to the menu, so this state lasts a single call.
            case SYSTEM_MUSIC:
                Global.enableSound=!Global.enableSound;
                if(Global.enableSound){
                    game.playSound();
                }else{
                    game.stopSound();
                }
                state=SYSTEM_MENU;
                
                break;
            case SYSTEM_HELP:
                keyHelp();
                break;
            case SYSTEM_INTEGRAL:
                break;
			// Confirming "back to main menu" frees this menu and SystemInfo's static sheet and
			// deletes the map data before switching to the cover screen. The cover then shows
			// MENU_CONTINUE if any save slot exists, otherwise MENU_NEW.
			case SYSTEM_BACKMAINMENU:
				if(Tool.keyBoardCancel(simColl_42,2)){
					state=SYSTEM_MENU;
				}
				if(Tool.keyBoardConfirm(simColl_42,1)){
					clear();
					if(SystemInfo.systeminfo!=null){
		                SystemInfo.systeminfo.clear();
		                SystemInfo.systeminfo =null;
		            }
					game.mm.map.delmapdata();
					game.setCurrSys(game.cover, -1, true, true,true);
					MediaPlayer.setPlayBackLoop(true);
					Global.sound="0.mid";
					layer=0;
					// This loop sets MENU_NEW on every empty slot before it reaches the first
					// existing one. If maxRMSLoc is 0, cover.state is never set here.
					for(int i=0;i<Global.maxRMSLoc;i++){
						if(Global.rmsExists[i]){
							game.cover.state=CoverManager.MENU_CONTINUE;
							break;
						}
						game.cover.state=CoverManager.MENU_NEW;
					}		
				}
				break;
        }
		Global.resetKeyState();
    }
	/**
	 * Handles the main menu in two passes. Confirm on areas 16 to 20 opens a fresh SystemInfo set
	 * to that index. Touching button area 0 to 5 either toggles sound in place (music) or copies
	 * the index into state; for example, area 2 gives SYSTEM_RMS.
	 */
	public void keymain(){
		for(int i=0;i<5;i++){
			if(Tool.keyBoardConfirm(simColl_4,i+16)){
				game.sysinfo=new SystemInfo(game);
				game.sysinfo.setState(i);
				game.setCurrSys(game.sysinfo,-1,false,true,false);
				
			}
		}
		for(int i=0;i<6;i++){
			if(Tool.pointInRect(simColl_4,i,true)){
				button_state=i;
				if(button_state==music){
					Global.enableSound=!Global.enableSound;
		            if(Global.enableSound){
		                game.playSound();
		            }
        			else{
            			game.stopSound();
        			}
				}
				else{
					state=button_state;
				}	
			}
			
		}
		// Cancel, and the continue button, only leave to the map while no confirmation box is
		// open.
		if(m_confirmstate == -1){	
			// state==SYSTEM_CONTINUE becomes true as soon as button 0 is touched above, so the
			// continue button leaves in that same call.
			if(Tool.keyBoardCancel(simColl_4,23) || state==SYSTEM_CONTINUE){
				clear();
				if(SystemInfo.systeminfo!=null){
	                SystemInfo.systeminfo.clear();
	                 SystemInfo.systeminfo =null;
	            }
				game.setCurrSys(game.mm, -1, true, true,false);
			}
		}
	}
	
	/**
	 * At -1, confirm on slot area i+9 selects slot i and opens the yes/no box, and cancel area 12
	 * returns to the map if the screen was opened directly, otherwise to the menu. At 0, yes
	 * writes the slot and no closes the box. At 1, the success message closes once
	 * Tool.pointInRect(4) is true.
	 */
	public void keySave(){
		switch(m_confirmstate){
            case -1:
                for(int i=0;i<Global.rmsStrings.length;i++){
                    if(Tool.keyBoardConfirm(simColl,i+9)){
                        selectedDb = i;
                        if(m_confirmstate == -1){
                            m_confirmstate = 0;
                        }
                    }
                }
                if(Tool.keyBoardCancel(simColl,12)){
					if(Global.s_saveGameopen_0){
						clear();
                        game.setCurrSys(game.mm, -1, false, true,false);
						Global.s_saveGameopen_0=false;
					}
					else if(m_confirmstate == -1){
                        state=SYSTEM_MENU;
                        selectedDb = 0;
                    }
					else{
                        m_confirmstate = -1;
                    }
                }
                break;
            case 0:
				if(Tool.pointInRect(simColl_42,1,true)){
                    // The slot label uses a 1-based number, so selectedDb 0 gives "存档1", and the
                    // second line holds Tool.nowTime().
                    Global.rmsStrings[selectedDb][0] = "存档"+(selectedDb+1);
					Global.rmsStrings[selectedDb][1] = Tool.nowTime();
                    game.save.saveGamePublic();
                    game.save.saveGame(selectedDb);
                    m_confirmstate = 1;
                }if(Tool.pointInRect(simColl_42,2,true)){
                        m_confirmstate = -1;
				}
                break;
            case 1:
				if(Tool.pointInRect(4)){
                    m_confirmstate = -1;
				}
                break;
        }
	}

    /**
     * Touching slot area i+9 opens the load box when rmsExists[i] is true, otherwise the
     * empty-slot message (state 1); cancel behaves as it does on the save screen.
     */
    public void keyRms(){
        switch(m_confirmstate){
            case -1:
                for(int i=0;i<Global.rmsStrings.length;i++){
                    if(Tool.pointInRect(simColl,i+9,true)){
                        selectedDb = i;
                        if(Global.rmsExists[selectedDb]){
                            m_confirmstate = 0;
                        }
                        else{
                            m_confirmstate = 1;
                        }
                    }
                }
                if(Tool.keyBoardCancel(simColl,12)){
                    if(m_confirmstate == -1){
                        state=SYSTEM_MENU;
                        selectedDb = 0;
                    }
					else{
                        m_confirmstate = -1;
                    }
                }
                break;
            case 0:
                if(Tool.pointInRect(simColl_42,1,true)){
					// Yes frees this menu, game.mastinfo and game.sysinfo, and resets to the
					// default start. The slot is loaded before the map, which reads Global.mapN,
					// and the break leaves the switch so the no-check below is skipped.
					clear();
		            game.mastinfo.clear();
		            game.sysinfo.clear();
		            game.mm.initDefaultStart();
                    game.save.loadGame(selectedDb);
                    game.mm.loadDefaultMap(Global.mapN);
                    state=SYSTEM_MENU;
                    m_confirmstate=-1;
                    break;
                }
                if(Tool.pointInRect(simColl_42,2,true)){
                    m_confirmstate = -1;
                }
                break;
            case 1:
				if(Tool.pointInRect(4)){
                    m_confirmstate = -1;
				}
                break;
        }
    }

    /**
     * Up or left goes back a page and stops at 0, and down or right goes forward and stops at
     * CoverManager.pageSum. Cancel or confirm returns to the menu and resets the page to 0, so
     * help reopens at its start.
     */
    public void keyHelp(){
        if(Tool.keyBoardUp(simColl_3,2)||Global.Up()||Global.Left()){
            if(game.cover.helpPage>0){
                game.cover.helpPage--;
            }
        }
		else if(Tool.keyBoardDown(simColl_3,3)||Global.Down()||Global.Right()){
            if(game.cover.helpPage < CoverManager.pageSum){
                game.cover.helpPage++;
            }
        }
		else if(Tool.keyBoardCancel(simColl_3,1)||Global.Confirm()||Global.Cancel()){
            game.cover.helpPage=0;
            state=SYSTEM_MENU;
        }
    }

    /**
     * Only while sound is enabled, modeSound acts as a flag: confirm stops sound and sets it to 1,
     * and a later call restarts sound and sets it back to 0. Cancel returns to the menu.
     */
    public void keyIntegral(){
        if(Global.modeSound==1){
			if(Global.enableSound){
           		game.playSound();
				Global.modeSound=0;
			}
        }
        if(Tool.keyBoardConfirm(simColl_41,1)||Global.Fire()||Global.Confirm()){
            if(Global.enableSound){
           		game.stopSound();
				Global.modeSound=1;
			}
        }
        if(Tool.keyBoardCancel(simColl_41,0)||Global.Cancel()){
                state=SYSTEM_MENU;
            }
    }
    /**
     * The map is always drawn first, so every screen is an overlay on it.
     */
    public void paint(Graphics g){
        game.mm.paint(g);
        switch(state){
            case SYSTEM_SAVE:
				drawSave(g);				
				break;
            case SYSTEM_RMS:
                drawRms(g);
                break;
            case SYSTEM_MUSIC:
                break;
            case SYSTEM_HELP:
                drawHelp(g);
                break;
            case SYSTEM_INTEGRAL:
                 break;
			case SYSTEM_BACKMAINMENU:				
				g.setFont(Global.font);
				// button_state is 5 whenever this state was entered from the menu, because state
				// was copied from it.
				if(button_state==SYSTEM_BACKMAINMENU){
					masterinfo.getFrame(42).paintFrame(g,Global.sceneWidth>>1,Global.sceneHeight>>1);
					Tool.drawStringReplaceLine(g,"返回主菜单？",Global.scrWidth>>1,(Global.scrHeight>>1)-35,simColl_42[0].width,0XFF0000,0XFF0000,3);
				}
				break;
			case SYSTEM_MENU:
				drawmain(g);
                break;
        }
    }
	/**
	 * Frame 27 is shown with sound on and frame 43 with sound off, while the hit tests always use
	 * the areas of frame 27.
	 */
	public void drawmain(Graphics g){
			if(Global.enableSound){
				masterinfo.getFrame(27).paintFrame(g,Global.sceneWidth>>1,Global.sceneHeight>>1);
			}
			else{
				masterinfo.getFrame(43).paintFrame(g,Global.sceneWidth>>1,Global.sceneHeight>>1);
			}
	}
	/**
	 * Draws three slots: frame 10 marks an existing slot at area i+6, and the label and time go at
	 * area i, one font line apart. The box text warns about overwriting when the chosen slot
	 * already exists.
	 */
	public void drawSave(Graphics g){
		systeminfo.getFrame(0).paintFrame(g,Global.scrWidth>>1,Global.scrHeight>>1);
		for(int i=0;i<3;i++){
			if(Global.rmsExists[i]){
				systeminfo.getFrame(10).paintFrame(g,(Global.scrWidth>>1)+simColl[i+6].x,(Global.scrHeight>>1)+simColl[i+6].y);        	
			}
			Tool.drawStringReplaceLine(MyGameCanvas.s_g ,Global.rmsStrings[i][0], (Global.scrWidth>>1)+simColl[i].x, (Global.scrHeight>>1)+simColl[i].y,simColl[i].width+(Global.fontWidth*5),0,0XFFFF00,0);
	        Tool.drawStringReplaceLine(MyGameCanvas.s_g ,Global.rmsStrings[i][1], (Global.scrWidth>>1)+simColl[i].x, (Global.scrHeight>>1)+simColl[i].y+Global.fontHeight,simColl[i].width+(Global.fontWidth*5),0,0XFFFF00,0);
		}
		switch(m_confirmstate){
            case 0:
                if(Global.rmsExists[selectedDb]){
					masterinfo.getFrame(42).paintFrame(g,Global.sceneWidth>>1,Global.sceneHeight>>1);
					Tool.drawStringReplaceLine(g,Global.rmsStrings[selectedDb][0]+"将被覆盖。",Global.scrWidth>>1,(Global.scrHeight>>1)-35,simColl_42[0].width,0XFF0000,0XFF0000,3);
					
                }else{
					masterinfo.getFrame(42).paintFrame(g,Global.sceneWidth>>1,Global.sceneHeight>>1);
					Tool.drawStringReplaceLine(g,"确定存档？",Global.scrWidth>>1,(Global.scrHeight>>1)-35,simColl_42[0].width,0XFF0000,0XFF0000,3);
                }
                break;
			case 1:
				Painter.drawRoundBox(g,(Global.scrWidth>>1)-Global.fontWidth*4,(Global.scrHeight>>1)-Global.fontHeight*2,Global.fontWidth*8,Global.fontHeight*4,12023113,15919051);
				g.setColor(0);
				g.drawString("保存成功",(Global.scrWidth>>1),Global.scrHeight>>1,Graphics.HCENTER|Graphics.VCENTER);
				break;           
        }
	}
    public void drawRms(Graphics g){
        systeminfo.getFrame(1).paintFrame(g,Global.scrWidth>>1,Global.scrHeight>>1);
        // The public record is reloaded on every paint while record rmsRoot+"0" exists.
        if(Global.rmsPublicExists(0, Global.rmsRoot+"0")){
            game.save.loadGamePublic();
        }
        for(int i=0;i<3;i++){
            if(Global.rmsExists[i]){
                systeminfo.getFrame(10).paintFrame(g,(Global.scrWidth>>1)+simColl[i+6].x,(Global.scrHeight>>1)+simColl[i+6].y);
            }
			Tool.drawStringReplaceLine(MyGameCanvas.s_g ,Global.rmsStrings[i][0], (Global.scrWidth>>1)+simColl[i].x, (Global.scrHeight>>1)+simColl[i].y,simColl[i].width+(Global.fontWidth*5),0,0XFFFF00,0);
			Tool.drawStringReplaceLine(MyGameCanvas.s_g ,Global.rmsStrings[i][1], (Global.scrWidth>>1)+simColl[i].x, (Global.scrHeight>>1)+simColl[i].y+Global.fontHeight,simColl[i].width+(Global.fontWidth*5),0,0XFFFF00,0);
        }
			switch(m_confirmstate){
            	case 0:
						masterinfo.getFrame(42).paintFrame(g,Global.sceneWidth>>1,Global.sceneHeight>>1);
						Tool.drawStringReplaceLine(g,"读取"+Global.rmsStrings[selectedDb][0]+"？",Global.scrWidth>>1,(Global.scrHeight>>1)-35,simColl_42[0].width,0XFF0000,0XFF0000,3);
                	break;
					case 1:
						Painter.drawRoundBox(g,(Global.scrWidth>>1)-Global.fontWidth*4,(Global.scrHeight>>1)-Global.fontHeight*2,Global.fontWidth*8,Global.fontHeight*4,12023113,15919051);
						g.setColor(0);
						g.drawString("当前存档为空",(Global.scrWidth>>1),Global.scrHeight>>1,Graphics.HCENTER|Graphics.VCENTER);
						break;           
        }
    }
    public void drawMusic(Graphics g){
        if(Global.enableSound){
			masterinfo.getFrame(27).paintFrame(g,Global.sceneWidth>>1,Global.sceneHeight>>1);
		}
		else{
			masterinfo.getFrame(43).paintFrame(g,Global.sceneWidth>>1,Global.sceneHeight>>1);
		}
    }
    public void drawHelp(Graphics g){
		
        systeminfo.getFrame(3).paintFrame(g,Global.sceneWidth>>1,Global.sceneHeight>>1);
        g.setFont(Global.font);
        g.setColor(0);
        int pageLine=simColl_3[0].height/Global.fontHeight;
        for(int i=game.cover.helpPage*pageLine;i<CoverManager.help.length&&i<(game.cover.helpPage+1)*pageLine;i++){
            // 0x14 is Graphics.TOP|Graphics.LEFT.
            g.drawString(CoverManager.help[i],(Global.scrWidth>>1)+simColl_3[0].x,(Global.scrHeight>>1)+simColl_3[0].y+(i-game.cover.helpPage*pageLine)*Global.fontHeight,0x14);
        }
    }
    /**
     * Writes the current score and an upload prompt into the two text areas of systeminfo frame 5
     * that init() cached.
     */
    public void drawIntegral(Graphics g){
        systeminfo.getFrame(5).paintFrame(g,Global.scrWidth>>1,Global.scrHeight>>1);
		Tool.drawStringReplaceLine(MyGameCanvas.s_g ,"当前积分:"+Global.integral, simColl_5[0].x+(Global.scrWidth>>1), simColl_5[0].y+(Global.scrHeight>>1),simColl_5[0].width,0,0XFFFF00,0);
		Tool.drawStringReplaceLine(MyGameCanvas.s_g ,"上传积分，向其他玩家炫耀一下吧！", simColl_5[1].x+(Global.scrWidth>>1), simColl_5[1].y+(Global.scrHeight>>1),simColl_5[1].width,0,0XFFFF00,0);
    }

    
	/**
	 * Sets the clip to the whole scene, then paints one frame of one action of the given sheet at
	 * cx, cy.
	 */
	public void drawsingle(Graphics g,int cx,int cy,int curActId,int curFrameID,Playerr play){
        g.setClip(0,0,Global.sceneWidth,Global.sceneHeight);
	    play.ag.actions[curActId].frames[curFrameID].paintFrame(g,cx,cy);
    }

    public void load(DataInputStream din) throws IOException {
    }

    public void save(DataBase dataBase) {
    }
    
    /**
     * Stores the press point in SimpleGame's shared pointer fields; release sets both back to -1.
     */
    public void pointerPressed(int x, int y) {
        SimpleGame.pointerX = x;
        SimpleGame.pointerY = y;
    }
    
    public void pointerDragged(int x, int y) {
    }
    
    public void pointerReleased(int x, int y) {
        SimpleGame.pointerX = -1;
        SimpleGame.pointerY=-1;
    }
    
}
