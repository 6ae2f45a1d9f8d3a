/*
 * Static drawing helpers around MIDP Graphics: plain, coloured and outlined text, two-layer
 * rounded boxes, and two ways to draw part of an image. The drawRegion variants use
 * Graphics.drawRegion and swallow any exception, while drawPartImg clips a whole-image draw. The
 * colour-taking methods leave their last colour set on g. The drawPartImg helpers put the caller's
 * clip back.
 */
package framework.util;

import framework.Sys;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Painter {
    
    /**
     * 画普通的文本
     */
    public static void drawString(final Graphics g, final String str,
            final int x, final int y, final int anchor) {
        g.drawString(str, x, y, anchor);
    }

    /**
     * 画彩色的文本
     */
    public static void drawString(final Graphics g, final String str,
            final int x, final int y, final int anchor, final int foreColor) {
        g.setColor(foreColor);
        g.drawString(str, x, y, anchor);
    }

    /**
     * 画彩色的文本（带描边）
     */
    public static void drawString(final Graphics g, final String str,
            final int x, final int y, final int anchor, final int bgColor,
            final int foreColor) {
        // Draws the text eight times, offset one pixel in each direction, in the outline colour,
        // then once in the foreground colour on top.
        g.setColor(bgColor);
        g.drawString(str, x - 1, y - 1, anchor);
        g.drawString(str, x, y - 1, anchor);
        g.drawString(str, x + 1, y - 1, anchor);
        g.drawString(str, x - 1, y, anchor);
        g.drawString(str, x + 1, y, anchor);
        g.drawString(str, x - 1, y + 1, anchor);
        g.drawString(str, x, y + 1, anchor);
        g.drawString(str, x + 1, y + 1, anchor);
        g.setColor(foreColor);
        g.drawString(str, x, y, anchor);
    }

    /**
     * 画圆角的文字框
     */
    public static void drawRoundBox(final Graphics g, final int x,
            final int y, final int width, final int height,
            final int btmColor, final int topColor) {
        // The inner rectangle is inset 2 pixels on every side, which leaves a 2-pixel border; a
        // 100x30 box gets a 96x26 inner fill at x+2, y+2.
        g.setColor(btmColor);
        g.fillRoundRect(x, y, width, height, 5, 5);
        g.setColor(topColor);
        g.fillRoundRect(x + 2, y + 2, width - 4, height - 4, 5, 5);
    }

    /**
     * 画图片的一个区域，忽略异常
     */
    public static void drawRegion(Graphics g, int id, Image img, int paintx,
            int painty, int srcX, int srcY, int w, int h, int rotate) {
        // Any exception from drawRegion, such as a region outside the image, is dropped and
        // nothing is drawn.
        try {
            g.drawRegion(img, srcX, srcY, w, h, rotate, paintx, painty, 20);
        } catch (Exception e) {
        }
    }

    /**
     * 画图片的一个区域
     * 
     * @param g
     * @param img
     * @param paintx 该图片在屏幕中画出的x坐标
     * @param painty 该图片在屏幕中画出的y坐标
     * @param srcX 在原图中的x坐标
     * @param srcY 在原图中的y坐标
     * @param w 宽度
     * @param h 高度
     * @param rotate
     */
    public static void drawRegion(Graphics g, Image img, int paintx,
            int painty, int srcX, int srcY, int w, int h, int rotate) {
        try {
            g.drawRegion(img, srcX, srcY, w, h, rotate, paintx, painty, 20);
        } catch (Exception e) {
            // The failure is printed only when Sys.ENABLE_LOG is set; otherwise it is silent.
            if(Sys.ENABLE_LOG) System.out.println("模块有错误！");
        }
    }

    /**
     * 画完整的图片
     * 
     * @param g
     * @param img
     * @param paintx 该图片在屏幕中画出的x坐标
     * @param painty 该图片在屏幕中画出的y坐标
     * @param srcX 在原图中的x坐标
     * @param srcY 在原图中的y坐标
     * @param rotate
     */
    public static void drawRegion(Graphics g, Image img, int paintx,
            int painty, int srcX, int srcY, int rotate) {
        try {
            // Uses the rest of the image from srcX, srcY. Anchor 20 is TOP|LEFT.
            g.drawRegion(img, srcX, srcY, img.getWidth() - srcX, img.getHeight() - srcY,
                    rotate, paintx, painty, 20);
        } catch (Exception e) {
            if(Sys.ENABLE_LOG) System.out.println("模块有错误！");
        }
    }

    /**
     * 画出图片的一部分
     */
    public static void drawPartImg(Graphics g, Image img, int x, int y,
            int imgX, int imgY, int w, int h, int anchor) {
        // imgX and imgY are where the whole image is anchored on screen. Only the part inside x,
        // y, w, h shows, and then the caller's clip is put back.
        int ox = g.getClipX();
        int oy = g.getClipY();
        int ow = g.getClipWidth();
        int oh = g.getClipHeight();

        g.setClip(x, y, w, h);
        g.drawImage(img, imgX, imgY, anchor);

        g.setClip(ox, oy, ow, oh);
    }

    public static void drawPartImg(Graphics g, Image img, int paintx,
            int painty, int srcX, int srcY, int w, int h) {
        int ox = g.getClipX();
        int oy = g.getClipY();
        int ow = g.getClipWidth();
        int oh = g.getClipHeight();

        g.setClip(paintx, painty, w, h);
        // Shifting the image by the source offset puts source point srcX, srcY at paintx, painty.
        // In MIDP, anchor 0 counts as TOP|LEFT.
        g.drawImage(img, paintx - srcX, painty - srcY, 0);

        g.setClip(ox, oy, ow, oh);
    }
}
