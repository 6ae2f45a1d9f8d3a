/*
 * Loads item ids, names and prices from /rpg/def/ItemPrice.bin into the static datas array,
 * replacing it on each call. After an int column count, one type byte per column and an int row
 * count, each row is a byte id, a UTF name and a short price.
 */
package framework.beans;

import framework.util.Tool;

import java.io.DataInputStream;

public class ItemPrice {
	
	public static ItemPriceBean[] datas;
	public static int[] types;
	/**
	 * Codes that entries of types may hold; the row reads below follow a fixed column order and do
	 * not consult types.
	 */
	public static final int BYTE=0;
	public static final int SHORT=1;
	public static final int INT=2;
	public static final int STRING=3;
	
	public static class ItemPriceBean{
		
		public byte id;
		public String Name;
		public short Price;
	}
	
	public static void load() { 
        String path = "/rpg/def/ItemPrice.bin";
        try (DataInputStream din = Tool.getDataInputStream(path)) {
            int len = din.readInt();
            types = new int[len];
            int i; 
            for(i = 0; i < types.length; i++){
            	types[i] = din.readByte();
            }
            int rowCount = din.readInt();
            datas = new ItemPriceBean[rowCount];
            for(i = 0; i < rowCount; i++){
            	ItemPriceBean data = new ItemPriceBean();
            	data.id= din.readByte();
            	data.Name= din.readUTF();
            	data.Price= din.readShort();
            	datas[i]=data;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
