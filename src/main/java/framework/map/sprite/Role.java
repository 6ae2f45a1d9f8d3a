/*
 * A map sprite that draws its animation, steps toward queued pixel offsets each tick and chooses
 * new offsets by its move style. Offsets come from path waypoints requested through entity, from
 * the target's recorded trail, or from one-tile left/right steps. move() is the per-tick driver.
 * It applies one speed-sized step per axis, records the trail for followers, replays the
 * animation, calls autoMove to queue the next offset and then refreshes xTile/yTile. moveX/moveY,
 * path/pIndex and isMoving are the state shared by these steps. setTarget creates the target's
 * trail only if the follow style is already set, so setMoveStyle must come first.
 */
package framework.map.sprite;

import framework.Global;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.util.Painter;
import framework.util.Rectangle;
import framework.util.Tool;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * <p><strong>功能</strong>：角色精灵，具有智能移动能力和动画能力的精灵</p>
 * <p><strong>设置</strong>：init(int)</p>
 */

public class Role extends Block implements RoleType,IntelligentMove,Direction{
	/**
	 * Emotion codes passed to showEmo and kept in emo; the values are not in name order (ANGRY is
	 * 2, LOVE is 3).
	 */
	public static final int QUES		= 0;
	public static final int TANHAO		= 1;
	public static final int LOVE		= 3;
	public static final int ANGRY		= 2;
	public static final int DOTDOT		= 4;
	public static final int HAPPY		= 5;
	public static final int HAN			= 6;
	public static final int CRY			= 7;

	public static final int TODO		= 1;
	public static final int DONE		= 2;
	public static final int EXT_TODO	= 3;
	public static final int EXT_DONE	= 4;
	
	public Entity entity;
	public boolean showEmo;
	public int emo;

	/**
	 * Static, so one value is shared by every Role.
	 */
	public static boolean s_gameMode =false;
	public static boolean s_onlyAttack2=false;

	public short[] countnum = new short[10];
	/**
	 * ag is the body animation used for drawing and collision frames; clear releases all three.
	 */
	public Playerr ag,emoAg,stateAg;
	public int[] movement=new int[2];
	/**
	 * Set by move on any tick in which at least one axis stepped.
	 */
	public boolean roleMoved;
	
	/**
	 * Half-extents returned as signed offsets by getCollideX/getCollideY.
	 */
	protected int areaX = 4 , areaY = 4;//精灵碰撞监测范围
	private int lastAction;
	private boolean collidable = true;
	/**
	 * Pixels per move step; it also divides tileWH to cap the trail length.
	 */
	private int speed = 10;//移动距离
	
	public int randomProb = 10;
	public int direct = RIGHT;
	

	public String name;
	
	//精灵移动相关参数
	public boolean notifyChangedTile = true;
	/**
	 * Tile of the top-left x,y (not the bottom y), maintained by updateTile.
	 */
	public int xTile,yTile;
	
	/**
	 * Margin added to oneMove when testing whether a step leaves the current tile.
	 */
	private int collideArea = 4;
	/**
	 * Maximum horizontal distance from baseX that moveMonster will wander.
	 */
	protected int moveArea = 32;
	private int moveStyle;
	/**
	 * Set by setLocation and setMoveStyle to the position at that moment.
	 */
	protected int baseX,baseY;//基准位置 
	/**
	 * Remaining pixel offset still to travel; move reduces it by speed per tick, so it reaches
	 * exactly zero only when it is a multiple of speed.
	 */
	public int moveX;
	public int moveY;
	/**
	 * Pixels queued by one moveLeft/moveRight call, chosen per style in setMoveStyle.
	 */
	public int oneMove;
	/**
	 * True while an offset remains after the step; most styles wait for it to be false before
	 * picking the next move.
	 */
	protected boolean isMoving;
	
	/**
	 * Waypoints packed as tile column in the low 16 bits and tile row in the high 16 bits; pIndex
	 * is the next one to take.
	 */
	public int[] path;
	public int pIndex;
	
