/*
 * OkHttp interceptor that sets each request's cache policy from the current connectivity. Offline,
 * it forces a cache-only request. Online, it adds a header requiring revalidation unless the
 * request already sets its own cache-control.
 */
package com.misadex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

//网络缓存的拦截
public class NetworkCacheInterceptor implements Interceptor {

    public static boolean isNetworkAvailable(Context context) {
        try {
            // "connectivity" is the platform's connectivity service name; a missing manager counts
            // as offline.
            final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            if (connectivityManager == null) {
                return false;
            }
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isAvailable();
        }
        catch (final Exception exception) {
            // Any failure while querying connectivity is treated as offline.
            exception.printStackTrace();
            return false;
        }
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request request2;
        final Request request = request2 = chain.request();
        if (!isNetworkAvailable(AppInfo.getApplication())) {
            // With FORCE_CACHE, OkHttp answers from the cache only and gives a 504 response when
            // nothing is cached.
            request2 = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        else {
            request2 = request;
            // OkHttp header lookup ignores case, so any spelling of a caller-set header is kept.
            if (request.header("Cache-control") == null) {
                // max-age=0 makes any cached copy be revalidated with the server before use.
                request2 = request.newBuilder().header("Cache-control", "public, max-age=0").build();
            }
        }
        return chain.proceed(request2);
    }
}
