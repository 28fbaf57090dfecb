package com.misadex;

import android.content.Context;

/**
 * The main API client (every ApiService call but the update check): the same OkHttp/Retrofit chain as HttpManager, built from its own config.
 */
public class ApiClientFactory {

    public static volatile ApiClientFactory instance;

    public final HttpManager httpManager = new HttpManager();

    public static ApiClientFactory getInstance() {
        if (instance == null) {
            synchronized (ApiClientFactory.class) {
                if (instance == null) {
                    instance = new ApiClientFactory();
                }
            }
        }
        return instance;
    }

    public void init(Context context, HttpClientConfig config) {
        httpManager.init(context, config);
    }

    public <S> S create(Class<S> serviceClz) {
        return httpManager.createService(serviceClz);
    }
}