	/**
	 * Half-size of the square box used by inEyesight for chasing; goawayEyeSight is the same for
	 * avoiding.
	 */
	public int closeupEyeSight;
    public int goawayEyeSight;
	
	//链表
	public Role pre;//前向
	public Role next;//后向
	//链表跟随，
	public Role target;
	/**
	 * Trail of this role's own positions, oldest first, filled only while targeted. If tileWH were
	 * 32 and speed 8, adding a fifth entry drops the first, so four remain and a follower lags
	 * about one tile behind.
	 */
	public Vector lastLocX;
	public Vector lastLocY;
	public boolean targeted;
	
	//effect
	public int state;
	public int status;
	
	/**
	 * map and entity are stored before init runs.
	 */
	public Role(int id, Role targetRole,Entity entiry,PMap map){
		setTarget(targetRole);
		this.entity=entiry;
		this.map=map;		
		init(id);
	}

	/**
	 * x and y are the view offset subtracted from world coordinates. Only the left-facing branch
	 * flips the body, and only it draws the debug path.
	 */
	public void paint(Graphics g, int x, int y) {
		if(direct == LEFT){
			if (isVisible()) {
				drawBodyFlipX(g,x,y);
				if(Sys.DEBUG_ON){
					g.setColor(0x00ff00);
					// The debug tile highlight is 2 px larger on each side here than in the other
					// branch.
					g.fillRect(xTile * PMap.tileWH - x - 2,yTile * PMap.tileWH - y - 2,PMap.tileWH + 4,PMap.tileWH + 4);
				}
				if (Sys.DEBUG_ON && path != null) {
					g.setColor(0xff0000);
					for (int i = 0; i < path.length - 1; i++) {
						// Decodes each packed waypoint to the pixel centre of its tile.
						int nextx = (path[i] & 0xffff) * PMap.tileWH + (PMap.tileWH >> 1);
						int nexty = (path[i] >>> 16) * PMap.tileWH + (PMap.tileWH >> 1);
						int nnextx = (path[i + 1] & 0xffff) * PMap.tileWH + (PMap.tileWH >> 1);
						int nnexty = (path[i + 1] >>> 16) * PMap.tileWH + (PMap.tileWH >> 1);
						g.drawLine(nextx - x, nexty - y, nnextx - x, nnexty - y);
					}
				}
			}
		}else{
			if(isVisible()){
				drawBody(g,x,y);
				if (Sys.DEBUG_ON) {
					g.setColor(0x00ff00);
					g.fillRect(xTile * PMap.tileWH - x,yTile * PMap.tileWH - y,PMap.tileWH,PMap.tileWH);
				}
			}
		}
	}
	

	public void drawBody(Graphics g,int x,int y){
		// The animation is anchored at this role's x and bottom line, shifted by the view offset.
		ag.paint(g,this.x - x,getBottomY() - y);
	}
	
	public void drawBodyFlipX(Graphics g,int x,int y){
		ag.paintFlipX(g,this.x - x,getBottomY() - y);
	}
	
	public void showEmo(int emo){
		this.showEmo=true;
		this.emo=emo;
	}

	/**
	 * Rebuilds the body animation if clear released it, then replays the current action with
	 * repeat -1; move calls this every tick.
	 */
	public void playAniState(PMap map) {
		if(ag==null)
			init(id);
	    ag.playAction(ag.currActionId, -1);
	}
	
	public boolean couldSetDirect(){
		// Tests the current direct, not the requested one: once direct is 4 or more, setDirect
		// stops changing it.
		return direct<4;
	}
	
	public int getBottomY(){
		// Foot line (y plus depth), used for drawing and for tile tests when moving.
		return y + depth;
	}

	public int getCollideX(int direction) {
	    return direction == LEFT ? -areaX : areaX;
	}

	public int getCollideY(int direction) {
	    return direction == UP ? -areaY : areaY;
	}

