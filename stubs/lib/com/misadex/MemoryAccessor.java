// Stand-in for protobuf-lite's UnsafeUtil.MemoryAccessor (package-private in the served protobuf-javalite)
// as the renamed runtime copy's UnsafeMemoryAccessor extends it: the field reads and writes it overrides,
// over the Unsafe it is given.
package com.misadex;

import sun.misc.Unsafe;

public abstract class MemoryAccessor {
    public final Unsafe unsafe;

    public MemoryAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public abstract double getDouble(Object target, long offset);

    public abstract float getFloat(Object target, long offset);

    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract void putDouble(Object target, long offset, double value);

    public abstract void putFloat(Object target, long offset, float value);

    public abstract boolean getBoolean(Object target, long offset);
}
