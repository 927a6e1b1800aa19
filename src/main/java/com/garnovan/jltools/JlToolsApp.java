package com.garnovan.jltools;

import android.content.Context;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * 工具类初始化
 */
public class JlToolsApp {

    private static Context appContext;
    private static DbManager.DaoConfig daoConfig;

    /**
     * Keeps the application context and the database settings. No crash-report SDK is in the
     * build, so bugLyAppId is not used.
     */
    public static void init(Context app, DbManager.DaoConfig config, String bugLyAppId) {
        appContext = app.getApplicationContext();
        daoConfig = config;
        x.Ext.init((android.app.Application) appContext);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static DbManager getDb() {
        return x.getDb(daoConfig);
    }
}