	/**
	 * Example: with moveX 32 and speed 8, each tick adds 8 to x. On the fourth tick moveX hits 0,
	 * isMoving stays false, and autoMove can queue the next step on that same tick.
	 */
	public void move(PMap map) {
		isMoving = false;
		roleMoved = false;
		if (moveX > 0) {
			x += getSpeed();
			moveX -= getSpeed();
			roleMoved = true;
		} else if (moveX < 0) {
			x -= getSpeed();
			moveX += getSpeed();
			roleMoved = true;
		}

		if (moveY > 0) {
			y += getSpeed();
			// Vertical steps re-sort this sprite in the map, passing true when moving down and
			// false when moving up.
			map.sortSpr(this,true);
			moveY -= getSpeed();
			roleMoved = true;
		} else if (moveY < 0) { 
			y -= getSpeed();
			map.sortSpr(this,false);
			moveY += getSpeed();
			roleMoved = true;
		}

		if (moveX != 0 || moveY != 0)
			isMoving = true;

		//记录移动轨迹，供跟随者使用
		if(roleMoved){
			if(targeted){
				lastLocX.addElement(new Integer(x));
				lastLocY.addElement(new Integer(y));
				// Keeps at most tileWH/speed entries, dropping the oldest, which is the one
				// follow() reads.
				if(lastLocX.size() > PMap.tileWH / getSpeed()){
					lastLocX.removeElementAt(0);
					lastLocY.removeElementAt(0);
				}				
			}
			// The focused role moving tells the map to recompute its view offset.
			if(Global.focusNpc == id){
			  	map.needResetOffset = true;
			}
		}
		
		// Animation, then new movement choice, then tile update: updateTile must see this tick's
		// final x,y.
		playAniState(map);
		autoMove(map);
		updateTile();
	}
	
	
	/**
	 * 距離 < 32 & 面向
	 * @param t
	 * @return
	 */
	public boolean closeTo(Role t) {
		// Faces t and is less than 32 pixels away by straight-line distance.
		return faceTo(t) && getDistance(t) < 32;
	}
	
	/**
	 * 面向
	 * @param t
	 * @return
	 */
	public boolean faceTo(Role t) {
		// Compares pixel positions on one axis only; equal coordinates or any other direct value
		// give false.
		switch (direct) {
		case 0: // down
			if (t.y > y) return true;
			break;
		case 1: // up
			if (t.y < y) return true;
			break;
		case 2: // left
			if (t.x < x) return true;
			break;
		case 3: // right
			if (t.x > x) return true;
			break;
		}
		return false;
	}
	
	public boolean towards(Role t) {
		boolean yes=false;
		// A role never counts as facing itself.
		if(t.equals(this)) return yes;
		
		int x = t.xTile;
		int y = t.yTile;

		// Also true when both stand on the same tile.
		if(towards(x,y) || (t.xTile == xTile && t.yTile == yTile)) yes=true;
		return yes;
	}
	
	/**
	 * True when tile (x,y) is the one directly in front. Example: facing up (1) from tile (5,6)
	 * with (5,5) given, y becomes 6 and matches. For other direct values, it is true only on the
	 * same tile.
	 */
	public boolean towards(int x , int y) {
		boolean yes =true;
		if(direct == 1 ){//up
			y++;
		}else if(direct == 0){//down
			y--;
		}else if(direct == 2){//left
			x++;
		}else if(direct == 3){//right
			x--;
		}
		return (this.xTile == x && this.yTile == y)?yes:false;
	}

