package com.misadex;

import com.google.protobuf.InvalidProtocolBufferException;

public final class ByteArrayCodedInput extends LimitConfig {
    public final byte[] buffer;
    public int bufferSize;
    public int currentLimit = Integer.MAX_VALUE;
    public int position;

    public ByteArrayCodedInput(byte[] bArr, int off, int len, boolean isAligned, EmptyHolder inputAttributesSharedWithUnknownFields) {
        super(null);
        this.buffer = bArr;
        this.position = 0;
    }

    /**
     * Returns the previous limit and sets the current one to 0; the argument is not read. Position
     * is folded into bufferSize, leaving position at 0.
     */
    public final int pushLimit(int i) throws InvalidProtocolBufferException {
        int oldLimit = currentLimit;
        currentLimit = 0;
        int i5 = this.position + this.bufferSize;
        this.position = i5;
        if (i5 > 0) {
            this.bufferSize = i5;
            this.position = i5 - i5;
        } else {
            this.bufferSize = 0;
        }
        return oldLimit;
    }
}
