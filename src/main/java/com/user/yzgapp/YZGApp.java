package com.user.yzgapp;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.tortalia.common.BaseActivity;
import com.tortalia.common.XhxBaseApp;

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

    @Override
    public void startUserLoginAcitivy(@Nullable BaseActivity ac) {
        Intent intent = new Intent();
        intent.setClassName(this, "com.user.yzgapp.ac.login.LoginActivity");
        if (ac != null) {
            ac.startActivity(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public String getApiBaseUrl() {
        return System.getProperty(API_HOST_PROPERTY, BuildConfig.API_HOST);
    }

    @Override
    public Class<?> getWelComeAcitivy() {
        return com.user.yzgapp.ac.login.UserAgreementActivity.class;
    }

    @Override
    public String getDbName() {
        return BuildConfig.DB_NAME;
    }
}
