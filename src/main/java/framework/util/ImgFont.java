package framework.util;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws strings from a bitmap font image. chrs lists the glyphs in the order their cells sit in
 * img, left to right in rows of fontSize-square cells. drawString finds each character's cell and
 * shows it through a one-cell clip. Without an image, drawYellowString falls back to the system
 * font.
 */
public class ImgFont {
	public char[] chrs; //所有字符集
	public Image img;
	public int fontSize; //字体大小

	//本方法用于封装像图片字体一样的数据，后面调用drawYellowString或drawString可以轻松输出字符串
	//chrs 字符表
	//fontSize  字体大小
	//img 字体图片
	public ImgFont(char[] chrs,int fontSize,Image img) {
		this.chrs=chrs;
		this.img=img;
		this.fontSize = fontSize;
	}
	
	public void clear(){
		chrs=null;
		img=null;
	}
	
	public void drawYellowString(Graphics g,String str,int x,int y,int anchorX,int anchorY){
		if (img==null) {
			g.drawString(str,x,y,anchorX|anchorY);
		} else {
			drawString(g,img,chrs,fontSize,fontSize,str,x,y,anchorX,anchorY);
		}
	}
	
	/**
	 * Example: img is 160 wide with 16-pixel cells, so xSum is 10. Table index 13 is column 3, row
	 * 1, so the image is shifted 48 left and 16 up to put that cell under the clip. HCENTER and
	 * RIGHT shift x by half or all of the string width, and VCENTER, BOTTOM and BASELINE raise the
	 * clip by half or a full cell.
	 */
	void drawString(Graphics g,Image img,char[] lib,int fontWidth,int fontHeight,String str,int x,int y,int anchorX,int anchorY){
		int ox = g.getClipX();
        int oy = g.getClipY();
        int ow = g.getClipWidth();
        int oh = g.getClipHeight();

        int xSum = img.getWidth() / fontWidth;
        char[] chrs = str.toCharArray();
        int clipy=y;
        int offy=0;
        switch (anchorX) {
			case Graphics.HCENTER:
				x -= chrs.length * fontWidth / 2;
				break;
			case Graphics.RIGHT:
				x -= chrs.length*fontWidth;
				break;
		}
        switch (anchorY) {
			case Graphics.VCENTER:
				offy=fontHeight>>1;
				clipy-=offy;
				break;
			case Graphics.BOTTOM:
			case Graphics.BASELINE:
				offy=fontHeight;
				clipy-=offy;
				break;
		}
        for (int i = 0; i < chrs.length; i++) {
        	char c = chrs[i];
            boolean drawed = false;
            // Linear search; if the table holds a character twice, the first entry wins.
            for (int j = 0; j < lib.length; j++) {
                if (lib[j] == c) {
                    g.setClip(i * fontWidth + x, clipy, fontWidth, fontHeight);
                    g.drawImage(img, i*fontWidth + x - (j % xSum) * fontWidth, y - (j / xSum)*fontHeight - offy, 20);
                    drawed = true;
                    break;
                }
            }
            // A character missing from the table is drawn in red with the system font, and the
            // caller's colour is put back.
            if (!drawed) {
                int color = g.getColor();
                g.setClip(i * fontWidth + x, clipy, fontWidth, fontHeight);
                g.setColor(0xff0000);
                g.drawChar(c, i * fontWidth + x, clipy, 20);
                g.setColor(color);
            }
        }
        // Puts back the caller's clip, which the per-character setClip calls changed.
        g.setClip(ox, oy, ow, oh);
		
	}
}
