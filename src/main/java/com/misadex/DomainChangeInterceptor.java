package com.misadex;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request that names a domain in its "Domain-Name" header is sent to the URL the domain
 * function gives for that name; the header itself is not sent.
 */
public class DomainChangeInterceptor implements Interceptor {
    public static final String DOMAIN_NAME = "Domain-Name";

    public final DomainFunction<String, Request, HttpUrl> domainFunc;

    public DomainChangeInterceptor(DomainFunction<String, Request, HttpUrl> domainFunc) {
        this.domainFunc = domainFunc;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String name = request.header(DOMAIN_NAME);
        if (name == null || name.isEmpty()) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME);
        HttpUrl url = domainFunc.apply(name, request);
        if (url != null) {
            builder.url(url);
        }
        return chain.proceed(builder.build());
    }
}
