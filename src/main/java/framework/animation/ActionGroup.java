package framework.animation;

import framework.Sys;
import framework.util.CatLog;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * 游戏动画数据处理类<br>
 * 动画数据文件:<br>
 * <table border=1><tr><td>项</td><td>数据类型</td><td>描述</td></tr>
 * <tr><td>imgPath.length</td><td>byte</td><td>需要的图片资源个数</td></tr>
 * <tr><td>imgPath[i]</td><td>String</td><td>图片资源路径</td></tr>
 * <tr><td>modules.length</td><td>short</td><td>模块总数</td></tr>
 * <tr><td>frames.length</td><td>short</td><td>帧数量</td></tr>
 * <tr><td>frames.modules.length</td><td>short</td><td>帧内模块数量</td></tr>
 * <tr><td>frames.module</td><td>short</td><td>模块id</td></tr>
 * <tr><td>frames.locx</td><td>short</td><td>帧内模块x坐标</td></tr>
 * <tr><td>frames.locy</td><td>short</td><td>帧内模块y坐标</td></tr>
 * <tr><td>frames.rotate</td><td>byte</td><td>帧内模块旋转类型</td></tr>
 * <tr><td>frames.colli.length</td><td>byte</td><td>帧内碰撞区域数量</td></tr>
 * <tr><td>frames.colli.type</td><td>short</td><td>碰撞区域的类型</td></tr>
 * <tr><td>frames.colli.x</td><td>short</td><td>碰撞区域的x坐标</td></tr>
 * <tr><td>frames.colli.y</td><td>short</td><td>碰撞区域的y坐标</td></tr>
 * <tr><td>frames.colli.width</td><td>short</td><td>碰撞区域的宽度</td></tr>
 * <tr><td>frames.colli.height</td><td>short</td><td>碰撞区域的高度</td></tr>
 * <tr><td>actions.length</td><td>short</td><td>动作总数</td></tr>
 * <tr><td>actions.frames.length</td><td>short</td><td>一个动作中帧的数量(前有一个未使用的byte)</td></tr>
 * <tr><td>actions.frames.frame</td><td>short</td><td>帧值</td></tr>
 * <tr><td>actions.frames.time</td><td>short</td><td>帧持续时间</td></tr>
 * </table>
 * 路径中含"link"的文件:先读取调色板索引
 * <table border=1><tr><td>项</td><td>数据类型</td><td>描述</td></tr>
 * <tr><td>paletIndex.length</td><td>byte</td><td>索引个数</td></tr>
 * <tr><td>paletIndex[i]</td><td>byte</td><td>对应图片的调色板索引</td></tr>
 * </table>
 */
public class ActionGroup {

	public int BUFF_SIZE = 128;

	public int PLAYER_BUFF_SIZE = 16;

	//模块buff,初始最大128
	public Module[] moduleBuff;

	//角色buff,初始16
	public Playerr[] players;

	//动作资源
	public Action[] actions;

	//帧资源
	public Frame[] frames;

	//模块资源
	public Module[] modules;

	//图片资源
	public Image[] imgSource;

	public Image[] alfImgSource;

	//该动画的alf级别
	public int alfLv;

	//图片素材路径
	public String[] imgPath;

	public static Vector imgRes = new Vector();

	public static Vector imgResSum = new Vector();

	public static Vector imgResPath = new Vector();

	public int playerBuffIndex = 0;

	public byte[] paletIndex = null;

	public boolean isLinkFile;

	public String path;

	/** Whether the images were loaded as plain PNG files, which have no palette index. */
	private boolean usePng;

	public ActionGroup(String path) {
		this(path, false);
	}

	/**
	 * A path containing "link" is first opened to read palette indices, then removeLink strips the
	 * marker and the real animation file is read.
	 */
	public ActionGroup(String path, boolean usePng) {
		this.path = path;
		this.usePng = usePng;
		players = new Playerr[PLAYER_BUFF_SIZE];
		DataInputStream din = null;
		if(path.indexOf("link") != -1) {
			isLinkFile = true;
			din = Tool.getDataInputStream(path);
			//读取png的调色板索引数据
			try {
				paletIndex = new byte[din.readByte()];
				for(int i = 0;i < paletIndex.length;i++) {
					paletIndex[i] = din.readByte();
				}
			} catch(IOException e) {
				CatLog.printError(e);
			}
			path = removeLink(path);
		}
		din = Tool.getDataInputStream(path);
		read(din, usePng);
		//如果模块数量过小的话则不分配那么大的数组
		BUFF_SIZE = modules.length < BUFF_SIZE ? modules.length : BUFF_SIZE;
		moduleBuff = new Module[BUFF_SIZE];

	}

