/*
 * Readable stream that also stores and returns an AsyncConnection target.
 */
package com.misadex;

public interface TargetHolder extends ReadableStream {
    void setTarget(AsyncConnection target);

    AsyncConnection getTarget();
}
