/*
 * Runs once for each call in the OkHttp chain. It builds new header values and passes on a rebuilt
 * copy, leaving the original request untouched. The body text goes into the sign only when the
 * body can be read twice; every other body is signed as empty.
 */
package com.misadex;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Stamps each request with "timestamp" (Unix seconds), "nonce" and "sign", the SHA-256 hex of
 * timestamp + nonce + body.
 */
public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Whole seconds: 12345678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Gives 32 hex characters, the UUID without its four dashes.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String body = "";
        // A one-shot body can be written only once, so reading it here would leave nothing to
        // send; such bodies, and requests with no body, are signed with an empty body.
        if (request.body() != null && !request.body().isOneShot()) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            // The bytes are decoded as UTF-8, so a binary body is signed as its decoded text.
            body = buffer.readUtf8();
        }
        // header() replaces any earlier value for these names instead of adding a second one.
        return chain.proceed(request.newBuilder()
                .header("timestamp", timestamp)
                .header("nonce", nonce)
                .header("sign", sha256Hex(timestamp + nonce + body))
                .build());
    }

    public static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return AppSignatureUtil.toHexString(digest);
        } catch (Exception e) {
            // Any failure gives an empty sign, and the request is still sent.
            return "";
        }
    }
}
