/*
 * Loads tip texts from /rpg/def/Tips.bin into the static datas array, replacing it on each call;
 * after the type header and an int row count, each row is a byte id and a UTF text.
 */
package framework.beans;

import framework.util.Tool;

import java.io.DataInputStream;

public class Tips {
	
	public static TipsBean[] datas;
	public static int[] types;
	public static final int BYTE=0;
	public static final int SHORT=1;
	
	public static class TipsBean{
		
		public byte id;
		public String name;
	}
	
	public static void load() { 
        String path = "/rpg/def/Tips.bin";
        try (DataInputStream din = Tool.getDataInputStream(path)) {
            int len = din.readInt();
            types = new int[len];
            int i; 
            for(i = 0; i < types.length; i++){
            	types[i] = din.readByte();
            }
            int rowCount = din.readInt();
            datas = new TipsBean[rowCount];
            for(i = 0; i < rowCount; i++){
            	TipsBean data = new TipsBean();
            	// The id is a signed byte, so it holds values from -128 to 127.
            	data.id= din.readByte();
            	data.name= din.readUTF();
            	datas[i]=data;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
