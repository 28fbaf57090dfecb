/*
 * A callback that receives a Subscription together with an untyped data object.
 */
package com.misadex;

public interface ResultCallback2 {
    public void onResult(Subscription payload, Object data);
}
