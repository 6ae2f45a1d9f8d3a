/*
 * Shows the SMS shop overlay, frame 38 of its own copy of the U02 sheet, over the map and acts on
 * touch release. A release hit-tests item areas 0 to 5 of that frame and passes the chosen item
 * number to game.jiFei, unless a flag in SimpleGame.sms_save or a cap blocks it; area 6 returns to
 * the map. logic() only restarts sound and clears keys.
 */
package framework.subsystems;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.notifier.InfoNotify;
import framework.storage.DataBase;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class SmsShop implements SubSys{
    /**
     * Loaded by init() only while null and freed by clear(); paint needs init() to have run first.
     */
    Playerr smsshopinfo;
    int button=0; 
    public CollisionArea[] simColl_0;
	public CollisionArea[] simColl_41;
    public CollisionArea[] simColl_42;
    /**
     * Number of item areas; the area with index SMS_NUM (6) is the exit.
     */
    public final int SMS_NUM=6;
    public SimpleGame game;
    public SmsShop(SimpleGame game){
        this.game=game;
    }
    public void clear(){
        if(smsshopinfo!=null){
            smsshopinfo.clear();
            smsshopinfo = null;
        }
        simColl_0=null;
        simColl_41=null;
        simColl_41=null;
    }
    public void init(){
    	if(smsshopinfo == null){
            smsshopinfo = new Playerr("/rpg/sprite/U02");
            }
        simColl_0=smsshopinfo.getFrame(38).getCollisionAreas();
	    simColl_41=smsshopinfo.getFrame(41).getCollisionAreas();
        simColl_42=smsshopinfo.getFrame(42).getCollisionAreas();
    }
    public void logic(){
        // modeSound 2 restarts sound once, only while sound is enabled, and is then reset to 0.
        if(Global.modeSound==2){
			if(Global.enableSound){
        		game.playSound();
				Global.modeSound=0;
			}
        }
        Global.resetKeyState();
    }
    
    public void drawSmsShop(Graphics g){
        game.mm.paint(g);
		smsshopinfo.getFrame(38).paintFrame(g,Global.sceneWidth>>1,Global.sceneHeight>>1);
    
    }
    public void paint(Graphics g) {
        drawSmsShop(g);
    }
    
    public void load(DataInputStream din) throws IOException {
    }
    
    public void save(DataBase dataBase) {
    }
    
    public void pointerPressed(int x, int y) {
        SimpleGame.pointerX = x;
        SimpleGame.pointerY=y;
    }
    
    public void pointerDragged(int x, int y) {
    }
    
    public void pointerReleased(int x, int y) {
        SimpleGame.pointerX = -1;
        SimpleGame.pointerY=-1;
        // A release does nothing before init() or after clear(), because the areas are null then.
        if(simColl_0!=null){
	        for(int i=0;i<SMS_NUM;i++){
	            // Areas are offset from the screen center and the bounds are strict: for example,
	            // area x -50 with width 100 and halfScrW 120 hits only x from 71 to 169.
	            if(x>simColl_0[i].x+Global.halfScrW&&x<simColl_0[i].x+simColl_0[i].width+Global.halfScrW&&
	                    y>simColl_0[i].y+Global.halfScrH&&y<simColl_0[i].y+simColl_0[i].height+Global.halfScrH){
					button=i;
					// sms_save[0] gates every item; without it, only a notice is shown.
					if(SimpleGame.sms_save[0]==false){
						Global.notify.addElement(new InfoNotify("功能未激活", true));
						return;	
					}
					// Items 1, 2, 3 and 5 are refused once sms_save[6], [5], [3] or [2] is set,
					// item 4 once all four AlevelWeapon levels reach 21, and item 6 once money
					// reaches 99999999.
					switch(button+1){
						case 1:
							if(SimpleGame.sms_save[6]==false){
								Global.resetKeyState();
								game.jiFei(button+1);
							}
							else{
								Global.notify.addElement(new InfoNotify("已经激活成功", true));
							}
							break;
						case 2:
							if(SimpleGame.sms_save[5]==false){
								Global.resetKeyState();
								game.jiFei(button+1);	
							}
							else{
								Global.notify.addElement(new InfoNotify("已经激活成功", true));
							}
							break;
						case 3:
							if(SimpleGame.sms_save[3]==false){
								game.jiFei(button+1);	
							}
							else{
								Global.notify.addElement(new InfoNotify("已经激活成功", true));
							}
							break;
						case 4:
							if(Global.AlevelWeapon[0]>=21&&Global.AlevelWeapon[1]>=21&&Global.AlevelWeapon[2]>=21&&Global.AlevelWeapon[3]>=21){
								Global.notify.addElement(new InfoNotify("等级达到上限", true));
								
							}else{
								Global.resetKeyState();
								game.jiFei(button+1);
							}	
							break;
						case 5:
							if(SimpleGame.sms_save[2]==false){
								game.jiFei(button+1);	
							}
							else{
								Global.notify.addElement(new InfoNotify("已经激活成功", true));
							}
							break;
						case 6:
							if(Global.money>=99999999){
								Global.notify.addElement(new InfoNotify("金钱达到上限", true));
							}else{
								game.jiFei(button+1);
							}	
							break;
					}
					Global.resetKeyState();
					// Returning after an item hit skips the exit check below.
					return;
                
	            }
	        }
	        if(x>simColl_0[6].x+Global.halfScrW&&x<simColl_0[6].x+simColl_0[6].width+Global.halfScrW&&
	                    y>simColl_0[6].y+Global.halfScrH&&y<simColl_0[6].y+simColl_0[6].height+Global.halfScrH){
	            game.setCurrSys(game.mm, -1, false, true,false);
	    	}
		}
    }
}
