/*
 * Keeps one eagerly made Factory instance of itself, handed out by getFactory.
 */
package com.misadex;

public final class ThirdFactoryHolder implements Factory {
    public static final Factory INSTANCE = new ThirdFactoryHolder();

    public static Factory getFactory() {
        return INSTANCE;
    }
}
