package com.midavik.util;

public class Utils {
    private static long lastClickTime;
    public static boolean isFastDoubleClick() {  //防止重复点击
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /** The int that the text shows, or 0 when it is not a plain int (such as one above 2147483647). */
    public static int parseIntOrZero(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
