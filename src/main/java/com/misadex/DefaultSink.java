/*
 * Stateless Factory implementation exposed as one shared INSTANCE.
 */
package com.misadex;

public final class DefaultSink implements Factory {
    public static final Factory INSTANCE = new DefaultSink();
}
