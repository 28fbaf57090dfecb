/*
 * Holds a shared Factory instance of this class, which create() returns on each call.
 */
package com.misadex;

public final class ItemFlagsFieldInfo implements Factory {
    public static final Factory INSTANCE = new ItemFlagsFieldInfo();

    public static Factory create() {
        return INSTANCE;
    }
}
