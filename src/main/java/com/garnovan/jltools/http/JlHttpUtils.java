/*
 * Builds the shared Retrofit instance that service interfaces come from. getOkHttpCLient makes the
 * client, init wires it up with an RxJava 2 call adapter and a fastjson converter, and
 * getInterface creates services from it. init must run before getInterface, because until then the
 * Retrofit field is null.
 */
package com.garnovan.jltools.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * HTTP 框架
 */
public class JlHttpUtils {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static Retrofit retrofit;

    /**
     * 初始化 Retrofit
     */
    public static void init(String baseUrl, OkHttpClient client) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new FastJsonConverterFactory())
                .build();
    }

    public static OkHttpClient getOkHttpCLient(Context context, Interceptor headerInterceptor, Interceptor loggingInterceptor) {
        // Interceptors run in the order they are added, so the logging interceptor sees each
        // request after the header interceptor has changed it. Connecting may take up to 15
        // seconds, and each read up to 30.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(headerInterceptor)
                .addInterceptor(loggingInterceptor)
                .build();
    }

    public static <T> T getInterface(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Request bodies are written as JSON through their getters; replies are read into the
     * declared type, where a String field takes the JSON text of whatever value it holds.
     */
    static class FastJsonConverterFactory extends Converter.Factory {

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            // The factory returns a converter for every type, so fastjson reads all replies.
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    try {
                        // The text is parsed into the method's full declared type, generics
                        // included. The finally block closes the body even when parsing throws.
                        return JSON.parseObject(value.string(), type);
                    } finally {
                        value.close();
                    }
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            return new Converter<Object, RequestBody>() {
                @Override
                public RequestBody convert(Object value) {
                    // Every request body goes out as UTF-8 JSON, whatever the parameter type.
                    return RequestBody.create(JSON_TYPE, JSON.toJSONBytes(value));
                }
            };
        }
    }
}
