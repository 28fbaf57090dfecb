/*
 * Adds the stored token to each OkHttp request, unless the token is empty or the request already
 * carries its own "token" header.
 */
package com.misadex;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the login token (header "token") while the user is logged in.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A null settings context counts as no token, so the request passes through unchanged.
        String token = AppSettings.getInstance().context == null ? "" : AppSettings.getInstance().getToken();
        if (TextUtils.isEmpty(token) || request.header("token") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("token", token).build());
    }
}
