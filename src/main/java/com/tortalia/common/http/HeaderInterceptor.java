/*
 * OkHttp interceptor that rebuilds each outgoing request and, when a logged-in user has a token,
 * sets the token header before passing the request on.
 */
package com.tortalia.common.http;

import android.content.Context;

import com.tortalia.common.XhxBaseApp;
import com.tortalia.common.rxvo.RxUserInfoVo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the logged-in user's token with every request.
 */
public class HeaderInterceptor implements Interceptor {

    private final Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        RxUserInfoVo userInfo = XhxBaseApp.getUserInfo();
        // When logged out or without a token, the request goes unchanged; header() replaces any
        // token header already present.
        if (userInfo != null && userInfo.getToken() != null) {
            builder.header("token", userInfo.getToken());
        }
        return chain.proceed(builder.build());
    }
}
