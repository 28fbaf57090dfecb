/*
 * Callback receiving one EventResult of type T through onResult.
 */
package com.misadex;

public interface ResultCallback5<T> {
    void onResult(EventResult<T> eventResult);
}
