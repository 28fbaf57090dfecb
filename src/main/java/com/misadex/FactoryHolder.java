/*
 * Static access point: getFactory returns SingletonProviderA.INSTANCE and FACTORY holds one
 * MarkerProvider as an Encoder.
 */
package com.misadex;

public final class FactoryHolder {

    public static Factory getFactory() {
        return SingletonProviderA.INSTANCE;
    }

    public static final Encoder FACTORY = new MarkerProvider();

}
