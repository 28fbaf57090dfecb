/*
 * Thin wrapper over a held sun.misc.Unsafe that exposes array base offsets, array index scales and
 * field offsets. Callers combine these as base plus index times scale to address array elements.
 */
package com.misadex;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public abstract class UnsafeAccess {
    public final Unsafe unsafe;

    public UnsafeAccess(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public final int arrayBaseOffset(Class cls) {
        return this.unsafe.arrayBaseOffset(cls);
    }

    public final int arrayIndexScale(Class cls) {
        return this.unsafe.arrayIndexScale(cls);
    }

    public final long objectFieldOffset(Field field) {
        return this.unsafe.objectFieldOffset(field);
    }
}
