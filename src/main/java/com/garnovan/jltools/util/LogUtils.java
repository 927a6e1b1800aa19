/*
 * Writes info and error lines under one fixed tag. String.valueOf turns a null message into the
 * text null.
 */
package com.garnovan.jltools.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    private static final String TAG = "jltools";

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
