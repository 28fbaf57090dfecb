/*
 * Keeps one lazily created shared client. init builds an OkHttp client from the config, with
 * timeouts, extra interceptors and optional body logging. It then puts a Retrofit with Gson
 * conversion and the config's base URL on top of it, and create makes service proxies from that
 * Retrofit. init must run before create, because retrofit stays null until then.
 */
package com.misadex;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The customer-service messaging client: its own base URL and timeout, none of the API client's
 * interceptors.
 */
public class ChatApiClient {

    /**
     * Volatile, so that double-checked locking in getInstance gives other threads a fully built
     * instance.
     */
    public static volatile ChatApiClient instance;

    public Context context;
    public HttpClientConfig config;
    public OkHttpClient okHttpClient;
    public Retrofit retrofit;

    public static ChatApiClient getInstance() {
        if (instance == null) {
            synchronized (ChatApiClient.class) {
                if (instance == null) {
                    instance = new ChatApiClient();
                }
            }
        }
        return instance;
    }

    public void init(Context context, HttpClientConfig config) {
        this.context = context;
        this.config = config;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A timeout of zero or less keeps OkHttp's defaults. A positive one, e.g. 15000, sets the
        // connect, read and write timeouts to 15 s each.
        if (config.getCallTimeout() > 0) {
            builder.connectTimeout(config.getCallTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(config.getCallTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(config.getCallTimeout(), TimeUnit.MILLISECONDS);
        }
        if (config.getInterceptors() != null) {
            for (okhttp3.Interceptor interceptor : config.getInterceptors()) {
                builder.addInterceptor(interceptor);
            }
        }
        // Added after the config's interceptors, so it logs requests as they have changed them.
        // Full bodies are logged, with the prefix "chat = ".
        if (config.isLoggable()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> AppLog.debug("chat = " + message));
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        okHttpClient = builder.build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(config.getBaseUrl())
                .build();
    }

    public <S> S create(Class<S> serviceClz) {
        return retrofit.create(serviceClz);
    }
}
