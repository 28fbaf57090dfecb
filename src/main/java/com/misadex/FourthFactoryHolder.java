/*
 * Exposes one Factory instance, created eagerly, through a static getter.
 */
package com.misadex;

public final class FourthFactoryHolder implements Factory {
    public static final Factory INSTANCE = new FourthFactoryHolder();

    public static Factory getFactory() {
        return INSTANCE;
    }
}