	public void drawName(Graphics g) {
		// The shift applies after the subtraction. With scrWidth 240 and a 60 px name, the box
		// starts at 85 and is 70 wide, centred on 120.
		Painter.drawRoundBox(g,
				(Global.scrWidth - Global.font.stringWidth(name) >> 1) - 5,
				Global.fontHeight,
				Global.font.stringWidth(name) + 10,
				Global.fontHeight + 10,
				0x7AC8FF,
				0x1184B6
		);
		g.setColor(0xFFFFFF);

		Painter.drawString(g, name, Global.scrWidth >> 1, Global.fontHeight + 5, Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * A negative id leaves name and animation untouched. The animation is created only when ag is
	 * null, and for id 0 only if Global.loadAct is set.
	 */
	public void init(int id) {
		this.id = id;
		
		if(id>-1 ){
			name = Global.npcList[id].name;
			if ((id == 0 && Global.loadAct && ag == null) || (id!=0 && ag==null)) {
				ag = new Playerr(ag, "/rpg/sprite/" + Global.npcList[id].aniFile);
				playAniState(map);
				setRect();
			}
	    }
	}

	public void setRect() {
		// Size is taken from the animation's first rectangle.
		Rectangle rect = ag.getRectangle(0);
		this.width = rect.width;
		this.height = rect.height;
	}

	public void setCollidable(boolean collidable) {
		this.collidable = collidable;
	}	
	public boolean collidable() {
		// An invisible role never collides, whatever the flag says.
		return isVisible() && collidable;
	}
	/**
	 * Empties this role's own trail, so followers stop receiving new points, and cancels pending
	 * steps.
	 */
	public void clearFollowPath(){
		if(lastLocX!=null){
			lastLocX.removeAllElements();
			lastLocY.removeAllElements();
		}
		moveY = moveX = 0;
	}
	/**
	 * Afterwards playAniState or reload rebuilds only the body animation; emoAg and stateAg stay
	 * null.
	 */
	public void clear() {
		if(stateAg!=null){
			stateAg.clear();
			stateAg=null;
		}
		if(emoAg!=null){
			emoAg.clear();
			emoAg=null;
		}
		if(ag!=null){
			ag.clear();
			ag=null;
		}
	}
	public void reload(){
		// Recreates the animation only if ag is null, for example after clear; otherwise it just
		// refreshes the name.
		init(id);
	}
	public boolean isStand() {
		return moveX == 0 && moveY == 0;
	}
	
	/**
	 * Straight-line pixel distance between top-left positions.
	 */
	public int getDistance(Role t) {
		return (int) Tool.sqrt(((x - t.x) * (x - t.x)) + (y - t.y) * (y - t.y));
	}
	/*是否可接觸到*/
	public boolean touchable(Role walker,PMap map){
		// True if any of this role's four orthogonal neighbour tiles is passable for walker.
		return map.canPass(walker, xTile - 1, yTile) 
		|| map.canPass(walker, xTile + 1, yTile)
		|| map.canPass(walker, xTile, yTile - 1) 
		|| map.canPass(walker, xTile, yTile + 1);
	}
	
	private PMap map;
	/**
	 * Snaps x and y down so their offset within the tile is a multiple of the new speed, then
	 * cancels pending steps. Example: tileWH 32, speed 6, x 75 gives 75%32=11, 11%6=5, so x
	 * becomes 70.
	 */
	public void setSpeed(int speed) {
		this.speed = speed;
		if (x % PMap.tileWH % this.speed != 0) {
			x -= x % PMap.tileWH % this.speed;
		}
		if (y % PMap.tileWH % this.speed != 0) {
			y -= y % PMap.tileWH % this.speed;
		}

		moveX = 0;
		moveY = 0;
	}

	public int getSpeed() {
		return speed;
	}

	public void setTarget(Role targetRole) {
		this.target = targetRole;
		// Only followers make the target record a trail; this replaces any trail the target
		// already had.
		if(targetRole!=null && moveStyle == Role.MS_FOLLOW){
			targetRole.lastLocX = new Vector();
			targetRole.lastLocY = new Vector();
			targetRole.targeted = true;
		}
	}

	/**
	 * Hands the pixel destination to entity.request for this role.
	 */
	public void walkTo(int x, int y){
		entity.request(this, x, y);
	}
	
	/**
	 * Scripted horizontal walk on temp_x. It clamps at walkEndX and clears Global.isAutomove on
	 * arrival; any direction other than RIGHT walks left.
	 */
	public void walk(int walkEndX,int walkSpeed){
		if (direct == RIGHT) {
			this.temp_x +=walkSpeed;
			if (this.temp_x>= walkEndX) {
				temp_x = walkEndX;
				Global.isAutomove = false;
			}
			this.x=temp_x;
		}else{//left
			this.temp_x-=walkSpeed;
			if (this.temp_x<= walkEndX) {
				temp_x = walkEndX;
				Global.isAutomove = false;
			}
			this.x=temp_x;
		}
	}
	
	protected void clearWayPoint() {
		moveX = 0;
		moveY = 0;
		path = null;
		pIndex = 0;
	}

	/**
	 * Clears waypoints first so an old path is not resumed under the new style. The follow style
	 * keeps the previous oneMove.
	 */
	public void setMoveStyle(int moveStyle){
		clearWayPoint();
		this.moveStyle = moveStyle;
		switch (this.moveStyle) {
			case Role.MS_AUTOMOVE:
				this.oneMove = this.speed;
		    	break;
			case Role.MS_CHASE:
				this.oneMove = PMap.tileWH;
			    this.closeupEyeSight = PMap.tileWH * 8;
			    break;
			case Role.MS_AVOID:
				this.oneMove = PMap.tileWH;
			    this.goawayEyeSight = PMap.tileWH;
			    break;
			case Role.MS_RANDOM:
				this.oneMove = this.speed;
		    	break;
			case Role.MS_FOLLOW:
				
			    break;
			case Role.MS_MONSTER:
				this.oneMove = PMap.tileWH;
			    break;
		}
		setBaseLoc(x,y);
	}

	protected int getMoveStyle() {
		return moveStyle;
	}

	private void setBaseLoc(int x, int y) {
		this.baseX = x;
		this.baseY = y;
	}
	/**
	 * Teleport: the trail is reset to the single new point, so followers head straight there, and
	 * the wander base moves too.
	 */
	public void setLocation(int x, int y) {
		super.setLocation(x,y);
		updateTile();
		if(lastLocX!=null){
			lastLocX.removeAllElements();
			lastLocY.removeAllElements();
			lastLocX.addElement(new Integer(x));
			lastLocY.addElement(new Integer(y));
		}
		setBaseLoc(x, y);
	}
	protected void updateTile() {
		// Uses the top y, unlike the movement checks, which use getBottomY.
		int xtile = x / PMap.tileWH;
		int ytile = y / PMap.tileWH;
		if (xTile == xtile && yTile == ytile) {
			notifyChangedTile = false;
		} else {
			notifyChangedTile = true;
			xTile = xtile;
			yTile = ytile;
		}
	}

	
	/**
	 * Signed pixel reach of the next step from x: positive for cases 0 and 3, negative for 1 and
	 * 2, and 0 for any other value.
	 */
	private int getAheadDistance(int dir){
		int i=0;
		switch(dir){
			case 0:
				i=oneMove + collideArea;
				break;
			case 1:
				i=-oneMove - collideArea;
				break;
			case 2:
				i=-oneMove - collideArea;
				break;
			case 3:
				i=oneMove + collideArea;
				break;
		}
		return i;
	}
	
	/**
	* 左移	
	*/
	public void moveLeft(PMap map , boolean slide){
	   if(direct != LEFT){
		   direct = LEFT;
	   }else{
		int xtile = x / PMap.tileWH;
		int ytile = getBottomY() / PMap.tileWH;
		int xadd = x % PMap.tileWH;
		int yadd = getBottomY() % PMap.tileWH;
		if(xtile > -1){
		  if(getAheadDistance(LEFT) + xadd < 0){
			if(map.canPass(this, xtile - 1, ytile))//判断是否可通过
			{
				moveX -= oneMove;
			}else if(slide){
			   if(yadd < (PMap.tileWH >> 1) && ytile > 0 
				  && map.canPass(this, xtile - 1, ytile - 1)){
					  moveY -= oneMove;
				   }else if(yadd > (PMap.tileWH >> 1) && ytile < map.tileYSum -1
					&& map.canPass(this,xtile - 1,ytile + 1)){
					moveY += oneMove;
			   }
			}
		  }else if (xtile > 0){
			moveX -= oneMove;
	      }
	     }
		}
	}

	/**
	* 右移
	*/
	public void moveRight(PMap map , boolean slide){
	  if(direct != RIGHT){
		direct = RIGHT;
	   }else{
			int xtile = x / PMap.tileWH;
			int ytile = getBottomY() / PMap.tileWH;
			int xadd = x % PMap.tileWH;
			int yadd = getBottomY() % PMap.tileWH;
			if(xtile < map.getColumns() ){		
				if(getAheadDistance(RIGHT) + xadd < PMap.tileWH){
					moveX += oneMove;
				}else{
					if(map.canPass(this,xtile + 1,ytile)){
						moveX += oneMove;
					}else if(slide){
						if(yadd < (PMap.tileWH >> 1) && ytile > 0 
									&& map.canPass(this,xtile + 1,ytile - 1)){
									moveY -= oneMove;
						}else if(yadd > (PMap.tileWH >> 1) && ytile < map.tileYSum -1  
								&& map.canPass(this,xtile + 1,ytile + 1)){
								moveY += oneMove;
						}
					}
				}
			}
	    }
	}


	public void moveDown(PMap map,int temp_y){
	}

	/**
	 * Moves immediately in speed-sized steps, stopping at the first impassable tile. A negative
	 * distance moves left while still facing 3. Example: speed 8 and walkEndX 20 take steps at 20,
	 * 12 and 4, moving 24 px in total.
	 */
	public void moveRight(PMap map,int walkEndX){
		direct=3;
		if(walkEndX>0){
			while(walkEndX>0){
				int xtile = (x+getSpeed()) / PMap.tileWH;
				int ytile = getBottomY() / PMap.tileWH;
				if(!map.getPassable(xtile, ytile))break;
				x+=getSpeed();
				walkEndX-=getSpeed();
			}
		}else if (walkEndX<0) {
			while(walkEndX<0){
				int xtile = (x-getSpeed()) / PMap.tileWH;
				int ytile = getBottomY() / PMap.tileWH;
				if(!map.getPassable(xtile, ytile))break;
				x-=getSpeed();
				walkEndX+=getSpeed();
			}
		}

		if(Global.focusNpc == id){
			map.needResetOffset = true;
		}
	}
	
	/**
	 * Mirror of the method above: a positive distance moves left, a negative one moves right.
	 */
	public void moveLeft(PMap map,int walkEndX){
		direct=2;
		if(walkEndX>0){
			while(walkEndX>0){
				int xtile = (x-getSpeed()) / PMap.tileWH;
				int ytile = getBottomY() / PMap.tileWH;
				if(!map.getPassable(xtile, ytile))break;
				x-=getSpeed();
				walkEndX-=getSpeed();
			}
		}else if (walkEndX<0) {
			while(walkEndX<0){
				int xtile = (x+getSpeed()) / PMap.tileWH;
				int ytile = getBottomY() / PMap.tileWH;
				if(!map.getPassable(xtile, ytile))break;
				x+=getSpeed();
				walkEndX+=getSpeed();
			}
		}

		if(Global.focusNpc == id){
			map.needResetOffset = true;
		}
	}

	/**
	 * Checks every tile covered by the current frame's collision areas of type actType, shifted by
	 * xadd/yadd from x and the bottom line. It returns false on the first blocked tile, and true
	 * when no area of that type exists.
	 */
	public boolean isCanPass(int actType, int xadd, int yadd) {
		CollisionArea[] ca = ag.getCurrFrame().getCollisionAreas();

		for (int i = 0; i < ca.length; i++) {
			CollisionArea c = ca[i];
			if (c.type == actType) { // 只考虑指定类型
				int x1 = x + c.x + xadd; // 获得碰撞域的左上角
				int y1 = getBottomY() + c.y + yadd;
				int x2 = x1 + c.width; // 获得碰撞域的右下角
				int y2 = y1 + c.height;

				int xtile1 = x1 / PMap.tileWH; // 获得左上角随坐标
				int ytile1 = y1 / PMap.tileWH;
				int xtile2 = x2 / PMap.tileWH; // 获得右下角随坐标
				int ytile2 = y2 / PMap.tileWH;

				for (int j = ytile1; j <= ytile2; j++) {
					for (int k = xtile1; k <= xtile2; k++) {

						if (!map.canPass(this, k, j)) {
							return false; // 只要碰到就不可以通过那么退出返回false
						}
					}
				}
			}
		}
		return true;
	}
	/**
	 * Follow and monster styles act every tick. The others act only once the previous offset is
	 * used up, and the automove style also needs waypoints left.
	 */
	public void autoMove(PMap map){		
		switch (moveStyle) {
		  case Role.MS_AUTOMOVE:
			if (!isMoving && path != null && pIndex < path.length) {
				moveByPath(map);
			}
			break;
		  case Role.MS_CHASE:
			if (!isMoving) { 
				moveCloser(map);
			}
			break;
		  case Role.MS_AVOID:
			if (!isMoving) {
				moveAway(map);
			}
			break;
		  case Role.MS_RANDOM:
			if (!isMoving) {
				if (path == null || pIndex >= path.length) {
					moveRandom(map);
				}else{
					moveByPath(map);
				}
			}
			break;
		  case Role.MS_FOLLOW:
			follow(map);
			break;
		  case Role.MS_MONSTER:
			moveMonster(map);
			break;
		}
	}

	protected void moveMonster(PMap map) {
		// Because direct is set first, moveLeft/moveRight skip their turn-only branch and queue a
		// step at once. Vertical picks only change facing.
		direct = Tool.getRandom() % 4;
	    switch (direct) {
	      case LEFT:
	      if (baseX - x < moveArea) moveLeft(map, true);
	      break;
	      case RIGHT:
	      if (x - baseX < moveArea) moveRight(map, true);
	      break;
	    }
	  }
	
	public boolean inPath(){
	    return (path != null && pIndex < path.length);
	}
	
	public boolean inEyesight(){
	    // Requires a non-null target; the range is a square box, not a circle.
	    return (Math.abs(x - target.x) < closeupEyeSight && Math.abs(y - target.y) < closeupEyeSight);
	}
	
	private void moveCloser(PMap map) {
		if (inEyesight() && target.touchable(this, map)) {
	    	// Replans when the target changed tile or the current path is used up.
	    	if(target.notifyChangedTile || !inPath()){
		        int baseX = target.x / PMap.tileWH;
		        int baseY = target.y / PMap.tileWH;
		        int[][] paths = new int[4][];
		        int index=0;
		        //first left
			    if (map.canPass(this, baseX - 1,baseY)){
		    	  	int[] tempPath = entity.request(this, target.x - PMap.tileWH, target.y);
					if(tempPath!=null){
					  	paths[index++] = tempPath;
					}
			    }
		        //first up
			    if (map.canPass(this, baseX,baseY - 1)){
			    	 int[] tempPath = entity.request(this, target.x, target.y - PMap.tileWH);
					 if(tempPath!=null){
				        paths[index++] = tempPath;
					 }
			    }
		        //first right
			    if (map.canPass(this, baseX + 1,baseY)){
			    	int[] tempPath = entity.request(this, target.x + PMap.tileWH, target.y);
					 if(tempPath!=null){
						  paths[index++] = tempPath;
					 }
			    }
		        //first down
			    if (map.canPass(this, baseX,baseY + 1)){
			    	int[] tempPath = entity.request(this, target.x, target.y + PMap.tileWH);
					if(tempPath!=null){
					  paths[index++] = tempPath;
					}
			    }
			    //select the lowest
		        int[] pMin = paths[0];
		        for(int i = 1;i < index;i++){
			    	if (paths[i].length < pMin.length) {
			    		pMin = paths[i];
				    }
			    }
			    path = pMin;
			    pIndex = 0;
		    }
		    if(path == null){
		    	moveMonster(map);
		    }
		    else{
		    	if (pIndex < path.length) {
		        	moveByPath(map);
				}
			}
		}else{
			clearWayPoint();
			moveMonster(map);
		}
	}
	
	private void moveByPath(PMap map){
		// Example: if tileWH is 32, a waypoint of 3 | (5 << 16) targets pixel (112, 176), the
		// centre of column 3, row 5.
		int nextx = (path[pIndex] & 0xffff) * PMap.tileWH + (PMap.tileWH >> 1);
        int nexty = (path[pIndex] >>> 16) * PMap.tileWH + (PMap.tileWH >> 1);       
        // Tests the tile at the current position plus any pending offset. If it is blocked, the
        // whole path is dropped instead of skipping one waypoint.
        if(!map.canPass(this, (x + moveX) / PMap.tileWH, (y + moveY) / PMap.tileWH)){
        	clearWayPoint();
		}else{        	
			isMoving = true;
        	moveX = nextx - x;
            moveY = nexty - y;
            pIndex++;
        }
	}
	
	/**
	 * Each tick overwrites the offset with the oldest trail point, so the follower stays about a
	 * trail length behind. Facing follows the sign of the offset, with horizontal taking
	 * precedence. An empty trail leaves the old offsets in place.
	 */
	private void follow(PMap map) {
		if(target.lastLocX!=null && target.lastLocX.size() != 0){
	  		moveX = ((Integer) target.lastLocX.firstElement()).intValue() - x;
			moveY = ((Integer) target.lastLocY.firstElement()).intValue() - y;
			if(moveX > 0 ){
		    	setDirect(RIGHT);
		    }else if(moveX < 0){
				setDirect(LEFT);
			}else if(moveY > 0){
				setDirect(DOWN);
			}else if(moveY < 0){
				setDirect(UP);
			}
	    }
	}


	private void moveRandom(PMap map) { }


	private void moveAway(PMap map) {
		// Inside the square range, moves in the direction the target faces, but only for left or
		// right.
		if (Math.abs(x - target.x) <= goawayEyeSight && Math.abs(y - target.y) <= goawayEyeSight) {
			int ndirection = target.getDirect();
			switch (ndirection) {
				case UP:

				break;
				case DOWN:

				break;
				case LEFT:
					moveLeft(map, true);
				break;
				case RIGHT:
					moveRight(map, true);
				break;
			}
		} else {
			moveRandom(map);
		}
	}
	
	public void setDirect(int times){
		if(couldSetDirect()){					
			this.direct=times;
		}
	}
	
	public boolean playActionForce;
	
	/**
	 * Remembers the interrupted action so resetAction can resume looping it.
	 */
	public void playActionForce(int action,int repeatCount){
		this.lastAction=ag.currActionId;
		this.playActionForce=true;
		ag.playAction(action,repeatCount);
	}
	public void resetAction(){
		this.playActionForce=false;
		ag.playAction(lastAction,-1);
	}

	public void setDirForce(int dirLast){
		// Ignored while a forced action plays; otherwise it restarts action dirLast from frame 0,
		// looping.
		if(!playActionForce){
			ag.currActionId=dirLast;
		    ag.currentFrameID=0;
			ag.playAction(ag.currActionId, -1);
		}
	}
	
	public int getDirect(){
		return direct;
	}
	
	public int getOppoDirect(){
		// Any unknown direction yields UP.
		int ndirection = UP;
		switch (direct) {
			case UP:
				ndirection = DOWN;
			break;
			case DOWN:
				ndirection = UP;
			break;
			case LEFT:
				ndirection = RIGHT;
			break;
			case RIGHT:
			    ndirection = LEFT;
			break;
		}
		return ndirection;
	}

	/**
	 * 物件是否在畫面範圍內
	 * @param viewX
	 * @param viewY
	 * @param scrWidth
	 * @param scrHeight
	 * @return
	 */
	public boolean roleInScreen(int viewX, int viewY, int scrWidth, int scrHeight){
		// Horizontally the span from x to x+width must overlap the view; vertically y must not be
		// above the view top, and y-height must not be below the view bottom.
		return ((x + width >= viewX && x <= viewX +scrWidth) && (y >= viewY && y-height <= viewY + scrHeight)) ? true:false;
	}

	public int   type = 2;
}
