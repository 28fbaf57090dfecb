/*
 * Reader over a byte array whose pushLimit zeroes currentLimit, folds pendingBytes into bufferPos
 * and returns the previous limit.
 */
package com.misadex;

import com.google.android.gms.internal.auth.zzfa;

public final class ByteArrayCodedReader extends PoolConfig {
    public final byte[] buffer;

    public int bufferPos;
    public int currentLimit = Integer.MAX_VALUE;

    public int pendingBytes;

    public ByteArrayCodedReader(
            byte[] buffer, int off, int len, boolean immutable, Placeholder5 extra) {
        super(null);
        this.buffer = buffer;
        this.bufferPos = 0;
    }

    @Override
    public final int pushLimit(int byteLimit) throws zzfa {
        int oldLimit = this.currentLimit;

        currentLimit = 0;

        // Example: bufferPos 3 and pendingBytes 2 give newLimit 5, so pendingBytes becomes 5 and
        // bufferPos 0; a sum of 0 or less zeroes pendingBytes.
        int newLimit = this.bufferPos + this.pendingBytes;
        this.bufferPos = newLimit;
        if (newLimit > 0) {
            this.pendingBytes = newLimit;
            this.bufferPos = newLimit - newLimit;
        } else {
            this.pendingBytes = 0;
        }
        return oldLimit;
    }

}
