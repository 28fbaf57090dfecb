/*
 * Exposes the libcore Memory class and a zero flag constant.
 */
package com.misadex;

import libcore.io.Memory;

public final class MemoryAccess {
    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
        Class<Memory> memory = Memory.class;
    }

    public static Class memoryClass() {
        return Memory.class;
    }
}
