/*
 * Reads the map-to-music table from /rpg/def/PlaySound.bin and sets the static cur_music for the
 * map name passed to load. After an int column count, one type byte per column and an int row
 * count, each row is a UTF map name and a UTF music name.
 */
package framework.beans;

import framework.util.Tool;

import java.io.DataInputStream;

public class PlaySound {
	public static PlaySoundBean[] datas;
	public static int[] types;
	
	public static class PlaySoundBean{
		public String mapname;
		public String music;
	}
	
	public static String cur_music;
	
	public static void load(String cur_mapname) {
        String path = "/rpg/def/PlaySound.bin";
        try (DataInputStream din = Tool.getDataInputStream(path)) {
            int len = din.readInt();
            types = new int[len];
            int i; 
            for(i = 0; i < types.length; i++){
            	types[i] = din.readByte();
            }
            int rowCount = din.readInt();
            datas = new PlaySoundBean[rowCount];
            for(i = 0; i < rowCount; i++){
            	PlaySoundBean data = new PlaySoundBean();
            	data.mapname= din.readUTF();
            	data.music= din.readUTF();
            	datas[i]=data;
            	
                // Scanning stops at the first match, so later rows stay unread and their datas
                // slots null; with no match, cur_music keeps its previous value.
                if(data.mapname.equals(cur_mapname)){
                	cur_music = ""+data.music;
                	return;
                } 
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
