/*
 * Holds one NPC's display name with the animation and icon file names used to draw it.
 */
package framework.beans;

/**
 * NPC 的名字、动画文件和头像文件（第 0 行是主角）
 */
public class Npc {
	public String name;
	public String aniFile;
	public String iconFile;

	public Npc(String name, String aniFile, String iconFile) {
		this.name = name;
		this.aniFile = aniFile;
		this.iconFile = iconFile;
	}
}
