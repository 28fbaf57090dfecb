/*
 * MemoryAccessor that reads and writes fields at raw object offsets through sun.misc.Unsafe.
 * Doubles and floats are stored as their long and int bit patterns. Booleans and bytes go through
 * UnsafeUtil's aligned or plain routines, chosen by the ALIGNED_ACCESS flag on each call.
 */
package com.misadex;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final double getDouble(Object obj, long j) {
        // putDouble stores doubleToLongBits, which maps every NaN to one pattern, so a stored
        // value reads back equal, with NaNs in canonical form.
        return Double.longBitsToDouble(this.unsafe.getLong(obj, j));
    }

    @Override
    public final float getFloat(Object obj, long j) {
        return Float.intBitsToFloat(this.unsafe.getInt(obj, j));
    }

    @Override
    public final void putBoolean(Object obj, long j, boolean z) {
        // When ALIGNED_ACCESS is set, the aligned helpers are used; getBoolean and putByte make
        // the same choice.
        if (UnsafeUtil.ALIGNED_ACCESS) {
            UnsafeUtil.putBooleanAligned(obj, j, z);
        } else {
            UnsafeUtil.putBoolean(obj, j, z);
        }
    }

    @Override
    public final void putByte(Object obj, long j, byte b) {
        if (UnsafeUtil.ALIGNED_ACCESS) {
            UnsafeUtil.putByteAligned(obj, j, b);
        } else {
            UnsafeUtil.putByte(obj, j, b);
        }
    }

    @Override
    public final void putDouble(Object obj, long j, double d) {
        this.unsafe.putLong(obj, j, Double.doubleToLongBits(d));
    }

    @Override
    public final void putFloat(Object obj, long j, float f) {
        this.unsafe.putInt(obj, j, Float.floatToIntBits(f));
    }

    @Override
    public final boolean getBoolean(Object obj, long j) {
        if (UnsafeUtil.ALIGNED_ACCESS) {
            return UnsafeUtil.getBooleanAligned(obj, j);
        }
        return UnsafeUtil.getBoolean(obj, j);
    }
}
