/*
 * Turns raw key codes into a bitmask of game keys and tracks which raw keys are held, leaving
 * drawing to subclasses through render. keyPressed records a press in curKeyCode, heldKeys and
 * Global.keyState, or only in Global.scanKey while Global.scaning is set. keyReleased clears the
 * bit and lets reverseKeyState fall back to the latest key still held. doTouch and doUntouch feed
 * on-screen touch zones into those same two methods through the keys table. All input state is
 * static, so every instance shares it.
 */
package framework;

import framework.subsystems.SystemInfo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏的主引擎基类，显示类的实现要根据具体游戏而定
 * 
 */
 public abstract class BaseGame implements Engine {

    /**
     * Each game key owns one bit, so curKeyCode can hold several keys at once; KEY_0 through
     * KEY_SOFT_LEFT use bits 0 to 18.
     */
    public static final int KEY_0 = 0x0001;

    public static final int KEY_1 = 0x0002;

    public static final int KEY_2 = 0x0004;

    public static final int KEY_3 = 0x0008;

    public static final int KEY_4 = 0x0010;

    public static final int KEY_5 = 0x0020;

    public static final int KEY_6 = 0x0040;

    public static final int KEY_7 = 0x0080;

    public static final int KEY_8 = 0x0100;

    public static final int KEY_9 = 0x0200;

    public static final int KEY_STAR = 0x0400;

    public static final int KEY_POUND = 0x0800;

    public static final int KEY_UP = 0x1000;

    public static final int KEY_DOWN = 0x2000;

    public static final int KEY_LEFT = 0x4000;

    public static final int KEY_RIGHT = 0x8000;

    public static final int KEY_FIRE = 0x00010000;

    public static final int KEY_SOFT_RIGHT = 0x00020000;

    public static final int KEY_SOFT_LEFT = 0x00040000;

    /**
     * Bit 19, returned by convertKey for any code it does not map, so an unknown key still sets
     * this bit on press and clears it on release.
     */
    public static final int KEY_NULL = 0x00080000;

    /**
     * Maps a touch zone index to a raw key code for doTouch and doUntouch; index 0 is down and
     * index 13 is the right soft key. It can name constants declared below because they are
     * compile-time constants.
     */
    private int[] keys = {
            ORG_KEY_DOWN,
            ORG_KEY_UP,
            ORG_KEY_LEFT,
            ORG_KEY_RIGHT,
            ORG_KEY_STAR,
            ORG_KEY_POUND,

            ORG_KEY_NUM0,
            ORG_KEY_NUM5,
            ORG_KEY_NUM1,
            ORG_KEY_NUM3,
            ORG_KEY_NUM7,
            ORG_KEY_NUM9,

            ORG_KEY_CMDLEFT,
            ORG_KEY_CMDRIGHT
    };

    /**
     * Raw codes: navigation and soft keys are negative, while digits, star and pound use their
     * character values, e.g. '5' is 53 and '#' is 35.
     */
    public static final int ORG_KEY_UP = -1;

    public static final int ORG_KEY_DOWN = -2;

    public static final int ORG_KEY_LEFT = -3;

    public static final int ORG_KEY_RIGHT = -4;

    public static final int ORG_KEY_FIRE = -5;

    public static final int ORG_KEY_CMDLEFT = -6;

    public static final int ORG_KEY_CMDRIGHT = -7;

    public static final int ORG_KEY_NUM0 = '0';

    public static final int ORG_KEY_NUM1 = '1';

    public static final int ORG_KEY_NUM2 = '2';

    public static final int ORG_KEY_NUM3 = '3';

    public static final int ORG_KEY_NUM4 = '4';

    public static final int ORG_KEY_NUM5 = '5';

    public static final int ORG_KEY_NUM6 = '6';

    public static final int ORG_KEY_NUM7 = '7';

    public static final int ORG_KEY_NUM8 = '8';

    public static final int ORG_KEY_NUM9 = '9';

    public static final int ORG_KEY_STAR = '*';

    public static final int ORG_KEY_POUND = '#';

    /**
     * Bitwise OR of the KEY_* bits for keys that are pressed and not yet released.
     */
    public static int curKeyCode = 0;

    /**
     * Raw codes boxed as Integer, in press order and with no duplicates; the last element is the
     * most recent key still down.
     */
    static Vector heldKeys = new Vector();

    public static Image bufScreen;

    public static boolean keyPressed;

    public static int pointerX = -1;

    public static int pointerY = -1;

    public BaseGame() {
        Global.sceneWidth = Global.scrWidth;
        Global.sceneHeight = Global.scrHeight;
    }

    /**
     * Returns KEY_NULL for unmapped codes, so callers can OR and mask without checking; e.g.
     * ORG_KEY_LEFT (-3) gives KEY_LEFT, 0x4000.
     */
    public static int convertKey(int keyCode) {
        switch (keyCode) {
            case ORG_KEY_UP:
                return KEY_UP;
            case ORG_KEY_DOWN:
                return KEY_DOWN;
            case ORG_KEY_LEFT:
                return KEY_LEFT;
            case ORG_KEY_RIGHT:
                return KEY_RIGHT;
            case ORG_KEY_CMDLEFT:
                return KEY_SOFT_LEFT;
            case ORG_KEY_CMDRIGHT:
                return KEY_SOFT_RIGHT;
            case ORG_KEY_FIRE:
                return KEY_FIRE;
            case ORG_KEY_NUM0:
                return KEY_0;
            case ORG_KEY_NUM1:
                return KEY_1;
            case ORG_KEY_NUM2:
                return KEY_2;
            case ORG_KEY_NUM3:
                return KEY_3;
            case ORG_KEY_NUM4:
                return KEY_4;
            case ORG_KEY_NUM5:
                return KEY_5;
            case ORG_KEY_NUM6:
                return KEY_6;
            case ORG_KEY_NUM7:
                return KEY_7;
            case ORG_KEY_NUM8:
                return KEY_8;
            case ORG_KEY_NUM9:
                return KEY_9;
            case ORG_KEY_STAR:
                return KEY_STAR;
            case ORG_KEY_POUND:
                return KEY_POUND;
        }

        return KEY_NULL;
    }

    @Override
    public void keyPressed(int key) {

        keyPressed = true;
        // While scanning, the key is handed to Global.scanKey only, and neither heldKeys nor
        // curKeyCode changes.
        if (Global.scaning) {
            Global.scanKey = key;
        } else {
            Integer keyInt = new Integer(key);
            if (!heldKeys.contains(keyInt)) {
                // 防止有部分手机，在持续按下键的时候重复发送事件
                heldKeys.addElement(keyInt);
            }
            // Example: pressing UP then FIRE makes curKeyCode 0x1000 | 0x10000 = 0x11000, and
            // Global.keyState ends as -5, the last raw code.
            Global.keyState = key;
            curKeyCode = curKeyCode | convertKey(key);
        }

    }

    /**
     * Runs the same whether or not scanning is on; releasing UP from 0x11000 leaves 0x10000.
     */
    @Override
    public void keyReleased(int key) {

        int code = convertKey(key);
        curKeyCode = curKeyCode & ~code;
        // removeElement matches by Integer equals, so this new box finds the one stored on press.
        heldKeys.removeElement(new Integer(key));
        reverseKeyState();
        SystemInfo.count = 0;
    }

    /**
     * Makes Global.keyState the latest key still held: press LEFT then UP, release UP, and
     * keyState goes back to -3. With nothing held it calls Global.resetKeyState instead.
     */
    public void reverseKeyState() {
        if (!heldKeys.isEmpty()) {
            Integer key = (Integer) heldKeys.lastElement();
            Global.keyState = key.intValue();
        } else {
            Global.resetKeyState();
        }
    }

    @Override
    public void pointerPressed(int x, int y) {
    }

    @Override
    public void pointerReleased(int x, int y) {
    }

    @Override
    public void pointerDragged(int x, int y) {
    }

    @Override
    public void paint(Graphics g) {
        render(g);
    }

    /**
     * A negative zone means no key; a zone above 13 lies outside the keys table.
     */
    public void doTouch(int where) {
        if (where >= 0) {
            keyPressed(keys[where]);
        }
    }

    public void doUntouch(int where) {
        if (where >= 0) {
            keyReleased(keys[where]);
        }
    }

    public abstract void render(Graphics g);

}
