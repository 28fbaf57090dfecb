/*
 * Static access point for a shared NullLogger encoder and the DefaultFactory singleton.
 */
package com.misadex;

public final class CastCallbacks {
    public static final Encoder defaultCallback = new NullLogger();

    public static Factory getDefaultCallback() {
        return DefaultFactory.INSTANCE;
    }
}
