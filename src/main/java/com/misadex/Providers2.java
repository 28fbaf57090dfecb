/*
 * Holds a shared DefaultPolicy and returns the EmptyFactory3 singleton as the default factory.
 */
package com.misadex;

public final class Providers2 {
    public static final Policy EMPTY_PROVIDER = new DefaultPolicy();

    public static Factory getDefaultProvider() {
        return EmptyFactory3.INSTANCE;
    }
}
