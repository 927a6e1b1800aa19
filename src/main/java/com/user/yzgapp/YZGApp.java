package com.user.yzgapp;

import android.content.ContextWrapper;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.tortalia.common.BaseActivity;
import com.tortalia.common.XhxBaseApp;
import com.user.yzgapp.ac.login.LoginActivity;

/**
 * App
 */
public class YZGApp extends XhxBaseApp {

    /**
     * The system property that points the app at another backend, e.g.
     * -Dapi.host=http://127.0.0.1:8080/app/
     */
    public static final String API_HOST_PROPERTY = "api.host";

    @Override
    public void onCreate() {
        super.onCreate();
        initXqTools(getDbName(), null);
    }

    /**
     * No analytics SDK is in this build.
     */
    @Override
    public void initUmeng() {
    }

    /**
     * A refused session drops the screens that need it: the login screen becomes the only one of
     * the task (its back press goes home), and once logged in it opens a fresh MainActivity.
     */
    @Override
    public void startUserLoginAcitivy(@Nullable BaseActivity ac) {
        LoginActivity.startthis(new ContextWrapper(ac != null ? ac : this) {
            @Override
            public void startActivity(Intent intent) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                super.startActivity(intent);
            }
        });
    }

    @Override
    public String getApiBaseUrl() {
        return System.getProperty(API_HOST_PROPERTY, BuildConfig.API_HOST);
    }

    @Override
    public Class<?> getWelComeAcitivy() {
        return MainActivity.class;
    }

    @Override
    public String getDbName() {
        return BuildConfig.DB_NAME;
    }
}
