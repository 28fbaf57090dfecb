/*
 * Static access point: getDefaultFactory returns DefaultSink.INSTANCE and FACTORY holds one
 * DefaultPolicyA as an Encoder.
 */
package com.misadex;

public final class Providers {

    public static Factory getDefaultFactory() {
        return DefaultSink.INSTANCE;
    }

    public static final Encoder FACTORY = new DefaultPolicyA();

}
