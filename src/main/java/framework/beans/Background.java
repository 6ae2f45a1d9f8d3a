/*
 * Reads the map-to-background table from /rpg/def/BackGround.bin and, for the map name passed to
 * load, sets the static cur_back and m_showigm that other code reads. The file holds an int column
 * count, one type byte per column, an int row count, then rows of two UTF strings.
 */
package framework.beans;

import framework.util.Tool;

import java.io.DataInputStream;

public class Background {
	public static BackGroundBean[] datas;
	public static int[] types;
	
	public static class BackGroundBean{
		public String mapname;
		public String background;
	}
	
	public static String cur_back;
	
	public static boolean m_showigm;
	
	public static void load(String cur_mapname) {
        String path = "/rpg/def/BackGround.bin";
        try (DataInputStream din = Tool.getDataInputStream(path)) {
            int len = din.readInt();
            types = new int[len];
            int i; 
            for(i = 0; i < types.length; i++){
            	types[i] = din.readByte();
            }
            int rowCount = din.readInt();
            datas = new BackGroundBean[rowCount];
            for(i = 0; i < rowCount; i++){
            	BackGroundBean data = new BackGroundBean();
            	data.mapname= din.readUTF();
            	data.background= din.readUTF();
            	datas[i]=data;
            	
                // Scanning stops at the first matching row, so later rows stay unread and their
                // datas slots null; with no match, cur_back and m_showigm keep their previous
                // values.
                if(data.mapname.equals(cur_mapname)){
                	if(data.background.equals("MapBackground00-1.png")){
                		m_showigm = true;
                	}else
                		m_showigm = false;
                	// A background of "-1" means the map has none, and cur_back becomes null.
                	if(!data.background.equals("-1")){
                		cur_back = ""+data.background;
                	}else
                		cur_back = null;
                	return;
                } 
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
