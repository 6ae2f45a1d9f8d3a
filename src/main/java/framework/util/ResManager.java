/*
 * Caches images by key. getImage returns the stored image, or loads one through Tool.getImage from
 * /rpg/img/ and stores it. clear empties the cache, so later calls load again.
 */
package framework.util;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * 图像资源类
 */
public abstract class ResManager {

    /** 图像表 */
    public Hashtable imgTable;

    public ResManager() {
        this.imgTable = new Hashtable();
    }

    /** 放入图像对象 */
    private void putImage(Image img, String key) {
        if (!this.imgTable.containsKey(key)) {
            imgTable.put(key, img);
        }
    }

    public Image getImage(String key) {
        Image img;
        if (imgTable.containsKey(key)) {
            img = (Image) imgTable.get(key);
        } else {
            img = Tool.getImage("/rpg/img/"+key);
            putImage(img, key);
        }
        return img;
    }
    
    /**
     * The cache key ignores index, so once a key is stored, a call with another index returns the
     * image already there.
     */
    public Image getImage(String key,int index) {
        Image img;
        if (imgTable.containsKey(key)) {
            img = (Image) imgTable.get(key);
        } else {
            img = Tool.getImage("/rpg/img/"+key, index);
            putImage(img, key);
        }
        return img;
    }
    
    /**
     * 清理掉已经读入的图片
     */
    public void clear(){
    	imgTable.clear();
    }
}
