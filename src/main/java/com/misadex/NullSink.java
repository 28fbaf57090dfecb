/*
 * Stateless Factory implementation shared through one INSTANCE.
 */
package com.misadex;

public final class NullSink implements Factory {
    public static final Factory INSTANCE = new NullSink();
}
