/*
 * Abstract application base class that subclasses finish by supplying the API base URL, a login
 * page, a welcome page and a database name. A static initializer runs once when the class loads
 * and sets the default pull-to-refresh header and footer for every SmartRefreshLayout. onCreate
 * stores the instance in a static field, builds the HTTP client from the subclass's base URL and
 * then calls the subclass's initUmeng. The static user-info and location helpers read and write
 * ACache under fixed keys. They reach the cache through that static instance, so they only work
 * after onCreate has run.
 */
package com.tortalia.common;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.garnovan.jltools.JlToolsApp;
import com.garnovan.jltools.http.HttpLoggingInterceptor;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.tools.ACache;
import com.garnovan.jltools.util.SdCardTools;
import com.garnovan.jltools.vo.BLatlngVo;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.tortalia.common.http.HeaderInterceptor;
import com.tortalia.common.rxvo.RxUserInfoVo;
import com.user.yzgapp.BuildConfig;

import org.xutils.DbManager;

/**
 * App
 */
public abstract class XhxBaseApp extends MultiDexApplication {

    static{
        // This registers a process-wide default, so any SmartRefreshLayout that does not set its
        // own header gets this MaterialHeader in the shared accent color.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                MaterialHeader header = new MaterialHeader(context);
                header.setColorSchemeColors(Color.parseColor("#9372E6"));
                header.setColorSchemeColors(Color.parseColor("#9372E6"));
                return header;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // The default footer has a transparent background and the same accent color. It
                // finishes in 100 ms and uses size 14 for both the drawable and the title.
                ClassicsFooter classicsFooter = new ClassicsFooter(context);
                classicsFooter.setAccentColor(Color.parseColor("#9372E6"));
                classicsFooter.setPrimaryColor(Color.TRANSPARENT);
                classicsFooter.setFinishDuration(100);
                classicsFooter.setDrawableSize(14);
                classicsFooter.setTextSizeTitle(14);
                return classicsFooter;
            }
        });
    }

    /**
     * Returns the object cached under "yzg_user_info", cast to RxUserInfoVo, or null when nothing
     * is stored. A cached value of another type would throw ClassCastException at the cast.
     */
    public static RxUserInfoVo getUserInfo(){
        Object o = ACache.get(getAppLication()).getAsObject("yzg_user_info");
        if(o != null){
            return (RxUserInfoVo) o;
        }
        return null;
    }

    /**
     * Passing null removes the key, so a later getUserInfo returns null. Any other value
     * overwrites the previous entry.
     */
    public static void saveUserInfo(RxUserInfoVo rxUserInfoVo){
        if(rxUserInfoVo == null){
            ACache.get(getAppLication()).remove("yzg_user_info");
        }
        else {
            ACache.get(getAppLication()).put("yzg_user_info", rxUserInfoVo);
        }
    }

    /**
     * Follows the same rule as saveUserInfo but uses the "bLatlng" key: null clears it, and
     * anything else replaces it.
     */
    public static void saveBDLocation(BLatlngVo latlngVo){
        if(latlngVo == null){
            ACache.get(getAppLication()).remove("bLatlng");
        }
        else {
            ACache.get(getAppLication()).put("bLatlng", latlngVo);
        }
    }

    public static BLatlngVo getBDLocation(){
        Object o = ACache.get(getAppLication()).getAsObject("bLatlng");
        if(o != null){
            return (BLatlngVo) o;
        }
        return null;
    }

    /**
     * Set only in onCreate. Until then getAppLication returns null, and the ACache helpers above
     * would be given a null context.
     */
    public static XhxBaseApp xhxBaseApp;

    @Override
    public void onCreate() {
        super.onCreate();
       xhxBaseApp = this;
	   // getApiBaseUrl is a subclass method called here, so it cannot rely on state the subclass
	   // sets after super.onCreate() returns. HTTP is set up before initUmeng runs.
	   initHttp(getApiBaseUrl());
        initUmeng();
    }

    /**
     *
     * 初始化友盟
     **/
    public abstract void initUmeng();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //方法数超过65536，启用Multidex方法
        MultiDex.install(this);
    }

    public static XhxBaseApp getAppLication(){
       return xhxBaseApp;
    }

    /**
     * 初始化工具类
     */
    public void initXqTools(String dbName, String bugLyAppId){
        // Builds the xUtils database config with the directory from SdCardTools, the given name,
        // transactions allowed and the schema version fixed at 1. It then passes this config and
        // the bug-report app id to JlToolsApp.init.
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
        daoConfig.setDbDir(SdCardTools.getDbDir(this));
        daoConfig.setDbName(dbName);
        daoConfig.setAllowTransaction(true);
        daoConfig.setDbVersion(1);
        JlToolsApp.init(this, daoConfig, bugLyAppId);
    }

    /**
     * 初始化 HTTP 框架
     */
    public void initHttp(String baseUrl) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies, headers included: only a debug build
        // logs at all, since the URLs, headers and bodies carry tokens, card numbers and codes.
        httpLoggingInterceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // The OkHttp client gets a HeaderInterceptor bound to this application plus the logging
        // interceptor. JlHttpUtils keeps the base URL for the requests made after this.
        JlHttpUtils.init(baseUrl, JlHttpUtils.getOkHttpCLient(this, new HeaderInterceptor(this), httpLoggingInterceptor));
    }

    /**
     * 启动登录页
     * @param ac
     */
    public abstract void startUserLoginAcitivy(@Nullable BaseActivity ac);

    /**
     *
     * @return Api BaseUrl
     */
    public abstract String getApiBaseUrl();

    /**
     *
     * @return 启动欢迎页
     */
    public abstract Class<?> getWelComeAcitivy();

    /**
     *数据库名称
     */
    public abstract String getDbName();
}
