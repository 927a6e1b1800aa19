/*
 * Returns named folders under the app's external files folder. When getExternalFilesDir returns
 * null it falls back to internal storage, and each folder is created on demand.
 */
package com.garnovan.jltools.util;

import android.content.Context;

import java.io.File;

/**
 * 应用目录
 */
public class SdCardTools {

    public static File getDbDir(Context context) {
        return dir(context, "db");
    }

    public static File getUploadImageTempDir(Context context) {
        return dir(context, "upload_temp");
    }

    private static File dir(Context context, String name) {
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }
}
