package com.misadex;

import android.content.Context;

/**
 * The update client (ApiService's update check): the same OkHttp/Retrofit chain as HttpManager, built from its own config.
 */
public class AltApiClientFactory {

    public static volatile AltApiClientFactory instance;

    public final HttpManager httpManager = new HttpManager();

    public static AltApiClientFactory getInstance() {
        if (instance == null) {
            synchronized (AltApiClientFactory.class) {
                if (instance == null) {
                    instance = new AltApiClientFactory();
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
