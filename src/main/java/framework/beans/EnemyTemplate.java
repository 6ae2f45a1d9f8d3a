/*
 * Holds one enemy definition, filled from a stream by read; skip consumes the same record layout
 * without keeping it.
 */
package framework.beans;

import java.io.DataInputStream;
import java.io.IOException;

public class EnemyTemplate {

	public int id;
	public String name;
	public String descript;
	public static final int NORMAL = 0;
	public static final int BOSS = 1;
	public String bindScript;
	public String ani;
	public int level;
	public EnemyTemplate(int id) {
		super(); 
		this.id = id;
	}
	
	public void read(DataInputStream dis) throws IOException {
		name = dis.readUTF();
		descript = dis.readUTF();
		dis.readInt();
		// The stored level is zero-based, so a stored 0 becomes level 1.
		level = dis.readInt() + 1;
		dis.readInt();
		bindScript = dis.readUTF();
		ani = dis.readUTF();
	}
	
	public String toString() {
		return name;
	}
	
	public static void skip(DataInputStream dis) throws IOException {
		dis.readUTF();
		dis.readUTF();
		// These 12 bytes are the three ints that read consumes between descript and bindScript.
		dis.skip(12);
		dis.readUTF();
		dis.readUTF();
	}
}
