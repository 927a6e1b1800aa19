/*
 * Converts dp to pixels, and reads the screen width in pixels from the display metrics.
 */
package com.garnovan.jltools.util;

import android.content.Context;

/**
 * 屏幕工具
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0,
        // so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
