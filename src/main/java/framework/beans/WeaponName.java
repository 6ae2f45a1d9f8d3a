/*
 * Loads weapon rows from /rpg/def/WeaponName.bin into the static datas array and copies each
 * attack value into Global.WeaponAtt, so the two arrays share row indexes. After the type header
 * and an int row count, each row is a byte id, UTF name, short attack, byte consume and byte
 * consumeType.
 */
package framework.beans;

import framework.Global;
import framework.util.Tool;

import java.io.DataInputStream;

public class WeaponName {
	
	public static WeaponNameBean[] datas;
	public static int[] types;
	public static final int BYTE=0;
	public static final int SHORT=1;
	public static final int INT=2;
	public static final int STRING=3;
	
	public static class WeaponNameBean{
		
		public byte id;
		public String name;
		public short attack;
		public byte consume;
		public byte consumeType;
	}
	
	public static void load() { 
        String path = "/rpg/def/WeaponName.bin";
        try (DataInputStream din = Tool.getDataInputStream(path)) {
            int len = din.readInt();
            types = new int[len];
            int i; 
            for(i = 0; i < types.length; i++){
            	types[i] = din.readByte();
            }
            int rowCount = din.readInt();
            datas = new WeaponNameBean[rowCount];
            // A fresh array sized to the row count replaces Global.WeaponAtt, so a row 2 with
            // attack 30 gives WeaponAtt[2] = 30.
            Global.WeaponAtt= new int[rowCount];
            for(i = 0; i < rowCount; i++){
            	WeaponNameBean data = new WeaponNameBean();
            	data.id= din.readByte();
            	data.name= din.readUTF();
            	data.attack= din.readShort();
            	Global.WeaponAtt[i] = data.attack;
            	data.consume= din.readByte();
            	data.consumeType= din.readByte();
            	datas[i]=data;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
