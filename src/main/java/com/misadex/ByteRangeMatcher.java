/*
 * Reports a byte slice as matching when compare, started at offset zero, returns zero.
 */
package com.misadex;

public abstract class ByteRangeMatcher {
    public final boolean matches(byte[] bArr, int i, int i2) {
        return compare(0, bArr, i, i2) == 0;
    }

    public abstract int compare(int i, byte[] bArr, int i2, int i3);
}
