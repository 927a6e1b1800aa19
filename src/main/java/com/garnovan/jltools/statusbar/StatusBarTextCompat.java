/*
 * Switches the status bar text between dark and light by changing one system UI flag on the
 * window's decor view.
 */
package com.garnovan.jltools.statusbar;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 状态栏文字颜色
 */
public class StatusBarTextCompat {

    /**
     * @param dark true 深色文字（浅色状态栏）, false 浅色文字
     */
    public static void setStatuBarTextColor(Window window, boolean dark) {
        // The light-status-bar flag exists from Android 6.0 (API 23), so older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        // The current flags are read first so every other bit is kept and only the
        // light-status-bar bit changes.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
