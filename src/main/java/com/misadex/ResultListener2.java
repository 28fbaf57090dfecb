/*
 * Callback that receives one result whose type is bounded by FiredTracker.
 */
package com.misadex;

public interface ResultListener2<E extends FiredTracker> {
    void onResult(E result);
}
