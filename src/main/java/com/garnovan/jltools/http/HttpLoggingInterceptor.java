/*
 * An OkHttp interceptor that builds one text entry per call and hands it to LogUtils.info once the
 * response arrives. The level starts at NONE, so nothing is logged until setLevel is called.
 */
package com.garnovan.jltools.http;

import com.garnovan.jltools.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each call: BASIC the request and response lines, HEADERS also their headers, BODY also
 * their bodies.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private Level level = Level.NONE;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // At NONE the call passes straight through without building any text.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder log = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (level != Level.BASIC) {
            log.append('\n').append(request.headers());
        }
        // Multipart bodies are left out. Other bodies are written into a separate buffer and read
        // back as UTF-8.
        if (level == Level.BODY && request.body() != null && !(request.body() instanceof okhttp3.MultipartBody)) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            log.append(buffer.readUtf8());
        }
        Response response = chain.proceed(request);
        log.append("\n<-- ").append(response.code()).append(' ').append(response.request().url());
        if (level != Level.BASIC) {
            log.append('\n').append(response.headers());
        }
        if (level == Level.BODY && response.body() != null) {
            // peekBody copies the whole body, so the response handed back can still be read by the
            // caller.
            ResponseBody body = response.peekBody(Long.MAX_VALUE);
            log.append(body.string());
        }
        // If proceed throws, the exception escapes before this line and nothing is logged for the
        // call.
        LogUtils.info(log.toString());
        return response;
    }
}