	/**
	 * Cuts the module's region out of its source image and registers the module in moduleBuff. It
	 * first uses a free slot, then evicts a module not used by any current player's action, and
	 * otherwise grows the buffer.
	 */
	public Image getBuffedModuleImg(Module module) {
		// The source image as read() loaded it, with a link file's palette.
		Image img = this.imgSource[module.index];
		Image temp = null;
		try {
			temp = Image.createImage(img, module.x, module.y, module.width, module.height, 0);
		} catch(Exception e) {
			e.printStackTrace();
		}
		// After a failure module.img ends up null.
		module.img = temp;
		boolean stored = false;
		for(int i = 0;i < moduleBuff.length;i++) {
			if(this.moduleBuff[i] == null) {
				this.moduleBuff[i] = module;
				stored = true;
				break;
			}
		}
		if(!stored) {
			//buff已满,替换当前动作不再使用的模块
			boolean replaced = false;
			// Eviction scans players in order until one of them frees a slot for the module.
			for(int i = 0;i < this.players.length && !replaced;i++) {
				Playerr player = this.players[i];
				if(player != null) {
					Frame[] frames = this.actions[player.currActionId].frames;
					int moduleBuffSize = moduleBuff.length;

					for(int j = 0;j < moduleBuffSize;j++) {
						boolean needRemain = false;
						frameEnd: for(int frameIndex = 0;frameIndex < frames.length;frameIndex++) {
							int moduleSize = frames[frameIndex].modules.length;
							for(int k = 0;k < moduleSize;k++) {
								Module m = frames[frameIndex].modules[k];
								if(m.equals(this.moduleBuff[j])) {
									needRemain = true;
									break frameEnd;
								}
							}
						}
						if(needRemain == false) {
							moduleBuff[j].img = null;
							this.moduleBuff[j] = module;
							replaced = true;
							break;
						}
					}
				}
			}
			if(!replaced) {
				// The buffer grows by doubling but is capped at modules.length. The new module
				// goes in the first new slot, or in the last one when the buffer can't grow.
				int oldSize = this.moduleBuff.length;
				if(BUFF_SIZE << 1 > this.modules.length) {
					//如果扩大到超过最大数字,则定为最大数字!
					BUFF_SIZE = this.modules.length;
				} else {
					BUFF_SIZE = BUFF_SIZE << 1;
				}

				Module[] moduleBuff = new Module[BUFF_SIZE];
				System.arraycopy(this.moduleBuff, 0, moduleBuff, 0, this.moduleBuff.length);
				this.moduleBuff = moduleBuff;
				this.moduleBuff[oldSize < BUFF_SIZE ? oldSize : BUFF_SIZE - 1] = module;
			}
			return temp;
		}
		return temp;
	}

	private static String removeLink(String path) {
		// Removes the marker together with the two characters after it, six characters in all. For
		// example, "a/linkxx/b" becomes "a//b".
		return path.substring(0, path.indexOf("link")) + path.substring(path.indexOf("link") + 6);
	}

	/**
	 * The shared image cache uses parallel vectors: imgResPath holds the names, imgRes the images
	 * and imgResSum the reference counts, which are kept in step by index. A hit increments the
	 * count, and a miss loads the image with count 1. An image loaded with a palette index is
	 * cached under its name and that index, so each palette keeps its own image.
	 */
	private Image getImage(String name, byte index) {
		String key = name + "_" + index;
		for(int i = 0;i < imgResPath.size();i++) {
			String path = imgResPath.elementAt(i).toString();

			if(path.equals(key)) {
				Integer in = (Integer)(imgResSum.elementAt(i));
				imgResSum.setElementAt(new Integer(in.intValue() + 1), i);

				return (Image)imgRes.elementAt(i);
			}
		}
		Image img = Tool.getImage(Sys.spriteRoot + name, index);
		imgRes.addElement(img);
		imgResPath.addElement(key);
		imgResSum.addElement(new Integer(1));
		return img;
	}

	private Image getImage(String name) {
		for(int i = 0;i < imgResPath.size();i++) {
			String path = imgResPath.elementAt(i).toString();
			if(path.equals(name)) {
				Integer in = (Integer)(imgResSum.elementAt(i));
				imgResSum.setElementAt(new Integer(in.intValue() + 1), i);

				return (Image)imgRes.elementAt(i);
			}
		}
		Image img = Tool.getImage(Sys.spriteRoot + name);
		imgRes.addElement(img);
		imgResPath.addElement(name);
		imgResSum.addElement(new Integer(1));
		return img;
	}

