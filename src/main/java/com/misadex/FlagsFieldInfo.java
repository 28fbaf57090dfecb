/*
 * Exposes one eagerly created Factory instance, returned unchanged by create.
 */
package com.misadex;

public final class FlagsFieldInfo implements Factory {
    public static final Factory INSTANCE = new FlagsFieldInfo();

    public static Factory create() {
        return INSTANCE;
    }
}
