/*
 * Represents a single HTTP call that can run synchronously or via callback, be cancelled and be
 * cloned.
 */
package com.misadex;

import retrofit2.Response;

import java.io.IOException;

import okhttp3.Request;

public interface HttpCall<T> extends Cloneable {
    HttpCall<T> clone();

    void cancel();

    Response<T> execute() throws IOException;

    void enqueue(ResponseCallback<T> callback);

    boolean isCanceled();

    Request request();
}
