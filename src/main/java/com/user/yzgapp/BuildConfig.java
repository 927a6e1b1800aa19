package com.user.yzgapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.user.yzgapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1";
  // Fields from default config.
  //APP包跟目录
  public static final String APP_SDCARD_ROOT_DIR = "yzgapp";
  public static final String API_HOST = "https://api.example/app/";
  public static final String WEIBO_APPID = "YOUR_WEIBO_APPID";
    public static final String WEIXIN_APPID = "YOUR_WEIXIN_APPID";
    public static final String QQ_APPID = "YOUR_QQ_APPID";
    public static final String DB_NAME="yzgapp.db";
}
