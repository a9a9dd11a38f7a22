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
}
