/*
 * Shows short toasts, centered or at the default spot, through one helper that fills in the app
 * context and drops empty text.
 */
package com.garnovan.jltools.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.garnovan.jltools.JlToolsApp;

/**
 * 提示
 */
public class ToastUtils {

    public static void showCenterToast(Context context, String msg) {
        Toast toast = make(context, msg);
        if (toast != null) {
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void show(Context context, String msg) {
        Toast toast = make(context, msg);
        if (toast != null) {
            toast.show();
        }
    }

    private static Toast make(Context context, String msg) {
        if (context == null) {
            context = JlToolsApp.getAppContext();
        }
        // Nothing is shown when there is no context and no app context is set, or when the message
        // is null or only whitespace.
        if (context == null || msg == null || msg.trim().isEmpty()) {
            return null;
        }
        // Using the application context means the toast keeps no reference to an activity that was
        // passed in.
        return Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
    }
}
