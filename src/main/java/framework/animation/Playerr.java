/*
 * Plays frame-based animations from .bin files, sharing each file's ActionGroup among players
 * through three parallel static vectors holding the path, the group and a use count. A player
 * tracks its current action, its frame and the time spent on that frame. Each playAction call adds
 * 50 units of time, moves on once the frame's lastTime is reached and counts loops, and the paint
 * methods draw the current frame or a given one. Frames of the active action can optionally be
 * pre-rendered into transparent Images stored on the shared Frame. clear gives up one use of the
 * group and tears it down at the last one, and an effect table plays extra actions beside the
 * player.
 */
package framework.animation;

import framework.Sys;
import framework.map.sprite.RoleType;
import framework.util.Rectangle;
import framework.util.Tool;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Playerr implements RoleType {

	/**
	 * Entries at the same index in these three vectors describe one file: its path with the .bin
	 * suffix, its ActionGroup and an Integer count of players using it, so every add or remove
	 * must touch all three.
	 */
	public static Vector loadedActionFile = new Vector();
	public static Vector loadedActionGroup = new Vector();
	public static Vector loadedActionFileSum = new Vector();

	public static final boolean buffAllModuleImg = false;
	public  static final boolean buffModuleImg = false;

	public int currentFrameID;
	public int currActionId;
	/**
	 * Time spent on the current frame, raised by 50 on each playAction call and compared with the
	 * action's lastTime for that frame.
	 */
	public int currLast;

	public ActionGroup ag;

	//是否在播放动画
	public boolean isPlaying = false;
	//是否播放到了最后一帧
	public boolean isLastFrame = false;
	//记录播放次数
	public int playCount = 0;
	//记录是否buff整个动画的所有帧
	public boolean buffFrameImg = false;

	/**
	 * Per-frame image cache for the current action when buffFrameImg is set; buffOffx and buffOffy
	 * hold each frame's bounding-box origin, which is added back when drawing.
	 */
	public Image[] actionBuff;
	public int[] buffOffx;
	public int[] buffOffy;

	/**
	 * Ten effect slots of eleven ints in the layout setEffect writes; eff holds the player that
	 * supplies each slot's animation.
	 */
	public int[][] effData = new int[10][11];
	public Playerr[] eff = new Playerr[10];
	
	/**
	 * Create a new player
	 * @param formPlayer player to release before loading
	 * @param path animation file's name
	 */
	public Playerr(Playerr formPlayer, String path) {
		// Releasing the old player first lets its group be cleared, if it was the last user,
		// before the new file loads.
		if (formPlayer != null)
			formPlayer.clear();
		init(path, false);
	}

	/**
	 * 初始化动画
	 * @param path init the player with this file
	 */
	public Playerr(String path, boolean usePng) {
		init(path, usePng);
	}

	public int getActionSum() {
		return ag.actions.length;
	}

	public Playerr(String path, boolean usePng, boolean buffImg) {
		//把每个动作的帧缓存为图片
		this(path, usePng);
		// The cache is not built here; setAction with a different action, or playAction, builds it
		// later.
		buffFrameImg = buffImg;
	}

	public Playerr(String string) {
		this(string, false);
	}

	private void init(String path, boolean usePng) {
		// The suffix is added before the lookup so that "hero" and "hero.bin" share one registry
		// entry.
		if (!path.endsWith(".bin"))
			path += ".bin";
		int index = loadedActionFile.indexOf(path);
		if (index != -1) {
			//该文件已经被读取过了,所以不再从头读取,而只增加引用计数
			ActionGroup data = (ActionGroup) loadedActionGroup.elementAt(index);
			int i = ((Integer) loadedActionFileSum.elementAt(index)).intValue();
			loadedActionFileSum.setElementAt(new Integer(i + 1), index);
			ag = data;
		} else {
			//从头读读取动画数据
			if (Sys.ENABLE_LOG)
				System.out.println(path);
			ActionGroup data = new ActionGroup(path, usePng);
			ag = data;

			loadedActionFile.addElement(path);
			loadedActionGroup.addElement(data);
			loadedActionFileSum.addElement(new Integer(1));
		}
		ag.addPlayer(this);
	}

	/**
	 * reset the playing frame to 0
	 */
	public void reset() {
		currentFrameID = 0;
		currLast = 0;
	}

	public void setAction(int na) {
		// A buffered player caches the frames of its action, so another action needs them anew.
		if (buffFrameImg && na != currActionId) createActionBuff(na);
		currActionId = na;
		currentFrameID = 0;
		currLast = 0;
		isLastFrame = false;
	}

	/**
	 * 设置play action的次数
	 * @param playCount
	 */
	public void setLoopCount(int playCount) {
		this.playCount = playCount;
	}

	/**
	 * play action with default count
	 */
	public void playAction() {
		playAction(currActionId, playCount);
	}

	/**
	 *
	 * @param id
	 * @param count <=0 means cycle
	 */
	public void playAction(int id, int count) {
		if (id >= ag.actions.length) {
			isPlaying = false;
			return;
		}
		// Also stops if the frame index has run past the end of the current action.
		if (ag.actions[currActionId].frames.length <= currentFrameID) {
			isPlaying = false;
			return;
		}
		if (currActionId != id) {
			if (buffFrameImg == true) {
				// Before switching, drops the cached images of old-action frames that the new
				// action does not share (compared with equals), so shared frames keep their
				// render.
				for (int m = 0; m < ag.actions[currActionId].frames.length; m++) {
					boolean bool = false;
					for (int k = 0; k < ag.actions[id].frames.length; k++) {
						if (ag.actions[currActionId].frames[m].equals(ag.actions[id].frames[k])) {
							bool = true;
							break;
						}
					}
					if (!bool) {
						ag.actions[currActionId].frames[m].buff = null;
					}
				}
				if (actionBuff != null) {
					for (int l = 0; l < actionBuff.length; l++) {
						actionBuff[l] = null;
					}
					actionBuff = null;
				}
				createActionBuff(id);
			}
			currentFrameID = 0;
			currLast = 0;
		} else {
			if (actionBuff == null && buffFrameImg) {
				createActionBuff(id);
			}
		}
		currActionId = id;
		isPlaying = true;
		// A positive remaining count survives repeated calls, so calling playAction(id, n) every
		// tick sets the count only once. With count <= 0, playCount goes below zero on each pass
		// and never reaches 0 again, so the action loops.
		if (playCount <= 0)
			playCount = count;
		if (isPlaying) {
			// Example: with lastTime[0] = 100, the first two calls raise currLast to 50 and then
			// 100; the third finds 100 >= 100, moves to frame 1, resets currLast and adds 50.
			if (currLast >= ag.actions[currActionId].lastTime[currentFrameID]) {
				currLast = 0;
				if (currentFrameID < ag.actions[currActionId].frames.length - 1) {
					currentFrameID++;
					isLastFrame = false;
				} else {
					// On the last play the player stops and stays on the last frame; otherwise it
					// wraps to frame 0.
					isLastFrame = true;
					playCount--;
					if (playCount == 0) {
						isPlaying = false;
					} else {
						currentFrameID = 0;
					}
				}
			}
			currLast += 50;
		}
	}

	/**
	 * Reuses any image already stored in the shared Frame.buff, possibly by another player, and
	 * renders and stores only the missing ones.
	 */
	private void createActionBuff(int id) {
		//把这个动作的每一帧都保存下来
		int sum = ag.actions[id].frames.length;
		actionBuff = new Image[sum];
		buffOffx = new int[sum];
		buffOffy = new int[sum];
		for (int i = 0; i < sum; i++) {
			Frame frame = ag.actions[id].frames[i];
			Rectangle rect = frame.getRectangle();
			if (frame.buff != null) {
				actionBuff[i] = frame.buff;//先看是否起来过，如果有，就直接用该帧,节省内存
				buffOffx[i] = rect.x;
				buffOffy[i] = rect.y;
			} else {
				// Painting at minus the box origin puts the box corner at (0,0); for example,
				// rect.x = -20 draws the frame 20 pixels in, and paint then places the image at cx
				// - 20.
				actionBuff[i] = createBuffImg(rect.width, rect.height, id, i, -rect.x, -rect.y);
				frame.buff = actionBuff[i];
				buffOffx[i] = rect.x;
				buffOffy[i] = rect.y;
			}
		}
	}

	/**
	 * Fills an image with opaque magenta, paints the frame on it, reads the pixels back and makes
	 * every pixel still equal to that key color fully transparent. Frame pixels that are exactly
	 * 0xFFFF00FF also become transparent.
	 */
	private Image createBuffImg(int width, int height, int actionId, int frameId, int offx, int offy) {
		int[] rgb = new int[width * height];
		Image img = Image.createImage(width, height);
		int color = 0xFFFF00FF;
		Graphics g = img.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		paint(g, actionId, frameId, offx, offy);
		img.getGraphics().drawRGB(rgb, 0, width, 0, 0, width, height, true);
		img.getRGB(rgb, 0, width, 0, 0, width, height);
		for (int i = 0; i < rgb.length; i++) {
			if (rgb[i] == color) {
				rgb[i] &= 0x00000000;
			}
		}
		return Image.createRGBImage(rgb, width, height, true);
	}

	/**
	 * Draws straight from the frame data and ignores any cache.
	 */
	public void copy(Graphics g, int cx, int cy) {
		ag.actions[currActionId].frames[currentFrameID].paintFrame(g, cx, cy);
	}

	/**
	 * 
	 * @param g
	 * @param cx : the player position
	 * @param cy : the player position
	 */
	public void paint(Graphics g, int cx, int cy) {//in current action
		// When buffering is on, actionBuff must already exist for the current action, built
		// earlier by setAction or playAction.
		if (ag.actions[currActionId].frames.length > currentFrameID) {
			if (buffFrameImg) {
				g.drawImage(actionBuff[currentFrameID], cx + buffOffx[currentFrameID], cy + buffOffy[currentFrameID], Graphics.LEFT | Graphics.TOP);
			} else {
				ag.actions[currActionId].frames[currentFrameID].paintFrame(g, cx, cy);
			}
		}
	}

	/**
	 * 
	 * @param g
	 * @param actionId: paint the action
	 * @param cx : the player position
	 * @param cy : the player position
	 */
	public void paint(Graphics g, int actionId, int frame, int cx, int cy) {
		if (ag.actions[actionId].frames.length > frame) {
			ag.actions[actionId].frames[frame].paintFrame(g, cx, cy);
		}
	}

	/**
	 * The layered variants always draw from frame data, never from the cache.
	 */
	public void paint(Graphics g, int cx, int cy, int layer) {//in current action
		if (ag.actions[currActionId].frames.length > currentFrameID) {
			ag.actions[currActionId].frames[currentFrameID].paintFrame(g, cx, cy, layer);
		}
	}

	/**
	 * 
	 * @param g
	 * @param actionId: paint the action
	 * @param cx : the player position
	 * @param cy : the player position
	 */
	public void paint(Graphics g, int actionId, int frameId, int cx, int cy, int layer) {
		if (ag.actions[actionId].frames.length > frameId) {
			ag.actions[actionId].frames[frameId].paintFrame(g, cx, cy, layer);
		}
	}

	public void paintFlipX(Graphics g, int cx, int cy) {
		if (ag.actions[currActionId].frames.length > currentFrameID) {
			if (buffFrameImg) {
				// Transform 2 (mirror) flips the cached image horizontally; anchoring at RIGHT keeps
				// the mirrored frame on the same side of cx.
				g.drawRegion(actionBuff[currentFrameID], 0, 0, actionBuff[currentFrameID].getWidth(), actionBuff[currentFrameID].getHeight(), 2, cx + buffOffx[currentFrameID], cy + buffOffy[currentFrameID], Graphics.RIGHT | Graphics.TOP);
			} else {
				ag.actions[currActionId].frames[currentFrameID].paintFrameFlipX(g, cx, cy);
			}
		}
	}

	/**
	 * 
	 * @param g
	 * @param actionId: paint the action
	 * @param cx : the player position
	 * @param cy : the player position
	 */
	public void paintFlipX(Graphics g, int actionId, int frame, int cx, int cy) {
		if (ag.actions[actionId].frames.length > frame) {
			ag.actions[actionId].frames[frame].paintFrameFlipX(g, cx, cy);
		}
	}

	/**
	 * Returns true at the first overlapping pair: an area of type1 from the first set and an area
	 * of type2 from the second, each shifted by its own offset.
	 */
	public static boolean isCollision(CollisionArea[] collision, int offx1, int offy1, int type1, int Type, int dic, CollisionArea[] collision2, int offx2, int offy2, int type2) {
		for (int i = 0; i < collision.length; i++) {
			CollisionArea c = collision[i];
			if (c.type == type1) {
				int tem_x;
				// For Type 1 or 3 with dic 2, the first set is mirrored about x = 0; for example,
				// an area at x = 5 with width 10 (spanning 5 to 15) becomes -15 to -5.
				if (Type == 1 && dic == 2 || Type == 3 && dic == 2) {
					tem_x = -c.x - c.width;//水平镜像碰撞区域
				} else {
					tem_x = c.x;
				}
				for (int j = 0; j < collision2.length; j++) {
					CollisionArea c2 = collision2[j];
					if (c2.type == type2) {
						if (Tool.intersects(tem_x + offx1, c.y + offy1, c.width, c.height, c2.x + offx2, c2.y + offy2, c2.width, c2.height)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * 获取当前动作的当前帧
	 * @return
	 */
	public Frame getCurrFrame() {
		return ag.actions[currActionId].frames[currentFrameID];
	}

	/**
	 * 获取当前动作指定id的帧
	 * @param 帧id
	 * @return
	 */
	public Frame getCurrFrame(int id) {
		return ag.actions[currActionId].frames[id];
	}

	public Rectangle getRectangle(int farmeId) {
		return ag.actions[currActionId].frames[farmeId].getRectangle();
	}

	/**
	 * 动作是否已停止播放
	 * @return
	 */
	public boolean isEnd() {
		return !isPlaying;
	}

	/**
	 * 动作播放到了最后一帧,确切地说是,刚渲染完最后一帧
	 * @return
	 */
	public boolean isLastFrame() {
		return isLastFrame;
	}

	/**
	 * 动作播放完毕并停止播放
	 */
	public void endAction() {
	}

	public Frame getFrame(int id) {
		return ag.frames[id];
	}

	public Action getAction(int id) {
		return ag.actions[id];
	}

	public Action getCurrAction() {
		return ag.actions[currActionId];
	}

	/**
	 * ag.path must still be in the registry. While other players use the group it stays loaded;
	 * only the last user removes the entries and clears the group.
	 */
	public void clear() {
		int index = loadedActionFile.indexOf(ag.path);
		int i = ((Integer) loadedActionFileSum.elementAt(index)).intValue();
		if (i > 1) {
			loadedActionFileSum.setElementAt(new Integer(i - 1), index);
			// Frame.buff is shared, so other players' actionBuff arrays keep their own references,
			// but later cache builds must render these frames again.
			if (buffFrameImg == true && (ag.actions.length > 0) && ag.actions[currActionId] != null) {
				for (int j = 0; j < ag.actions[currActionId].frames.length; j++) {
					ag.actions[currActionId].frames[j].buff = null;
				}
			}
		} else {
			loadedActionFile.removeElementAt(index);
			loadedActionGroup.removeElementAt(index);
			ag.clear();
			loadedActionFileSum.removeElementAt(index);
		}
		ag.removePlayer(this);
	}

	/**
	 * 当前的aniNo是否存在碰撞块
	 * @param aniNo
	 * @return
	 */
	public boolean withCollisionBlock(int aniNo) {
		Action ac = ag.actions[aniNo];
		for (int j = 0; j < ac.frames.length; j++) {
			Frame fm = ac.frames[j];
			for (int i = 0; i < fm.collides.length; i++) {
				// Areas of type 0 count here, and areas of type 1 count in withHurtBlock.
				if (fm.collides[i].type == 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 当前的aniNo是否存在受伤块
	 * @param aniNo
	 * @return
	 */
	public boolean withHurtBlock(int aniNo) {
		Action ac = ag.actions[aniNo];
		for (int j = 0; j < ac.frames.length; j++) {
			Frame fm = ac.frames[j];
			for (int i = 0; i < fm.collides.length; i++) {
				if (fm.collides[i].type == 1) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Empties only the registry; groups are not cleared and players keep their ag references.
	 */
	public static void clearAll() {
		loadedActionFile.removeAllElements();
		loadedActionGroup.removeAllElements();
		loadedActionFileSum.removeAllElements();
	}

	public boolean isFirstFrame() {
		// currLast is exactly 50 right after the call that started an action or moved to a new
		// frame, so this holds on the first tick of any frame, not only frame 0.
		return currLast == 50;
	}
	
	/*=================================================ADD EFFECT TO PLAYER =================================================*/
	private void setEffect(int[] effData, int act, int dx, int dy, int face, int effType, int start, int nextAction, int indep, int times, Playerr palyer) {
		// Slot 0 set to -1 makes draweffect use this player's own group, slot 3 set to -1 loops,
		// slot 6 set to 2 flips, slot 7 enables the effect, and slot 10 is the elapsed time. The
		// player argument is not used here.
		effData[0] = effType;
		effData[1] = act;
		effData[2] = 0;//当前帧
		effData[3] = times;
		effData[4] = dx;
		effData[5] = dy;
		effData[6] = face;
		effData[7] = start;//是否激活特效的开关
		effData[8] = nextAction;//特效播放完以后,执行的动作
		effData[9] = indep;//1表示跟随角色移动,其他表示固定在原地
		effData[10] = 0;
	}

	public void setActorEffect(int[][] excData, int type, int act, int dx, int dy, int face, int effType, int start, int nextAction, int indep, int times, Playerr palyer) {
		setEffect(excData[type], act, dx, dy, face, effType, start, nextAction, indep, times, palyer);
		// The source player is stored only when effType is not -1.
		if (excData[type][0] != -1) {
			eff[type] = palyer;
		}
	}

	/**
	 * Each call draws one effect slot and advances it with the same 50-unit timing as playAction;
	 * nothing happens while slot 7 is 0.
	 */
	public void draweffect(int[] effect, int x, int y, Graphics g, Playerr effe) {
		int tx, ty;
		if (effect[9] == 1) {
			tx = x + effect[4];
			ty = y + effect[5];
		} else {
			tx = effect[4];
			ty = effect[5];
		}
		if (effect[7] > 0) {
			int lastTime = 0;
			int len = 0;
			if (effect[0] == -1) {
				if (effect[6] == 2) {
					ag.actions[effect[1]].frames[effect[2]].paintFrameFlipX(g, tx, ty);
				} else {
					ag.actions[effect[1]].frames[effect[2]].paintFrame(g, tx, ty);
				}
				lastTime = ag.actions[effect[1]].lastTime[effect[2]];
				len = ag.actions[effect[1]].frames.length;
			} else {
				if (effect[6] == 2) {
					effe.ag.actions[effect[1]].frames[effect[2]].paintFrameFlipX(g, tx, ty);
				} else {
					effe.ag.actions[effect[1]].frames[effect[2]].paintFrame(g, tx, ty);
				}
				lastTime = effe.ag.actions[effect[1]].lastTime[effect[2]];
				len = effe.ag.actions[effect[1]].frames.length;
			}
			if (effect[10] >= lastTime) {
				effect[10] = 0;
				if (effect[2] < len - 1) {
					effect[2]++;
				} else {
					// Any times value except -1 ends the effect after one pass by clearing slot 7;
					// the count is never decremented.
					if (effect[3] != -1) {
						effect[7] = 0;
					}
					effect[2] = 0;
				}
			}
			effect[10] += 50;
		}
	}
}
