/*
 * Loads four upgrade tables, /rpg/def/WeaponUpgrade_0.bin through _3.bin, into datas_0 through
 * datas_3 in that order. Each file has an int column count, one type byte per column and an int
 * row count, then rows of a short weaponLv, an int addAttack and an int price, 10 bytes each.
 */
package framework.beans;

import framework.util.Tool;

import java.io.DataInputStream;

public class WeaponUpgrade {
	
	public static WeaponUpgradeBean[] datas_0;
	public static WeaponUpgradeBean[] datas_1;
	public static WeaponUpgradeBean[] datas_2;
	public static WeaponUpgradeBean[] datas_3;
	/**
	 * All four files share this field and each overwrites it, so after load it holds the column
	 * types of the last file read.
	 */
	public static int[] types;
	public static final int BYTE=0;
	public static final int SHORT=1;
	public static final int INT=2;
	public static final int STRING=3;
	
	public static class WeaponUpgradeBean{
		
		public short weaponLv;
		public int addAttack;
		public int price;
	}
	
	public static void load() { 
        for(int k = 0; k < 4; k++)
        try (DataInputStream din = Tool.getDataInputStream("/rpg/def/WeaponUpgrade_"+k+".bin")) {
            int len = din.readInt();
            types = new int[len];
            int i; 
            for(i = 0; i < types.length; i++){
            	types[i] = din.readByte();
            }
            int rowCount = din.readInt();
            // The array for file k is created before its rows are read, so the second switch can
            // fill it at the same index i.
            switch(k){
            case 0:
            	datas_0 = new WeaponUpgradeBean[rowCount];
            	break;
            case 1:
            	datas_1 = new WeaponUpgradeBean[rowCount];
            	break;
            case 2:
            	datas_2 = new WeaponUpgradeBean[rowCount];
            	break;
            case 3:
            	datas_3 = new WeaponUpgradeBean[rowCount];
            	break;
            	}
            
          for(i = 0; i < rowCount; i++){
            	WeaponUpgradeBean data = new WeaponUpgradeBean();
            	data.weaponLv= din.readShort();
            	data.addAttack= din.readInt();
            	data.price= din.readInt();
            	
            	switch(k){
                case 0:
                	datas_0[i]=data;
                	break;
                case 1:
                	datas_1[i]=data;
                	break;
                case 2:
                	datas_2[i]=data;
                	break;
                case 3:
                	datas_3[i]=data;
                	break;
                	}
            }
        } catch (Exception ex) {
            // An error ends load at once; a failure in file 1, for example, leaves datas_2 and
            // datas_3 as they were before the call.
            ex.printStackTrace();
            return;
        }
    }
}
