/*
 * Filters out repeated clicks using one static timestamp shared by every caller. A call within the
 * interval after the last accepted call returns true and leaves the timestamp unchanged.
 */
package com.telvolor.shangfu.util2;

public class ClickUtils {

    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // For example, if a call was accepted at 10000, a call at 11500 returns true. A call at
        // 12000 returns false and becomes the new baseline. A gap of zero or less counts as not
        // fast.
        if ( 0 < timeD && timeD < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Same rule as above, but with the caller's interval in milliseconds instead of 2000, and it
     * shares the same timestamp.
     */
    public static boolean isFastDoubleClick(long interval) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if ( 0 < timeD && timeD < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
