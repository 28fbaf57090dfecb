/*
 * Pairs an immutable string with a long timestamp supplied by the caller.
 */
package com.misadex;

public final class StampedString {

    public final String value;

    public final long timestamp;

    public StampedString(String value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }
}
