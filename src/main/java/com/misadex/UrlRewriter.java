/*
 * Rewrites an outgoing OkHttp request URL based on a domain name. For "cdn" it replaces the scheme
 * and host with those of a fixed service address, keeping the rest of the URL from the builder.
 * Any other name returns the original URL rebuilt.
 */
package com.misadex;

import android.net.Uri;
import android.text.TextUtils;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class UrlRewriter implements DomainFunction<String, Request, HttpUrl> {

    @Override
    public HttpUrl apply(String name, Request request) {
            HttpUrl url = request.url();
            HttpUrl.Builder builder = url.newBuilder();
            try {
                // Names other than "cdn", including "vod", fall through and leave the builder
                // unchanged.
                switch (name) {
                    case "cdn":
                        String vodService = "https://cdn.media.example";
                        if (TextUtils.isEmpty(vodService)) {
                            vodService = "http://cdn.media.example";
                        }
                        Uri newUri = Uri.parse(vodService);
                        builder.scheme(newUri.getScheme());
                        builder.host(newUri.getHost());
                        break;
                    case "vod":
                        break;
                }

            } catch (Throwable th) {
                //ignore
            }
        return builder.build();
    }
}
