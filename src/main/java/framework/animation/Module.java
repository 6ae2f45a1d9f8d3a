/*
 * Holds one drawable piece of an animation frame: a region of a source image, a text string, or a
 * line, rectangle, triangle, rounded rectangle or arc, outlined or filled. read decodes one record
 * from the animation data stream, using a leading type byte to decide which fields follow. paint
 * later draws the piece at a location the caller supplies. The same fields mean different things
 * for each type, so read and paint must agree on every layout. The image case takes its Image from
 * the owning ActionGroup's imgSource array by index.
 */
package framework.animation;

import framework.util.CatLog;
import framework.util.Painter;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Module {

    /**
     * Type codes match the first byte of each record, and both read and paint switch on them, so
     * changing a value means changing both methods and the data files.
     */
    protected static final int TYPE_IMG = 0;
    protected static final int TYPE_LINE = 1;
    protected static final int TYPE_RECT = 2;
    protected static final int TYPE_RECT_FILL = 3;
    protected static final int TYPE_TRI = 4;
    protected static final int TYPE_TRI_FILL = 5;
    protected static final int TYPE_ARC = 6;
    protected static final int TYPE_ARC_FILL = 7;
    protected static final int TYPE_R_RECT = 8;
    protected static final int TYPE_R_RECT_FILL = 9;
    protected static final int TYPE_STR = 10;

    protected int id;
    protected int type;
    protected Image img;
    protected byte index;
    /**
     * The default -1 stays for image records, which carry no color, and paint still passes it to
     * setColor.
     */
    protected int color = -1;
    protected short x, y;
    /**
     * For images these are the source region size; for lines and triangles they are the second
     * point's absolute coordinates, not a size; for the other shapes they are the shape's size.
     */
    protected short width, height;
    /**
     * Triangles use these as the third point, rounded rectangles as the corner arc width and
     * height, and arcs as the start angle and arc angle in degrees.
     */
    protected int attr3x, attr3y;// triangle and arc
    protected String str;
    protected int anchor;
    protected ActionGroup ag;

    /**
     * Shapes start at or are cornered at (locx, locy), but the other points of lines and triangles
     * are absolute, so those points do not move with locx and locy; rotate affects only images.
     */
    protected void paint(Graphics g, int locx, int locy, byte rotate) {
        g.setColor(color);
        switch (type) {
            case TYPE_STR:
                Painter.drawString(g, str, locx, locy, anchor);
                break;
            case TYPE_IMG:
                Painter.drawRegion(g, id, img, locx, locy, x, y, width, height, rotate);
                break;
            case TYPE_LINE:
                g.drawLine(locx, locy, width, height);
                break;
            case TYPE_RECT:
                g.drawRect(locx, locy, width, height);
                break;
            case TYPE_RECT_FILL:
                g.fillRect(locx, locy, width, height);
                break;
            // The outline is three lines: first point to second, third point to second, and third
            // point back to first.
            case TYPE_TRI:
                g.drawLine(locx, locy, width, height);
                g.drawLine(attr3x, attr3y, width, height);
                g.drawLine(attr3x, attr3y, locx, locy);
                break;
            case TYPE_TRI_FILL:
                g.fillTriangle(locx, locy, width, height, attr3x, attr3y);
                break;
            case TYPE_R_RECT:
                g.drawRoundRect(locx, locy, width, height, attr3x, attr3y);
                break;
            case TYPE_R_RECT_FILL:
                g.fillRoundRect(locx, locy, width, height, attr3x, attr3y);
                break;
            case TYPE_ARC:
                g.drawArc(locx, locy, width, height, attr3x, attr3y);
                break;
            case TYPE_ARC_FILL:
                g.fillArc(locx, locy, width, height, attr3x, attr3y);
                break;
        }
    }

    /**
     * Per type, the bytes after the type byte are: image, four shorts (x, y, width, height) plus
     * an index byte; line and rectangles, an int color and two shorts; triangles, rounded
     * rectangles and arcs, an int color and four shorts; string, an int color, a UTF string and an
     * int anchor.
     */
    protected void read(int id, DataInputStream din, ActionGroup data) {
        ag = data;
        try {
            this.id = id;
            type = din.readByte();
            // A type byte outside 0 to 10 matches no case, so nothing further is read for this
            // record.
            switch (type) {
                case TYPE_IMG:
                    x = din.readShort();
                    y = din.readShort();
                    width = din.readShort();
                    height = din.readShort();
                    index = din.readByte();
                    // index is a signed byte, so only imgSource entries 0 to 127 can be reached,
                    // and imgSource must be filled before modules are read.
                    img = data.imgSource[index];
                    break;
                case TYPE_LINE:
                    color = din.readInt();
                    width = din.readShort();
                    height = din.readShort();
                    break;
                case TYPE_RECT:
                    color = din.readInt();
                    width = din.readShort();
                    height = din.readShort();
                    break;
                case TYPE_RECT_FILL:
                    color = din.readInt();
                    width = din.readShort();
                    height = din.readShort();
                    break;
                case TYPE_TRI:
                    color = din.readInt();
                    width = din.readShort();
                    height = din.readShort();
                    attr3x = din.readShort();
                    attr3y = din.readShort();
                    break;
                case TYPE_TRI_FILL:
                    color = din.readInt();
                    width = din.readShort();
                    height = din.readShort();
                    attr3x = din.readShort();
                    attr3y = din.readShort();
                    break;
                case TYPE_R_RECT:
                    color = din.readInt();
                    width = din.readShort();
                    height = din.readShort();
                    attr3x = din.readShort();
                    attr3y = din.readShort();
                    break;
                case TYPE_R_RECT_FILL:
                    color = din.readInt();
                    width = din.readShort();
                    height = din.readShort();
                    attr3x = din.readShort();
                    attr3y = din.readShort();
                    break;
                case TYPE_ARC:
                    color = din.readInt();
                    width = din.readShort();
                    height = din.readShort();
                    attr3x = din.readShort();
                    attr3y = din.readShort();
                    break;
                case TYPE_ARC_FILL:
                    color = din.readInt();
                    width = din.readShort();
                    height = din.readShort();
                    attr3x = din.readShort();
                    attr3y = din.readShort();
                    break;
                case TYPE_STR:
                    color = din.readInt();
                    str = din.readUTF();
                    anchor = din.readInt();
                    break;
            }
        } catch (Exception e) {
            // Any read failure is logged and swallowed, including a bad image index; fields read
            // before it keep their values and the stream stays where reading stopped.
            CatLog.printError(e);
        }

    }
}
