/*
 * Reports the outcome of an operation, either an error code with message or success.
 */
package com.misadex;

public interface Callback {
    void onError(int errorCode, String errorMsg);

    void onSuccess();
}
