/*
 * Loads enemy names with their levels from /rpg/def/EnemyLv.bin into the static datas array,
 * replacing it on each call. The header is an int column count, one type byte per column, then an
 * int row count; each row is a UTF name and a short level.
 */
package framework.beans;

import framework.util.Tool;

import java.io.DataInputStream;

public class EnemyLv {
	
	public static EnemyLvBean[] datas;
	public static int[] types;
	public static final int BYTE=0;
	public static final int SHORT=1;
	public static final int INT=2;
	public static final int STRING=3;
	
	public static class EnemyLvBean{
		
		public String name;
		public short lv;
	}
	
	public static void load() { 
        String path = "/rpg/def/EnemyLv.bin";
        try (DataInputStream din = Tool.getDataInputStream(path)) {
            int len = din.readInt();
            types = new int[len];
            int i; 
            for(i = 0; i < types.length; i++){
            	types[i] = din.readByte();
            }
            int rowCount = din.readInt();
            datas = new EnemyLvBean[rowCount];
            for(i = 0; i < rowCount; i++){
            	EnemyLvBean data = new EnemyLvBean();
            	data.name= din.readUTF();
            	data.lv= din.readShort();
            	datas[i]=data;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
