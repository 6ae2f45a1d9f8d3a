/*
 * Loads level definitions from /rpg/def/Level.bin into the static datas array, replacing it on
 * each call. After an int column count, one type byte per column and an int row count, each row is
 * read in a fixed order: byte id, UTF name, short level, byte number, short MapX and short MapY.
 */
package framework.beans;

import framework.util.Tool;

import java.io.DataInputStream;

public class Level {
	
	public static LevelBean[] datas;
	public static int[] types;
	public static final int BYTE=0;
	public static final int SHORT=1;
	public static final int INT=2;
	public static final int STRING=3;
	
	public static class LevelBean{
		
		public byte id;
		public String name;
		public short level;
		public byte number;
		public short MapX;
		public short MapY;
	}
	
	public static void load() { 
        String path = "/rpg/def/Level.bin";
        try (DataInputStream din = Tool.getDataInputStream(path)) {
            int len = din.readInt();
            types = new int[len];
            int i; 
            for(i = 0; i < types.length; i++){
            	types[i] = din.readByte();
            }
            int rowCount = din.readInt();
            datas = new LevelBean[rowCount];
            for(i = 0; i < rowCount; i++){
            	// The reads must match the file's column order exactly, since reordering them
            	// would shift every later field.
            	LevelBean data = new LevelBean();
            	data.id= din.readByte();
            	data.name= din.readUTF();
            	data.level= din.readShort();
            	data.number= din.readByte();
            	data.MapX= din.readShort();
            	data.MapY= din.readShort();
            	datas[i]=data;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
