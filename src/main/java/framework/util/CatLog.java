/*
 * Collects log lines into the shared Sys.logString array, and does so only while Sys.ALPHA is set.
 * The printError methods split a message into screen-width lines with Tool.cutString and store
 * each one. After every store, addIndex moves the write slot on until it reaches the last slot,
 * then scrolls the array so new lines keep landing at the end.
 */
package framework.util;

import framework.Global;
import framework.Sys;

/**
 * (no comment)
 */
public class CatLog {

    public static int logIndex = 0;

    /** 打印日志信息 */
    public static final void printLog(String log) {
        if (Sys.ALPHA) {
            Sys.logString[logIndex] = log;
            addIndex();
        }
    }

    /**
     * Example with a 4-slot array: writes to slots 0 to 2 advance logIndex. Once it is 3, each
     * call copies slots 1..3 into a new array's slots 0..2 and leaves slot 3 null for the next
     * line, so logIndex stays at 3.
     */
    private static void addIndex() {
        if (logIndex >= Sys.logString.length - 1) {
            String[] lines = new String[Sys.logString.length];
            for (int i = 0; i < lines.length - 1; i++)
                lines[i] = Sys.logString[i + 1];
            Sys.logString = lines;
        } else {
            logIndex++;
        }
    }

    public static final void printError(Exception e) {
        if (Sys.ALPHA) {
            if (e.getMessage() != null) {
                String[] lines = Tool.cutString(Global.font, e.getMessage(), Global.scrWidth);
                for (int i = 0; i < lines.length; i++) {
                    Sys.logString[logIndex] = lines[i];
                    addIndex();
                }
            }
            // The stack trace is printed even when the message was null and nothing was stored.
            e.printStackTrace();
        }
    }

    public static final void printError(String errorStr) {
        if (Sys.ALPHA) {
            String[] lines = Tool.cutString(Global.font, errorStr, Global.scrWidth);
            for (int i = 0; i < lines.length; i++) {
                Sys.logString[logIndex] = lines[i];
                addIndex();
            }
            System.out.println(errorStr);
        }
    }
}
