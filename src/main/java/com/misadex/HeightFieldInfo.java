/*
 * Exposes one eagerly created Factory instance, returned unchanged by create.
 */
package com.misadex;

public final class HeightFieldInfo implements Factory {
    public static final Factory INSTANCE = new HeightFieldInfo();

    public static Factory create() {
        return INSTANCE;
    }
}