	/**
	 * 加入Player
	 */
	public void addPlayer(Playerr player) {
		boolean added = false;
		// Once the array is full, freed null slots are reused before the array is doubled. Reusing
		// a slot returns without advancing playerBuffIndex.
		if(this.playerBuffIndex == PLAYER_BUFF_SIZE) {
			//buff已满时先查找空位,没有空位则扩容
			for(int i = 0;i < players.length;i++) {
				if(players[i] == null) {
					players[i] = player;
					return;
				}
			}
			if(!added) {
				PLAYER_BUFF_SIZE = PLAYER_BUFF_SIZE << 1;
				Playerr[] players = new Playerr[PLAYER_BUFF_SIZE];
				System.arraycopy(this.players, 0, players, 0, this.players.length);
				this.players = players;
				// After doubling, the player goes into the first new slot, at the old length.
				this.players[PLAYER_BUFF_SIZE >> 1] = player;
			}
			playerBuffIndex++;
		} else {
			this.players[playerBuffIndex] = player;
			playerBuffIndex++;
		}
	}

	/**
	 * 删除Player
	 */
	public void removePlayer(Playerr player) {
		// Clears only the first matching slot, and leaves playerBuffIndex unchanged.
		player_end: for(int i = 0;i < players.length;i++) {
			if(players[i] != null && players[i].equals(player)) {
				players[i] = null;
				break player_end;
			}
		}
	}

	/**
	 * 读取图片路径,模块,帧和动作数据
	 */
	private void read(DataInputStream din, boolean usePng) {
		try {
			byte size = din.readByte();
			this.imgSource = new Image[size];
			this.imgPath = new String[size];
			for(int i = 0;i < imgPath.length;i++) {
				this.imgPath[i] = din.readUTF();
				if(usePng) {
					this.imgPath[i] = this.imgPath[i] + ".png";

				}
				// In link files, each image is loaded with its palette index, in the same order as
				// paletIndex.
				this.imgSource[i] =
						usePng ? this.getImage(this.imgPath[i]) : isLinkFile ? this
								.getImage(this.imgPath[i], paletIndex[i]) : this
								.getImage(this.imgPath[i]);
			}

			int sum = din.readShort();
			modules = new Module[sum];
			for(int i = 0;i < sum;i++) {
				this.modules[i] = new Module();
				this.modules[i].read(i, din, this);
			}

			sum = din.readShort();
			frames = new Frame[sum];
			for(int i = 0;i < sum;i++) {
				this.frames[i] = new Frame();
				this.frames[i].read(i, din, this);
			}

			sum = din.readShort();
			this.actions = new Action[sum];
			for(int i = 0;i < sum;i++) {
				this.actions[i] = new Action();
				this.actions[i].read(i, din, this);
			}
		} catch(Exception e) {
			// A partial read leaves later arrays null, and the constructor then fails on
			// modules.length.
			CatLog.printError("path=null " + path);
			CatLog.printError(e);
		}
	}

	/**
	 * 释放本动画对图片资源的引用
	 */
	public void clear() {
		for(int i = 0;i < imgPath.length;i++) {
			// read() loaded a link file's images with their palette index unless they were PNGs.
			String key = isLinkFile && !usePng ? this.imgPath[i] + "_" + paletIndex[i] : this.imgPath[i];
			for(int j = 0;j < imgResPath.size();j++) {
				if(imgResPath.elementAt(j).equals(key)) {
					Integer sum = (Integer)(imgResSum.elementAt(j));
					if(sum.intValue() > 1) {
						imgResSum.setElementAt(new Integer(sum.intValue() - 1), j);
					} else {
						imgResSum.removeElementAt(j);
						imgRes.removeElementAt(j);
						imgResPath.removeElementAt(j);
					}
				}
			}
			this.imgSource[i] = null;
		}
		this.imgSource = null;
		if(this.alfImgSource != null) {
			for(int i = 0;i < this.alfImgSource.length;i++) {
				for(int j = 0;j < imgResPath.size();j++) {
					// Alpha images are cached under the image path with "_alf" appended, and are
					// indexed in parallel with imgPath.
					if(imgResPath.elementAt(j).equals(this.imgPath[i] + "_alf")) {
						Integer sum = (Integer)(imgResSum.elementAt(j));
						if(sum.intValue() > 1) {
							imgResSum.setElementAt(new Integer(sum.intValue() - 1), j);
						} else {
							imgResSum.removeElementAt(j);
							imgRes.removeElementAt(j);
							imgResPath.removeElementAt(j);
						}
					}
				}
				this.alfImgSource[i] = null;
			}
			this.alfImgSource = null;
		}
	}

	/**
	 * Empties the whole shared cache regardless of any live references.
	 */
	public static void clearAll() {
		imgResSum.removeAllElements();
		imgRes.removeAllElements();
		imgResPath.removeAllElements();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("frames=").append((frames == null ? "null" : "" + frames.length));
		sb.append(" action=").append((actions == null ? "null" : "" + actions.length));
		return sb.toString();
	}

}
