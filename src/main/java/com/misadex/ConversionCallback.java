/*
 * A callback pair that reports when a conversion starts and when it stops.
 */
package com.misadex;

public interface ConversionCallback {
    void onStarted();

    void onStopped();
}
