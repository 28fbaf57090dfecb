/*
 * Callback that receives a parsed result, or an error code and message.
 */
package com.misadex;

import org.json.JSONException;

public interface JsonResultCallback<T> {
    void onSuccess(final T t) throws JSONException;

    void onFail(int code, String msg);
}
