package com.misadex;

/**
 * Receives a Payload together with an untyped data object.
 */
public interface ResultCallback2 {
    public void onResult(Payload payload, Object data);
}
