/*
 * Exposes one Factory instance, created eagerly, through a static getter.
 */
package com.misadex;

public final class FirstFactoryHolder implements Factory {
    public static final Factory INSTANCE = new FirstFactoryHolder();

    public static Factory getFactory() {
        return INSTANCE;
    }
}
