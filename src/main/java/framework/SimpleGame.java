/*
 * Runs the game's top-level frame loop: render() paints one frame and logic() advances one tick,
 * both passing work to whichever SubSys is current (the cover screen at start, later the map
 * manager, movie and others) through setCurrSys. Around that subsystem it draws shared overlays:
 * loading progress, screen shake and flashes, letterbox bars, shades, scene-transition effects,
 * script text, choice and list boxes, the scrolling story screen and the queued notifications.
 * Much of the shared state lives in static Global fields that script commands set and this class
 * reads and clears, so a dialog stays open until its flag is reset here. The class also starts
 * paid billing through GameInterface and grants or revokes the bought items in its callback
 * handlers. A payment result can also be polled from GGameScreen in smsLogic while smsRun is set.
 */
package framework;

import Actor.ExtendCommand;

import cn.cmgame.billing.api.GameInterface;

import com.nordanex.ShanZhaiActivity;

import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.beans.Tips;
import framework.beans.WeaponName;
import framework.beans.WeaponUpgrade;
import framework.cover.CoverManager;
import framework.map.MapManager;
import framework.notifier.InfoNotify;
import framework.notifier.Notify;
import framework.screen.UIItem;
import framework.script.ScFuncLib;
import framework.script.ScGlobalVars;
import framework.script.ScInterPreter;
import framework.script.bean.Const;
import framework.snd.MediaPlayer;
import framework.storage.SaveManager;
import framework.subsystems.GateInfo;
import framework.subsystems.MasterInfo;
import framework.subsystems.SmsShop;
import framework.subsystems.SystemInfo;
import framework.trailer.Movie;
import framework.util.CatLog;
import framework.util.FontImage;
import framework.util.Painter;
import framework.util.Rectangle;
import framework.util.Tool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import sms_nortator_QQ.GGameScreen;

public class SimpleGame extends BaseGame {
	/**
	 * Holds the subsystem active before the last setCurrSys call, so that call can clear it when
	 * asked.
	 */
	public SubSys				 lastSubSys;
	public boolean				 paused;
	public CoverManager			 cover;
	public MapManager			 mm;
	public Movie				 movie;
	public ScInterPreter		 parser;
	public SubSys				 currSubSys;
	/**
	 * Gets the map manager and the movie in the constructor; the cover screen is current but is
	 * not added here.
	 */
	public Vector				 subSys		 = new Vector<SubSys>();
	/**
	 * Target edges of the visible window (x, y, x2, y2); drawSceneRect moves the curr* edges
	 * toward them and paints black outside.
	 */
	public int					 x			 = 0;
	public int					 y			 = 0;
	public int					 x2			 = Global.scrWidth;
	public int					 y2			 = Global.scrHeight;
	public int					 currX2		 = Global.scrWidth;
	public int					 currY2		 = Global.scrHeight;
	/**
	 * Shake direction flags: drawShock moves shockY up while shockUp is set, and shockLeft picks
	 * the sign of the diagonal in V shakes.
	 */
	public boolean				 shockUp	 = true;
	public boolean				 shockLeft	 = true;
	/**
	 * Largest shake offset in pixels; drawShock turns the motion back once shockY passes it.
	 */
	public int					 shockLimit;
	public int					 shockX;
	public int					 shockY;
	/**
	 * Step size for the downward half of the shake; the upward half also uses 2.
	 */
	public final byte			 shock_displace	   = 2;
	GGameScreen					 smsScreen;
	public SmsShop				 smsshop;
	public Playerr				 storyScreen;
	public static SimpleGame	 instance;
	/**
	 * Horizontal offset shared by openshade and closeshade, moved 20 pixels a frame and set back
	 * to 0 when either finishes.
	 */
	static int					 draw_x	= 0;
	public static String[]		 intoSt	= { "LOADING" };
	/**
	 * Loading is shown while this stays below loadingMax (100); drawLoading raises it by 10 per
	 * frame toward loadingStop.
	 */
	public static int			 loadingProgress	   = 100;
	public int					 currX;
	public int					 currY;
	public static Playerr		 msgIcon;
	public static int			 iconLoc;
	public static final int		 ICON_LEFT				 = 0;
	public static final int		 ICON_RIGHT				 = 1;
	public static int			 splashRemain;
	public static int			 splashColor;
	public static int			 splashColor2;
	/**
	 * Frames of shake left; drawShock counts it down once per rendered frame.
	 */
	public static int			 shockRemain;
	public static final int		 shockType_I			 = 0;
	public static final int		 shockType_V			 = 1;
	public static byte			 shockType;
	/**
	 * Number of characters drawMsg may draw on this page, raised by one per frame to give a typing
	 * effect.
	 */
	public static int			 drawNum;
	public static SaveManager	 save;
	/**
	 * Set once a tip has been picked, so the tip stays the same until a loading run reaches 100.
	 */
	public boolean				 Loadflag	 = false;
	private int					 tipIndex		 = 0;
	/**
	 * Collision areas of the portrait frame; the first one gives where dialog text starts.
	 */
	private CollisionArea[]		 simColl;
	public GateInfo gainfo;
	public MasterInfo mastinfo;
	public SystemInfo sysinfo;
	private int					 blockCounter;
	private int					 rollCounter;
	/**
	 * Screen tiles for the random-rectangle transition: x and y are the tile position, width and
	 * height are reused as its x and y velocity.
	 */
	private Rectangle[][]		 rect;
	/**
	 * Snapshot of the screen taken when the random-rectangle transition starts; its tiles are
	 * drawn from it.
	 */
	private Image				 buf;
	private boolean				 changingScene;
	private int					 changeState;
	/**
	 * Tile edge length in pixels for the random-rectangle transition.
	 */
	private int					 blockLen	 = 24;
	private Platform			 platform;
	/**
	 * When set, render skips painting the current subsystem but still draws overlays; closeshade
	 * sets it when it finishes.
	 */
	private boolean				 black;
	/**
	 * The story text moves up storyScrollSpeed pixels once every storyScrollSpeedDelayLimit
	 * frames.
	 */
	private int					 storyScrollSpeed		 = 1;
	private int					 storyScrollSpeedDelay;
	private int					 storyScrollSpeedDelayLimit					= 2;
	/**
	 * Lines are drawn only below this y, and the story ends once the last line scrolls above it.
	 */
	public int					 storyFontMinY			 = 0;   
	/**
	 * 滚动时的方式 [方块大小渐变]
	 */
	public static final int CHANGE_BLOCK = 0;
	/**
	 * 滚动时的方式   [圆圈逐块]
	 */
	public static final int CHANGE_ROLL_SUB = 1;
	public static final int CHANGE_3D_FLIP = 2;
	/**
	 * 滚动时的方式  [方块随机漂移出屏幕]
	 */
	public static final int CHANGE_RANDOM_RECT = 3;
	/**
	 * Arc transition that grows from nothing to a full black circle.
	 */
	public static final int CHANGE_ROLL_ADD = 100;
	/**
	 * Value that loadingProgress climbs to; it is set back to 0 when progress reaches 100.
	 */
	public static int loadingStop;
	private static final int loadingMax = 100;
	//=====================短信 start======================
    public static String s_map[][]={

		{"100"},
		{"101","102","103"},
		{"200","201","202","203"},
		{"300","301","302","303"},
		{"400","401","402","403"},
		{"500","501","502","503"},
		{"600","601","602","603"},
		{"700","701","702","703"}
    };
	public String sms_dec[]={
			"门内究竟隐藏着什么？男主角又会碰到怎样的遭遇？柔弱少女被强人绑架后又会如何？购买正版游戏，探寻神秘莫测的武林世界。只需信息费4元，需发送2条短信，4元/条（不含通信费）。点击确定开始享受服务，返回则不扣费。",
			"立刻获得10000金币（另赠送10000金币）。只需信息费2元，需发送1条短信，2元/条（不含通信费）。点击确定开始享受服务，返回则不扣费。",
			"使用大杀器技能将不再消耗炸弹，赶快享受一路冲杀的快感吧。只需信息费2元，需发送1条短信，2元/条（不含通信费）。点击确定开始享受服务，返回则不扣费。",
		   "死了不怕，马上复活，不消耗金币，练就不死之身。只需信息费2元，需发送1条短信，2元/条（不含通信费）。点击确定开始享受服务，返回则不扣费。"
			};
	public String sms_name[]={
			"正版",
			"获得000金币",
			"获得无限大杀器",
			"无限复活"
	};
	/**
	 * Purchase id that smsLogic acts on when a payment result arrives.
	 */
	int sms_id;
	/**
	 * While set, logic runs only smsLogic and skips all game updates.
	 */
	boolean smsRun=false;
	boolean jifeiJieGuo=false;
	/**
	 * 数据存储
	 */
	public static boolean []sms_save=new boolean[7];
	//=======================短信end===================================
	public SimpleGame() {
		// The static instance is set first so objects built below can reach the game through it.
		super();
		instance = this;
		cover = new CoverManager(this);
		mm = new MapManager(this);
		save = new SaveManager(this);
		movie = new Movie(this);
		parser = new ScInterPreter(this);
		// The map and movie subsystems are registered, and the map manager is put on the save
		// manager's needStore list.
		subSys.addElement(mm);
		subSys.addElement(movie);
		save.needStore.addElement(mm);
		// The cover screen is the first current subsystem and is initialised here, because render
		// and logic call it from the first frame.
		currSubSys = cover;
		currSubSys.init();
		instance = this;
		fontimage = new FontImage();
		// Script commands not built into the interpreter are handled by ExtendCommand.
		parser.setExtendScInterface(new ExtendCommand(this));
	}

