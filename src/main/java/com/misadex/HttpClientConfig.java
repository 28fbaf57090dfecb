/*
 * Holds HTTP client settings (base URL, timeouts, cache, retries, interceptors, TLS and cookies)
 * gathered by the nested Builder and copied into public fields when build() is called. Builder
 * offers setters only for the base URL, logging flag, call timeout, domain function and
 * interceptors; its other fields keep Java defaults (0, false, null) unless assigned directly,
 * since they are public. The constructor reads each value through Builder's static getters and
 * also creates a CookieManager over the configured cookie store.
 */
package com.misadex;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

public class HttpClientConfig {
    /**
     * Fields are public and not final, so any holder can change them after build.
     */
    public String baseUrl;
    public boolean loggable;
    /**
     * Timeouts are copied as given; a timeout never set on the builder is 0.
     */
    public long connectTimeout;
    public long writeTimeout;
    public long readTimeout;
    public long callTimeout;
    public long idleTimeout;
    public long maxCacheSize;
    public boolean cacheEnabled;
    /**
     * Null when addInterceptors was never called with at least one interceptor.
     */
    public List<Interceptor> interceptors;
    /**
     * Defaults to 0 because Builder has no setter for it.
     */
    public int maxRetries;
    public SSLSocketFactory sslSocketFactory;
    public HostnameVerifier hostnameVerifier;
    public CookieStore cookieStore;
    public CookieManager cookieManager;
    public DomainFunction<String, Request, HttpUrl> domainFunc;

    /**
     * Values are copied one by one, except the interceptor list, which is the builder's own
     * instance: a later addInterceptors on the same builder also changes this config.
     */
    public HttpClientConfig(Builder builder) {
        this.baseUrl = Builder.getBaseUrl(builder);
        this.loggable = Builder.isLoggable(builder);
        this.connectTimeout = Builder.getConnectTimeout(builder);
        this.writeTimeout = Builder.getWriteTimeout(builder);
        this.readTimeout = Builder.getReadTimeout(builder);
        this.callTimeout = Builder.getCallTimeout(builder);
        this.idleTimeout = Builder.getIdleTimeout(builder);
        this.maxCacheSize = Builder.getMaxCacheSize(builder);
        this.interceptors = Builder.getInterceptors(builder);
        this.maxRetries = Builder.getMaxRetries(builder);
        this.sslSocketFactory = Builder.getSslSocketFactory(builder);
        this.hostnameVerifier = Builder.getHostnameVerifier(builder);
        this.cacheEnabled = Builder.isCacheEnabled(builder);
        // If no store was set this is null, and the CookieManager below then uses its own
        // in-memory store, which this field does not reference.
        this.cookieStore = Builder.getCookieStore(builder);
        // Cookies from the configured store are always accepted
        this.cookieManager = new CookieManager(this.cookieStore, CookiePolicy.ACCEPT_ALL);
        this.domainFunc = Builder.getDomainFunc(builder);
    }

    /**
     * Fluent setters return this so calls can be chained before build().
     */
    public static class Builder{
        public String baseUrl;
        public boolean loggable;
        public long connectTimeout;
        public long writeTimeout;
        public long readTimeout;
        public long callTimeout;
        public long idleTimeout;
        public long maxCacheSize;
        public boolean cacheEnabled;
        public List<Interceptor> interceptors;
        public int maxRetries;
        public SSLSocketFactory sslSocketFactory;
        public HostnameVerifier hostnameVerifier;
        public CookieStore cookieStore;
        public DomainFunction<String, Request, HttpUrl> domainFunc;

        public Builder setDomainFunc(DomainFunction<String, Request, HttpUrl> domainFunc) {
            this.domainFunc = domainFunc;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setLoggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setCallTimeout(long callTimeout) {
            this.callTimeout = callTimeout;
            return this;
        }

        /**
         * Null or empty input leaves the list as it was, possibly null; the list is created on the
         * first non-empty call. Calls accumulate in order and keep duplicates: addInterceptors(a)
         * then addInterceptors(b, a) gives [a, b, a].
         */
        public Builder addInterceptors(Interceptor... interceptors){
            if(interceptors != null && interceptors.length > 0){
                if(this.interceptors == null){
                    this.interceptors = new ArrayList<>();
                }
                this.interceptors.addAll(Arrays.asList(interceptors));
            }
            return this;
        }

        /**
         * Each call makes a new config, so one builder can yield several, all sharing the same
         * interceptor list.
         */
        public HttpClientConfig build(){
            return new HttpClientConfig(this);
        }

        /**
         * Static getters let the HttpClientConfig constructor read builder state.
         */
        public static long getWriteTimeout(Builder builder){
            return builder.writeTimeout;
        }

        public static String getBaseUrl(Builder builder){
            return builder.baseUrl;
        }

        public static boolean isLoggable(Builder builder){
            return builder.loggable;
        }

        public static SSLSocketFactory getSslSocketFactory(Builder builder){
            return builder.sslSocketFactory;
        }

        public static HostnameVerifier getHostnameVerifier(Builder builder){
            return builder.hostnameVerifier;
        }

        public static CookieStore getCookieStore(Builder builder){
            return builder.cookieStore;
        }

        public static boolean isCacheEnabled(Builder builder){
            return builder.cacheEnabled;
        }

        /**
         * Returns the raw type; the constructor assigns it to the generic field without a check.
         */
        public static DomainFunction getDomainFunc(Builder builder){
            return builder.domainFunc;
        }

        public static long getConnectTimeout(Builder builder){
            return builder.connectTimeout;
        }

        public static long getReadTimeout(Builder builder){
            return builder.readTimeout;
        }

        public static long getCallTimeout(Builder builder){
            return builder.callTimeout;
        }

        public static long getIdleTimeout(Builder builder){
            return builder.idleTimeout;
        }

        /**
         * Raw List; the constructor stores it in the typed field unchanged.
         */
        public static List getInterceptors(Builder builder){
            return builder.interceptors;
        }

        public static long getMaxCacheSize(Builder builder){
            return builder.maxCacheSize;
        }

        public static int getMaxRetries(Builder builder){
            return builder.maxRetries;
        }

    }

    /**
     * Accessors for the built settings; idle timeout, cookie store and cookie manager are read
     * through their public fields instead.
     */
    public DomainFunction<String, Request, HttpUrl> getDomainFunc() {
        return domainFunc;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isLoggable() {
        return loggable;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getCallTimeout() {
        return callTimeout;
    }

    public long getMaxCacheSize() {
        return maxCacheSize;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

}
