/*
 * Holds one eager Factory instance of itself, returned by getFactory.
 */
package com.misadex;

public final class SecondFactoryHolder implements Factory {
    public static final Factory INSTANCE = new SecondFactoryHolder();

    public static Factory getFactory() {
        return INSTANCE;
    }
}
