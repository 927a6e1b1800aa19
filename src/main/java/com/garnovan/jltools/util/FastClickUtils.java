/*
 * Lets a click through only if 500 ms have passed since the last accepted one, app-wide.
 */
package com.garnovan.jltools.util;

import android.os.SystemClock;

/**
 * 防止快速点击
 */
public class FastClickUtils {

    private static final long MIN_INTERVAL = 500;
    /**
     * Starting at -500 lets the first click pass even at elapsed time 0: 0 - (-500) = 500, which
     * is not below 500.
     */
    private static long lastClickTime = -MIN_INTERVAL;

    /**
     * @return true 可以继续处理这次点击, false 距离上次点击太近
     */
    public static synchronized boolean preventFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