	@Override
	public void  render(Graphics g) {
		// Every frame starts by clearing the screen to opaque black, so parts that draw nothing
		// show black.
		g.setFont(Global.font);
	   g.setColor(-16777216);
    	g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);

		// drawShock translates the Graphics, so everything drawn after it in this frame is offset
		// by the shake.
		if(shockRemain>0)
			drawShock(g);

		// While loading is under way no subsystem, dialog or overlay is drawn.
		if (loadingProgress < loadingMax){
			drawLoading(g);
		}else{
			// 正常画面
			if (!black) {
				// While black is set the subsystem is not painted, but the overlays below still
				// are.
				currSubSys.paint(g);
			}
			if (currSubSys instanceof MapManager) {
				// Called twice, so the letterbox edges move two pixels toward their targets per
				// frame.
				drawSceneRect(g);
				drawSceneRect(g);
			}
			drawScript(g);

			 // UI 绘制
			if (currSubSys instanceof MapManager) {
			   // UI items are drawn only over the map, after the script boxes.
			   for (int i = 0; i < Global.uiItem.size(); i++) {
					UIItem screen = (UIItem)Global.uiItem.elementAt(i);
					screen.paint(g, 0, 0);
			   }
			}
			// 边界传送 黑幕过度画面
			if (Global.OpenShade) openshade(g);

			if (Global.CloseShade) closeshade(g);

			// Notifications are taken from the queue one at a time; a shown one is replaced after
			// notifyTime milliseconds, otherwise it is painted.
			if (!Global.notifing) {
				if (Global.notify.size() > 0) {
					nextNotify();
				}
			}
			else if ((System.currentTimeMillis() - Global.notifyStartTime) > Global.notifyTime) {
				nextNotify();
			}
			else {
				Global.currNotify.paint(g);
			}
			if (splashRemain > 0) {
				drawSplash(g);
			}
			// The transition is drawn after the other layers so it covers the whole frame.
			if (changingScene) {
				renderScene(g);
			}
			// Hero coordinates are divided by 16, so x 48 shows as 3.
			if (Sys.DEBUG_ON && mm.getMainHero() != null) {
				try {
					g.setColor(0xFF0000FF);
					String text =  "Debug-On 坐标："+mm.getMainHero().x / 16+"->>>"+mm.getMainHero().y / 16;
					Painter.drawString(g, text, 0, 0, 20);
					text = "地图："+mm.map.mapName;
					Painter.drawString(g, text, 0, Global.fontHeight, 20);
				}
				catch (Exception ex) {
					CatLog.printError(ex);
				}
			}
			// Shows free and total heap in kilobytes.
			if (Sys.ALPHA) {
				g.setColor(0xFF0000FF);
				Painter.drawString(g, Runtime.getRuntime().freeMemory() / 1024 +
								   "/" + Runtime.getRuntime().totalMemory() / 1024,
								   0, Global.fontHeight * 2, 20);
			}
			// Log lines start on the fourth text row, below the debug and memory rows.
			if(Sys.ALPHA&&Sys.logString!=null){
					g.setFont(Global.font);
					g.setColor(-1);
					for(int i=0;i<Sys.logString.length;i++){
						if(Sys.logString[i]!=null)
							g.drawString(Sys.logString[i],
								  0 ,
								 Global.fontHeight*(3+i),
									   20);
					}

			}


		}
	}
	 /**
		 * reset rect money
		 */
		public  void resetRect() {
			// Sets both the current and the target edges, so the letterbox jumps straight to full
			// screen with no animation.
			currY = 0;
			currX = 0;
			y = 0;
			x = 0;
			x2 = Global.scrWidth;
			y2 = Global.scrHeight;
			currX2 = x2;
			currY2 = y2;
		}
		/**
		 * 开幕
		 * @param g Graphics
		 */
		public void openshade(Graphics g) {
			// Draws a black panel with three thin strips at its right edge, sliding left 20 pixels
			// a frame until draw_x reaches -sceneWidth.
			g.setColor(0);
			g.fillRect(draw_x, 0, Global.scrWidth-40, Global.scrHeight);
			g.fillRect(Global.sceneWidth-40+draw_x, 0, 10, Global.scrHeight);
			g.fillRect(Global.sceneWidth +draw_x-20, 0, 5, Global.scrHeight);
			g.fillRect(Global.sceneWidth +draw_x, 0, 2, Global.scrHeight);
			// For a sceneWidth of 240 this takes 12 frames, after which OpenShade is cleared.
			if(draw_x>-Global.sceneWidth)
				draw_x-=20;
			else{
				draw_x=0;
				Global.OpenShade=false;
			}

		}
		/**
		 * 闭幕
		 * @param g Graphics
		 */
		public void closeshade(Graphics g) {
			// Mirror of openshade: the panel and its strips follow draw_x rightward 20 pixels a
			// frame until it reaches sceneWidth.
			g.setColor(0);
			g.fillRect(draw_x-Global.scrWidth, 0, Global.scrWidth-40, Global.scrHeight);
			g.fillRect(draw_x-40, 0, 10, Global.scrHeight);
			g.fillRect(draw_x-20, 0, 5, Global.scrHeight);
			g.fillRect(draw_x , 0, 2, Global.scrHeight);
			if(draw_x<Global.sceneWidth)
				draw_x+=20;
			else{
				draw_x=0;
				Global.CloseShade=false;
				// Leaves the screen black, so the subsystem stays hidden until blackScreen(false)
				// is called.
				blackScreen(true);
			}
		}




		private void drawSceneRect(Graphics g) {

			// Each edge moves one pixel toward its target per call and stops once it is equal.
			if (currX < x) {
				currX++;
			}
			else if (currX > x) {
				currX--;
			}
			if (currX2 > x2) {
				currX2--;
			}
			else if (currX2 < x2) {
				currX2++;
			}
			if (currY < y) {
				currY++;
			}
			else if (currY > y) {
				currY--;
			}
			if (currY2 > y2) {
				currY2--;
			}
			else if (currY2 < y2) {
				currY2++;
			}
			// Fills black above currY, below currY2, left of currX and right of currX2; the side
			// bars span only the band between currY and currY2.
			g.setColor(-16777216);
			// 上
			if (currY > 0) {
				g.fillRect(0, 0, Global.scrWidth, currY);
			}
			// 下
			if (Global.scrHeight - currY2 > 0) {
				g.fillRect(0, currY2, Global.scrWidth, Global.scrHeight - currY2);
			}
			if (currY2 - currY > 0) {
				// 左
				g.fillRect(0, currY, currX, currY2 - currY);
			}
			if (currY2 - currY > 0 && Global.scrWidth - currX2 > 0) {
				// 右
				g.fillRect(currX2, currY, Global.scrWidth - currX2, currY2 - currY);
			}
		}


	public void nextNotify() {
		// Takes the oldest queued notification, sends it and starts its timer; with an empty queue
		// it only clears notifing.
		if (Global.notify.size() != 0) {

			Global.notifing = true;
			Notify n = (Notify) Global.notify.elementAt(0);
			n.sendNotify();
			Global.notify.removeElement(n);
			Global.notifyStartTime = System.currentTimeMillis();
		}
		else {
			Global.notifing = false;
		}

	}
	public void drawShock(Graphics g){
		// One call per frame; the caller stops calling once shockRemain reaches 0.
		shockRemain--;
		if(shockUp){
			shockY-=2;
			if(shockY<-shockLimit)
			{
				shockUp=false;
				// Flips shockLeft at the top of each swing, so V shakes go the other way each
				// cycle.
				shockLeft=!shockLeft?true:false;
			}
		}else{
			shockY+=shock_displace;
			if(shockType==shockType_V)
			{
				if(shockY>=0)
					shockUp=true;
			}
			else
			{
				if(shockY>shockLimit)
					shockUp=true;

			}
		}
		if(shockType==shockType_V){
			if(shockLeft)
				shockX=(shockUp) ?   shockY:-shockY  ;
			else
				shockX=(shockUp) ?  -shockY:shockY  ;
		}
		// The offset stays on this Graphics for the rest of the frame.
		g.translate(shockX,shockY);


	}

	public void drawSplash(Graphics g){

		// Even and odd remaining counts get the two colours, so the screen flashes between them
		// each frame.
		if (splashRemain % 2 == 0) {
			g.setColor(splashColor);
		}
		else {
			g.setColor(splashColor2);
		}
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		splashRemain--;

	}


	public void drawLoading(Graphics g) {
		// Raises progress by 10 per frame while it is below loadingStop; once at or above it,
		// nothing is drawn. Example: from 0 with loadingStop 100, ten frames reach 100.
		if (loadingProgress < loadingStop) {
			loadingProgress += 10;
		}
		else {
			return;
		}
		g.setColor(0xFADA89);
		// 自动存档完成
		if(Global.issave==1)
			Painter.drawString(g,"自动存储完成！",(Global.scrWidth>>1),(Global.scrHeight>>1),17);
		g.setColor(0xFFFFFF);
		// A random tip is picked once per loading run and kept until progress reaches 100.
		if(!Loadflag){
			tipIndex= Tool.getRandom(Tips.datas.length);
			Loadflag=true;
		}
		// 随机提示文字，自动换行
 		int width = Global.scrWidth;
		int offx=width>>1;
		int offy=(Global.scrHeight>>1)-35;
		int color1 = 0xFF9000;
		int color2 = 0x00ff00;
		Tool.drawStringReplaceLine(g, Tips.datas[tipIndex].name,offx,offy,width,color1,color2,3);
		g.setColor(0x384D7A);
		Painter.drawString(g, "载入中..." + loadingProgress + "%",
						Global.scrWidth -2, Global.scrHeight -2,
						40);
		// At 100, loadingStop is set back to 0 and a new tip will be picked next time; render then
		// stops calling this method.
		if (loadingProgress == 100){
			loadingStop = 0;
			Loadflag=false;
		}



	}




	public void setCurrSys(SubSys subSys, int changeSceneType, boolean clearMem,
		boolean initNew, boolean needChangeBGM) {
		if (Sys.ENABLE_LOG) {
			System.out.print("====SimpleGame.setGameState from" +
							 currSubSys + " ");
		}
		// The old subsystem is recorded before the swap so clear() can be called on it below.
		lastSubSys = currSubSys;
		currSubSys = subSys;
		if (Sys.ENABLE_LOG) {
			System.out.println("====to " + currSubSys);
		}
		// clearMem and initNew are independent, so a subsystem that is already set up can be
		// switched to without init.
		if (clearMem) {
			if (Sys.ENABLE_LOG) {
				System.out.println("====" + lastSubSys + " clear");
			}
			lastSubSys.clear();
		}
		if (initNew) {
			if (Sys.ENABLE_LOG) {
				System.out.println("====" + currSubSys + " init");
			}
			currSubSys.init();
		}

		// -1 means no transition; any other value starts the matching effect in renderScene.
		if (changeSceneType != -1) {
			setChangeScene(changeSceneType);
		}
		else {
			changingScene = false;
		}

		// Music is chosen from the new current subsystem, so the swap must happen before
		// playSound.
		if (needChangeBGM&&Global.enableSound){
			playSound();
		}
		// Clears key state so the press that caused the switch is not handled again by the new
		// subsystem.
		Global.resetKeyState();
	}

	public MediaPlayer player;

	public void stopSound() {
		// Stops and releases the player and drops the reference, so playSound later builds a new
		// one.
		if(player!=null){
			player.stop();
			player.release();
			player = null;
		}

	}

	public void blackScreen(boolean isBlack) {
		black = isBlack;
	}

	public void playSound() {
		// Any running player is released before a new one is made, so only one plays at a time.
		if (player != null){
			player.stop();
			player.release();
			player = null;
		}
		// The track depends on the game, the current subsystem and Global.sound; a null result
		// means no music, and play is skipped.
		player = MediaPlayer.getMediaPlayer(
			this, currSubSys, Global.sound);
		if (player != null){
			player.play();
		}

		if (Sys.ENABLE_LOG) {
			System.out.println("play");
		}
		System.out.println("Global.sound = "+Global.sound);

		// Looping is set after play has started.
		MediaPlayer.setPlayBackLoop(true);

	}



	private void setChangeScene(int state) {
		changeState = state;
		changingScene = true;

		// Each effect gets its start value: the block size shrinks from 40, the shrinking arc from
		// 72 degrees, and the growing arc from 0.
		switch (state) {
			case CHANGE_BLOCK:
				blockCounter = 40;
				break;
			case CHANGE_ROLL_SUB:
				rollCounter = 72;
				break;
			case CHANGE_RANDOM_RECT:
				createRects();
				break;
			case CHANGE_ROLL_ADD:
				rollCounter = 0;
				break;
		}

	}


	private void createRects() {
		int[] sizes = {
			Global.scrWidth / blockLen, Global.scrHeight / blockLen};
		// The grid is scrWidth/blockLen by scrHeight/blockLen; integer division drops partial
		// tiles, so 240x320 gives 10 by 13 tiles.
		rect = (Rectangle[][]) Array.newInstance(Rectangle.class, sizes);
		for (int i = 0; i < rect.length; i++) {
			for (int j = 0; j < rect[i].length; j++) {
				rect[i][j] = new Rectangle();
				rect[i][j].x = blockLen * i;
				rect[i][j].y = blockLen * j;
				// Each tile gets its own starting x and y velocity from the random numbers.
				rect[i][j].width = (Tool.getRandom() % 10 - 5);
				rect[i][j].height = (Tool.getRandom() % 10 - 5);
			}
		}
		// The current frame is rendered into buf so the tiles can be cut from it.
		buf = Image.createImage(Global.scrWidth, Global.scrHeight);
		render(buf.getGraphics());
	}

	private void renderScene(Graphics g) {
		switch (changeState) {
			case CHANGE_BLOCK:
				// The counter drops by 2 from 40, so the effect lasts 20 frames before
				// changingScene is cleared.
				if (blockCounter > 0) {
					blockCounter -= 2;
				}
				else {
					changingScene = false;
				}
				g.setColor(-16777216);
				for (int i = 0; i < (Global.scrWidth / 40 + 1); i++) {
					for (int j = 0; j < (Global.scrHeight / 40 + 1); j++) {
						// Black squares of size blockCounter sit centred in each 40-pixel cell: at
						// 30 the offset is (40-30)>>1 = 5. The extra row and column cover screen
						// sizes that are not a multiple of 40.
						g.fillRect(i * 40 + ((40 - blockCounter) >> 1),
								   j * 40 + ((40 - blockCounter) >> 1),
								   blockCounter, blockCounter);
					}
				}
				break;
			case CHANGE_ROLL_SUB:
				// The sweep drops by 3 degrees a frame from 72, so 24 frames.
				if (rollCounter > 0) {
					rollCounter -= 3;
				}
				else {
					changingScene = false;
				}
				g.setColor(-16777216);
				int left = Global.scrWidth - 640 >> 1;
				int top = Global.scrHeight - 640 >> 1;
				// Five arcs 72 degrees apart on a 640-pixel circle centred on the screen; at 72
				// degrees each they cover all 360, and they shrink as rollCounter falls.
				for (int i = 0; i < 5; i++) {
					g.fillArc(left, top, 640, 640,
							  162 - rollCounter + i * 72,
							  rollCounter);
				}
				break;
			case CHANGE_RANDOM_RECT:
				int minY = Integer.MAX_VALUE;
				// Each tile is clipped to its current square and drawn from buf shifted by its
				// grid origin, so it carries its own part of the snapshot.
				for (int i = 0; i < rect.length; i++) {
					for (int j = 0; j < rect[i].length; j++) {
						Rectangle r = rect[i][j];
						g.setClip(r.x, r.y, blockLen, blockLen);
						g.drawImage(buf, rect[i][j].x - blockLen * i,
									rect[i][j].y - blockLen * j, 20);
						r.x += r.width;
						r.y += r.height;
						// Adding 1 to the vertical velocity every frame works like gravity, so
						// tiles end up falling.
						r.height++;
						minY = Math.min(r.y, minY);

					}
				}
				// The effect ends once every tile's top is below the screen; the snapshot and
				// tiles are then dropped.
				if (minY > Global.scrHeight) {
					changingScene = false;
					buf = null;
					for (int i = 0; i < rect.length; i++) {
						for (int j = 0; j < rect[i].length; j++) {
							rect[i][j] = null;
						}
					}
				}
				break;
			case CHANGE_ROLL_ADD:
				// Grows 3 degrees a frame from 0 to 72, 24 frames, with the arcs starting at 90
				// plus multiples of 72.
				if (rollCounter < 72) {
					rollCounter += 3;
				}
				else {
					changingScene = false;
				}
				g.setColor(-16777216);
			    left = Global.scrWidth - 640 >> 1;
				top = Global.scrHeight - 640 >> 1;
				for (int i = 0; i < 5; i++) {
					g.fillArc(left, top, 640, 640,
							  90 + i * 72,
							  rollCounter);
				}
				break;
		}
	}
	private static int maxLine = 2;
	/** 对话框当前页第一行在 Global.textMsg 中的行号 */
	private int startLine;
	public static int spacerY = 5;
	/**
	 * Computed once when the class loads, using maxLine's starting value of 2; a fontHeight of 16
	 * gives 16*2 + 5*2 = 42.
	 */
	public static int boxHeight = Global.fontHeight *
	 maxLine + spacerY * 2;
	 public static int spacerX = 25;
	private int payType;
	private FontImage fontimage;
	private void drawScript(Graphics g) {
		if (Global.isTextBoxActive) {
			// The portrait's areas are reset each frame, so text goes back to the default spot
			// when there is no icon.
			simColl=null;
			try{


			if(msgIcon!=null ){
				if (iconLoc == ICON_RIGHT) {
					msgIcon.playAction(msgIcon.currActionId, -1);
					msgIcon.paint(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
				}
				else  if (iconLoc == ICON_LEFT) {
					msgIcon.playAction(msgIcon.currActionId, -1);
					msgIcon.paint(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
				}
				// Both icon positions draw at the screen centre, and the face frame's areas are
				// offsets from that centre.
				simColl=msgIcon.getFrame(ScFuncLib.s_showMsgBoxFace).getCollisionAreas();
			}
			} catch (Exception e) {
				System.out.println("//默认第零帧 对话描述文字  错误");
			}
			// Without a portrait area the text takes the bottom margins of the choice box.
			int textX=spacerX, textY=Global.scrHeight - boxHeight + spacerY;
			if(simColl!=null && simColl.length>0){
				textX=(Global.scrWidth>>1)+simColl[0].x;
				textY=(Global.scrHeight>>1)+simColl[0].y;
			}
			int msgLen=Global.scrWidth-textY*2;
			drawMsg(g, textX, textY, msgLen, boxHeight - textY * 2);
		}
		else if (Global.isChoiceActive) {
			drawMsg(g, spacerX, Global.scrHeight - boxHeight + spacerY,
					Global.scrWidth, boxHeight - spacerY * 2);
			Painter.drawString(g, Global.choiceSelect1,
							spacerX, Global.scrHeight - spacerY, 36);
			Painter.drawString(g, Global.choiceSelect2,
					Global.scrWidth - spacerX, Global.scrHeight - spacerY, 40);

		}
		else if (Global.isListBoxActive) {
			drawList(g);
		}
		else if (Global.isStoryScreenActive) {
			g.setColor(-16777216);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			drawStoryScreen(g);
		}

	}

	private void drawList(Graphics g) {
		// The box is tall enough for the message lines, the items and one spare line, and is
		// centred vertically.
		int listHeight = (Global.textMsg.length + Global.listBoxMsg.length + 1)
						 * Global.fontHeight;
		// maxLine is widened so drawMsg shows every message line in the list, then set to 3
		// afterwards.
		maxLine = Global.textMsg.length;
		drawMsg(g, (Global.scrWidth>>3)+spacerX, (Global.scrHeight - listHeight >> 1) + spacerY,
				(Global.scrWidth>>2)*3, listHeight - spacerY * 2);
		maxLine = 3;
		for (int i = 0; i < Global.listBoxMsg.length; i++) {
			// The selected index is read from the script variable each time, so script and input
			// stay in step.
			int value = ScFuncLib.getConst(ScGlobalVars.vars[2]).getValue();
			if (value == i) {
				g.setColor(-65536);
			}
			else {
				g.setColor(-1);
			}
			Painter.drawString(g, Global.listBoxMsg[i], Global.scrWidth >> 2,
							   (Global.scrHeight - listHeight >> 1) +
							   Global.fontHeight / 2 +
							   (Global.textMsg.length + i) * Global.fontHeight,
							   20);

		}
	}




	private void drawStoryScreen(Graphics g) {
		g.setColor(-1);

		for (int indexIntoArray = 0; indexIntoArray < Global.textMsg.length; indexIntoArray++){
			// Only lines whose y lies between storyFontMinY and the screen bottom are drawn.
			if (Global.storyY + g.getFont().getHeight() * indexIntoArray > storyFontMinY &&
				Global.storyY +
				g.getFont().getHeight() * indexIntoArray < Global.scrHeight) {
				Painter.drawString(g,
					Global.textMsg[indexIntoArray],
					Global.storyX,
					Global.storyY+g.getFont().getHeight()*indexIntoArray,
					20
				);
			}
		}
		if (storyScreen != null) {
			storyScreen.playAction(0, -1);
			storyScreen.paint(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
		}
		// With a limit of 2 the text moves every second frame.
		storyScrollSpeedDelay = (storyScrollSpeedDelay + 1) %
								storyScrollSpeedDelayLimit;
		if (storyScrollSpeedDelay == 0) {
			Global.storyY -= storyScrollSpeed;
		}


		// The story closes once the bottom of the last line has passed above storyFontMinY.
		if (Global.storyY + Global.textMsg.length * g.getFont().getHeight() <
			storyFontMinY) {
			hideStoryScreen();
		}
		g.setColor(-1);
		Painter.drawString(g, "跳过", Global.scrWidth,
						   Global.scrHeight, 40);

	}

	private void hideStoryScreen() {
		Global.isStoryScreenActive = false;
		if (storyScreen != null) {
			storyScreen.clear();
			storyScreen = null;
		}
	}

	private void drawMsg(Graphics g, int x, int y, int width, int height) {
		// One more character is revealed each frame; the loop returns as soon as drawedSum reaches
		// drawNum.
		drawNum++;
		g.setColor(-1);
		int offx = x;
		int offy = y;
		int fontHeight = g.getFont().getHeight();
		int drawedIndex = 0;
		int drawedSum = 0;
		// drawedIndex becomes the index, in the whole message, of this page's first character, so
		// the colour marks line up with the text.
		for (int i = 0; i < startLine; i++){
			drawedIndex += Global.textMsg[i].length();
		}
		// The colour for text before the first character on the page is the last mark at or before
		// it. Example: marks {5,12}, page starting at 8: the first mark above 8 is 12, at k=1, so
		// colorArray[0] is used.
		if (Global.colorLoc.length == 0) {
			g.setColor(0xFFFFFF);
		}
		else if (drawedIndex <=
				 Global.colorLoc[Global.colorLoc.length - 1]) {
			for (int k = 0; k < Global.colorLoc.length; k++) {
				if (drawedIndex < Global.colorLoc[k]) {
					// Text before the first colour mark keeps the default white.
					if (k > 0) g.setColor(Global.colorArray[k - 1]);
					break;
				}
			}
		}
		else {
			g.setColor(Global.colorArray[Global.colorLoc.length - 1]);
		}
		// Draws at most maxLine lines from startLine.
		for (int i = startLine;
			 i < Global.textMsg.length && i < startLine + maxLine; i++){

			for (int j = 0; j < Global.textMsg[i].length(); j++) {
				// When a character is at a colour mark, its colour is switched before drawing.
				for (int k = 0; k < Global.colorLoc.length; k++) {
					if (drawedIndex == Global.colorLoc[k]) {
						g.setColor(Global.colorArray[k]);
						break;
					}
				}
				char c = Global.textMsg[i].charAt(j);
				// 'X' 不绘制，只把颜色重置为白色
				if(c!='X'){
					g.drawChar(c, offx, offy, 20);
				}else{
					g.setColor(0xffffff);
				}
				offx += g.getFont().charWidth(c);
				drawedIndex++;
				drawedSum++;

				// drawedSum counts only this page's characters, so reveal limits apply per page.
				if (drawedSum == drawNum) {
					return;
				}
			}
			offx = x;
			offy += fontHeight;
		}


	}

	@Override
	public void logic(){
		// While a payment is pending, only the payment result is polled and the game does not
		// advance.
		if(smsRun){
			smsLogic();
			return;
		}
		if (this.isPaused()) return;
		if (Global.isTextBoxActive || Global.isListBoxActive||Global.isStoryScreenActive) {
			logicScriptAgent();
		}else{
			// The script keeps running unless a blocking notification is on screen.
			if(!Global.notifing||Global.currNotify==null||!Global.currNotify.blocking){
				parser.run();
			}
		}
		checkLogic();
	}

	public void checkLogic(){
		// No subsystem logic runs during loading or a scene transition.
		if(loadingProgress<100) return ;
		if(changingScene) return;
		// A blocking notification waits for a touch in area 4 or Confirm before the next one, and
		// the subsystem is held until then.
		if (Global.notifing&&Global.currNotify != null&&Global.currNotify.blocking) {
			if (Tool.pointInRect(4) || Global.Confirm()) {
				nextNotify();
				Global.resetKeyState();
			}
		}
		else {
			currSubSys.logic();
		}
	}

	private void logicScriptAgent() {
		if(Global.isTextBoxActive){
			if (Tool.pointInRect(4)||Global.Fire()) {
				  // A page counts the characters of its first two lines.
				  int screenNum = Global.textMsg[startLine].length();
				  if (Global.textMsg.length > startLine + 1) {
					    screenNum += Global.textMsg[startLine + 1].length();
				  }
				  // The first press reveals the whole page at once; a later press turns the page
				  // or, on the last page, closes the box and frees the portrait.
				  if (drawNum < screenNum) {
					    drawNum = screenNum;
				  }else {
					  if (startLine + maxLine >= Global.textMsg.length) {
						    startLine = 0;
						 if(msgIcon!=null){
							 msgIcon.clear();
							 msgIcon = null;
						 }

						 Global.isTextBoxActive = false;
					  }else {
						  drawNum = 0;
						  startLine += maxLine;
						  if (Sys.ENABLE_LOG) {
							    System.out.println("nextLine maxline=" + maxLine + " start=" + startLine);
						  }
					  }
				  }
			}else if(Global.RightCmd()){
					startLine = 0;
					if(msgIcon!=null){
						msgIcon.clear();
						msgIcon = null;
					}
					Global.isTextBoxActive = false;
			}

		}else if(Global.isStoryScreenActive){
			if (Global.Cancel()) {
				hideStoryScreen();
			}else {
				// Every frame without Cancel sets the scroll speed to 2.
				storyScrollSpeed = 2;
			}

		}else if(Global.isListBoxActive){
			Const con = ScFuncLib.getConst(ScGlobalVars.vars[2]);
			if (Global.Up()) {
				// Adding the length before the step keeps the index in range: with 3 items, up
				// from 0 gives (0+3-1)%3 = 2 and down from 2 gives (2+3+1)%3 = 0.
				con.setValue((con.getValue() + Global.listBoxMsg.length - 1) %
							 Global.listBoxMsg.length);
			}else if (Global.Down()) {
				con.setValue((con.getValue() + Global.listBoxMsg.length + 1) %
							 Global.listBoxMsg.length);
			}else if (Global.Fire()) {
				Global.isListBoxActive = false;
			}

		}
		// Key state is cleared each tick so a held key acts only once.
		Global.resetKeyState();
	}

	@Override
	public void stop() {
		platform.exit();
	}

	@Override
	public void setPlatform(Platform platform) {
		this.platform = platform;
	}

	@Override
	public void repaint() {
		// serviceRepaints makes the repaint finish before this returns.
		platform.repaint();
		platform.serviceRepaints();
	}

	@Override
	public void pause() {
		// Music stops on pause and is rebuilt by playSound on resume.
		if (Global.enableSound) {
			stopSound();
		}
		paused = true;

	}
	@Override
	public boolean isPaused() {
		return paused;

	}

	@Override
	public void resume() {
		if( Global.enableSound ) {
			playSound();
		}
		paused = false;
	}

	@Override
	public void clear(){

	}

	@Override
	public void init() {

	}
	/**
	 * 绘制字体阴影
	 * @param s String
	 * @param x int
	 * @param y int
	 * @param anchor int
	 * @param g Graphics
	 * @param color1 int
	 * @param color2 int
	 * @param num int
	 */
	public static final void  drawStringX(String s, int x, int y, int anchor,
										  Graphics g, int color1,
										  int color2, int num) {
		int color = g.getColor();
		// Four one-pixel offsets: up, down, left, right; num picks how many of them get the
		// outline, so it must be at most 4.
		final int[][] pixel = new int[4][];
		pixel[0] = new int[2];
		pixel[0][1] = -1;

		pixel[1] = new int[2];
		pixel[1][1] = 1;

		pixel[2] = new int[2];
		pixel[2][0] = -1;

		pixel[3] = new int[2];
		pixel[3][0] = 1;

    // The outline copies go first in color1, then the text in color2 on top, and the caller's
    // colour is restored.
    if (num > 0) {
                g.setColor(color1);
                for (int i = 0; i < num; i++) {
                    g.drawString(s, pixel[i][0] + x, pixel[i][1] + y, anchor);
                }
            }
            g.setColor(color2);
        g.drawString(s, x, y, anchor);
        g.setColor(color);
    }

	private void smsLogic(){
		Global.noneActiveScript = true;
		// -1 leaves smsRun set so the next tick polls again; any value with no case also keeps
		// polling but still clears keys.
		switch (GGameScreen.paymentResult) {
		case -1:
			return;
		case 0:
		case 1:
		case 3:
		case 4:

			switch(sms_id){
			case 3://无限复活ID

				// For id 3, when the map manager's state is 1, this goes back to the cover without
				// clear or init and plays the looping title track.
				if (mm.state == 1) {
						mm.map.delmapdata();
						mm.game.cover.init();
						mm.game.setCurrSys(mm.game.cover, -1, false, false, true);
						mm.heroes[0].act_state = 0;
						mm.state = 0;
						MediaPlayer.setPlayBackLoop(true);
						Global.sound="0.mid";
						// Cover state 2 is used when none of the three save slots exist, state 3
						// otherwise.
						if(!Global.rmsExists[0]&&!Global.rmsExists[1]&&!Global.rmsExists[2]){
							mm.game.cover.state=2;

						}else{
							mm.game.cover.state=3;
						}
						mm.heroes[0].speed = 8;
						Global.notifing = false;
						Global.currNotify = null;
						Sys.MODE_DEAD=false;
						mm.heroes[0].isrelive = false;

						Global.resetKeyState();
				}
				break;
			default:
				break;
			}

			// Ends polling and drops the payment screen.
			smsRun=false;
			smsScreen=null;
			break;
		case 2:
		case 5:

			// The sms_save index matches the purchase id in this branch.
			switch(sms_id){
			case 0://地图新
				sms_save[0]=true;
				mm.map.loadMap("203", 7, 9, false, true);
				break;
			case 1://金钱
				sms_save[1]=true;
				Global.money+=20000;
				break;
			case 2://大炸弹
				sms_save[2]=true;
				if(Global.propnum[2]==0){
					Global.propnum[2]=1;
				}
				break;
			case 3://复活
				sms_save[3]=true;
				break;
			case 4://攻击
				//攻击力加5级
				sms_save[4]=true;
				// Each weapon level goes up by 5 and is capped at 21: level 18 becomes 21.
				for(int i=0;i<Global.AlevelWeapon.length;i++){
					Global.AlevelWeapon[i]+=5;
					if(Global.AlevelWeapon[i]>=21){
						Global.AlevelWeapon[i]=21;
					}
				}


				// Each weapon's bonus comes from its own upgrade table at index level-1, so levels
				// must be at least 1; attpower ends up with the last weapon's bonus.
				for (int i = 0; i < Global.AlevelWeapon.length; i++) {
	  						switch (i) {
							case 0:
								Global.walkHero.attpower = WeaponUpgrade.datas_0[Global.
									AlevelWeapon[i] - 1].addAttack;
								Global.WeaponAtt[i] = Global.walkHero.attpower +
									WeaponName.datas[i].attack;
							break;
							case 1:
								Global.walkHero.attpower = WeaponUpgrade.datas_1[Global.AlevelWeapon[i] -
									1].addAttack;
								Global.WeaponAtt[i] = Global.walkHero.attpower +
									WeaponName.datas[i].attack;
	  							break;
							case 2:
								Global.walkHero.attpower = WeaponUpgrade.datas_2[Global.AlevelWeapon[i] -
									1].addAttack;
								Global.WeaponAtt[i] = Global.walkHero.attpower +
									WeaponName.datas[i].attack;
	  							break;
							case 3:
								Global.walkHero.attpower = WeaponUpgrade.datas_3[Global.AlevelWeapon[i] -
									1].addAttack;
								Global.WeaponAtt[i] = Global.walkHero.attpower +
									WeaponName.datas[i].attack;
	  							break;
							}

				}

				break;
			case 5://大气弹
				sms_save[5]=true;
				break;
			case 6://无敌
				sms_save[6]=true;
				Sys.MODE_UNDEAD=true;
				break;
			}
			// The game is saved after any grant so the purchase persists.
			save.saveGamePublic();
			ScFuncLib.showInfo("请及时保存游戏", true);
			smsRun=false;
			smsScreen=null;
			break;

		}
		Global.resetKeyState();
	}
	public void jiFei(int id){


		// Maps purchase ids 0 to 6 to billing codes; any other id sends an empty code.
		String feeId="";
		switch(id){
		case 0://正版
			feeId="000";
			break;
		case 1://无敌
			feeId="006";
			break;

		case 2://大气弹
			feeId="005";
			break;
		case 3://复活
			feeId="003";
			break;
		case 4://攻击
			feeId="004";
			break;
		case 5://大炸弹
			feeId="002";
			break;
		case 6://金钱
			feeId="001";
			break;
		 }
		// The callback reads this field when it fires, so it handles the latest id set here, not
		// one captured at call time.
		payType=id;
        GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() {
			public void onResult(int resultCode, String billingIndex,
								 Object obj) {
				// Result code 1 grants the item and any other code goes to FailGame.
				if (1 == resultCode) {
					SuccessGame(payType);
				} else {
					FailGame(payType);
				}
			}
		};
		GameInterface.doBilling(ShanZhaiActivity.getInstance(), true, true, feeId, null, billingCallback);
		System.out.println("开始计费=============="+feeId);

	}


	public void smssaverms(){

		try {
			// Opened without create, so a missing store throws, and the exception is printed and
			// ignored.
			RecordStore rs = RecordStore.openRecordStore("sms", false);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream (bos);
			for(int i=0;i<sms_save.length;i++){
				dos.writeBoolean(sms_save[i]);
			}
			byte[] data = bos.toByteArray();
			// All seven flags are kept in a single record: added the first time, then overwritten
			// as record 1.
			if (rs.getNumRecords ()==0) {
				rs.addRecord(data , 0, data.length );
			} else {
				rs.setRecord(1, data , 0, data.length );
			}
			dos.close();
			bos.close();
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void pointerPressed(int x, int y){
		// During story and choice screens the press is only stored in pointerX and pointerY;
		// otherwise it goes to the subsystem.
		if(Global.isStoryScreenActive||Global.isChoiceActive){
			pointerX=x;
			pointerY=y;
		}else{
			currSubSys.pointerPressed(x, y);
		}

	}
	@Override
	public void pointerReleased(int x, int y){

		if (Global.isStoryScreenActive||Global.isChoiceActive) {
			pointerX = -1;
			pointerY = -1;
		}else{
			currSubSys.pointerReleased(x, y);
		}

	}
	@Override
	public void pointerDragged(int x, int y){
	if(Global.isStoryScreenActive||Global.isChoiceActive){
		// Drags are ignored while the system, shop, master or gate info screen is current.
		if(!( (currSubSys==sysinfo)||(currSubSys==smsshop)||(currSubSys==mastinfo)||(currSubSys==gainfo))){
			pointerX=x;
			pointerY=y;

		}

	}else{
		if(!( (currSubSys==sysinfo)||(currSubSys==smsshop)||(currSubSys==mastinfo)||(currSubSys==gainfo))){
			currSubSys.pointerDragged(x, y);
		}
	}

	}
	///////////////////////////计费接口
	public void FailGame(int payType) {
		// Only purchase id 3 does anything on failure, and only while MapManager.isfuhuoJiFei is
		// set.
		switch(payType){
		case 3:
			//无限复活ID
			if(MapManager.isfuhuoJiFei){
					mm.map.delmapdata();
					mm.game.cover.init();
					mm.game.setCurrSys(mm.game.cover, -1, false, false, true);
					mm.heroes[0].act_state = 0;
					mm.state = 0;
					MediaPlayer.setPlayBackLoop(true);
					Global.sound="0.mid";
					if(!Global.rmsExists[0]&&!Global.rmsExists[1]&&!Global.rmsExists[2]){
						mm.game.cover.state=2;

					}else{
						mm.game.cover.state=3;
					}
					mm.heroes[0].speed = 8;
					Global.notifing = false;
					Global.currNotify = null;
					Sys.MODE_DEAD=false;
					mm.heroes[0].isrelive = false;

					Global.resetKeyState();
					MapManager.isfuhuoJiFei=false;
			}
			break;

		default:
			return ;
		}
	}
	public void SuccessGame(int payType) {
		switch(payType){
		// The payType to sms_save mapping differs from smsLogic: 1 sets flag 6, 2 sets 5, 5 sets 2
		// and 6 sets 1.
		case 0://正版
			sms_save[0]=true;
			// With AlevelHp 3, max HP goes up by 20 and 200 money is taken.
			Global.walkHero.hp[1]+=(Global.AlevelHp-1)*10;
			Global.money-=(Global.AlevelHp-1)*100;
			Global.notify.addElement(
					new InfoNotify("升级成功", true));
			break;
		case 1://无敌
			sms_save[6]=true;
			Sys.MODE_UNDEAD=true;
			ScFuncLib.showInfo("购买成功", false);
			break;
		case 2://大气弹
			sms_save[5]=true;
			ScFuncLib.showInfo("购买成功", false);
			break;
		case 3://复活
			sms_save[3]=true;
			mm.fuhuo();
			MapManager.isfuhuoJiFei=false;
			ScFuncLib.showInfo("购买成功", false);
			break;
		case 4://攻击
			sms_save[4]=true;

			// Same weapon level raise and bonus update as in smsLogic.
			for(int i=0;i<Global.AlevelWeapon.length;i++){
				Global.AlevelWeapon[i]+=5;
				if(Global.AlevelWeapon[i]>=21){
					Global.AlevelWeapon[i]=21;
				}
			}

			for (int i = 0; i < Global.AlevelWeapon.length; i++) {
	  						switch (i) {
							case 0:
								Global.walkHero.attpower = WeaponUpgrade.datas_0[Global.
	  								AlevelWeapon[i] - 1].addAttack;
								Global.WeaponAtt[i] = Global.walkHero.attpower +
	  								WeaponName.datas[i].attack;
							break;
							case 1:
								Global.walkHero.attpower = WeaponUpgrade.datas_1[Global.AlevelWeapon[i] -
	  								1].addAttack;
								Global.WeaponAtt[i] = Global.walkHero.attpower +
	  								WeaponName.datas[i].attack;
	  							break;
							case 2:
								Global.walkHero.attpower = WeaponUpgrade.datas_2[Global.AlevelWeapon[i] -
	  								1].addAttack;
								Global.WeaponAtt[i] = Global.walkHero.attpower +
	  								WeaponName.datas[i].attack;
	  							break;
							case 3:
								Global.walkHero.attpower = WeaponUpgrade.datas_3[Global.AlevelWeapon[i] -
	  								1].addAttack;
								Global.WeaponAtt[i] = Global.walkHero.attpower +
	  								WeaponName.datas[i].attack;
	  							break;
							}

				}
			ScFuncLib.showInfo("购买成功", false);
			break;
		case 5://大炸弹
			sms_save[2]=true;
    		if(Global.propnum[2]==0){
    			Global.propnum[2]=1;
    		}
    		ScFuncLib.showInfo("购买成功", false);
			break;
		case 6://金钱
			sms_save[1]=true;
			Global.money+=20000;
			ScFuncLib.showInfo("购买成功", false);
			break;
		}
		// Saving runs after each purchase type, and also after an id with no case.
		save.saveGamePublic();
	}





}
