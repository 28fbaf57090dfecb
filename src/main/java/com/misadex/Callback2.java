/*
 * Callback with no arguments and no result, triggered through run().
 */
package com.misadex;

public interface Callback2 {
    void run();
}
