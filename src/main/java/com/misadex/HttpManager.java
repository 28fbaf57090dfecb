/*
 * Holds one process-wide HTTP setup. getInstance lazily creates the singleton using double-checked
 * locking on the volatile instance field. init stores the context and config, and setupClient
 * turns the config into an OkHttpClient and then into a Retrofit instance with RxJava3 call
 * adapters and Gson conversion. init must run before getRetrofit or createService: getRetrofit
 * rebuilds from the stored config when retrofit is null, and the cache path comes from the stored
 * context. Each successful setupClient call replaces the base URL, the client and Retrofit.
 */
package com.misadex;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * http管理类，负责配置 OkHttpClient 和 Retrofit 以及获取实例
 */
public class HttpManager {

    public static volatile HttpManager instance;
    public Context context;
    public String baseUrl;
    public OkHttpClient okHttpClient;
    public HttpClientConfig config;
    public Retrofit retrofit;

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化请求框架
     *
     * @param context 上下文
     * @param config  Http 请求配置
     */
    public void init(Context context, HttpClientConfig config) {
        this.context = context;
        this.config = config;
        setupClient(config);
    }

    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator + "TelneRiaCache";
    }

    /**
     * 配置 OkHttpClient
     */
    public final void setupClient(HttpClientConfig config) {
        // A null config leaves any client and Retrofit built earlier untouched.
        if (config == null) {
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //设置网络超时时间的逻辑
        if (config.getCallTimeout() > 0) {
            // A positive call timeout overrides the separate settings. For example, callTimeout
            // 5000 sets connect, read and write to 5000 ms and ignores the individual values.
            builder.readTimeout(config.getCallTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(config.getCallTimeout(), TimeUnit.MILLISECONDS)
                    .connectTimeout(config.getCallTimeout(), TimeUnit.MILLISECONDS);
        } else {
            // Otherwise each timeout falls back to 20000 ms when its own value is zero or
            // negative. For example, connectTimeout 0 and readTimeout 8000 give 20000 ms connect
            // and 8000 ms read.
            if (config.getConnectTimeout() > 0) {
                builder.connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS);
            } else {
                builder.connectTimeout(20000L, TimeUnit.MILLISECONDS);
            }
            if (config.getWriteTimeout() > 0) {
                builder.writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS);
            } else {
                builder.writeTimeout(20000L, TimeUnit.MILLISECONDS);
            }
            if (config.getReadTimeout() > 0) {
                builder.readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS);
            } else {
                builder.readTimeout(20000L, TimeUnit.MILLISECONDS);
            }
        }

        if (config.getHostnameVerifier() != null) {
            builder.hostnameVerifier(config.getHostnameVerifier());
        }
        if (config.getSslSocketFactory() != null) {
            builder.sslSocketFactory(config.getSslSocketFactory());
        }

        //拦截器逻辑
        if (config.getDomainFunc() != null) {
            DomainChangeInterceptor domainChangeInterceptor = new DomainChangeInterceptor(config.getDomainFunc());
            builder.addInterceptor(domainChangeInterceptor);
        }
        // Interceptors run in the order they are added: the domain change first when configured,
        // then header, sign and Chinese conversion, then the caller-supplied ones. Logging is
        // added last, so it sees each request after the others have changed it.
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new SignInterceptor());
        builder.addInterceptor(new ChineseConvertInterceptor());
        if (config.getInterceptors() != null && !config.getInterceptors().isEmpty()) {
            for (Interceptor inter : config.getInterceptors()) {
                builder.addInterceptor(inter);
            }
        }
        if (config.isLoggable()) {
            HttpLoggingInterceptor loggInter = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    AppLog.debug("retrofitBack = " + message);
                }
            });
            // BODY level writes the headers and bodies of every request and response through
            // AppLog.debug.
            loggInter.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggInter);
        }

        if (config.isCacheEnabled()) {
            //设置缓存大小，默认 10M
            long maxCacheSize = config.getMaxCacheSize() > 0 ? config.getMaxCacheSize() : 10485760L;
            // Depends on the context stored by init. The cache sits in the app cache directory
            // under TelneRiaCache.
            File cacheFile = new File(getCachePath(context));
            Cache cache = new Cache(cacheFile, maxCacheSize);
            builder.cache(cache);
        }
        if (config.getMaxRetries() > 0) {
            // Any positive max retries only turns on this flag, and the count itself is not passed
            // to the builder.
            builder.retryOnConnectionFailure(true);
        }
        baseUrl = config.getBaseUrl();
        okHttpClient = builder.build();
        buildRetrofit();
    }

    public final void buildRetrofit() {
        try {
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(baseUrl)
                    .build();
        } catch (Throwable e) {
            // A builder failure, such as a null or malformed base URL, is printed here. retrofit
            // keeps its previous value, which is null on a first build.
            e.printStackTrace();
        }
    }

    /**
     * 获取 Retrofit 实例，为空时重新配置
     */
    public Retrofit getRetrofit() {
        if (retrofit == null) {
            // Rebuilds from the stored config. If that config is null or the build fails, null is
            // returned.
            setupClient(config);
        }
        return retrofit;
    }

    /**
     * @param serviceClz 接口的 Class 文件
     */
    public <S> S createService(Class<S> serviceClz) {
        // Throws NullPointerException when getRetrofit returns null.
        return getRetrofit().create(serviceClz);
    }
}
