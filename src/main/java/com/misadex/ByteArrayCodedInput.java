package com.misadex;

import com.google.protobuf.InvalidProtocolBufferException;

public final class ByteArrayCodedInput extends LimitConfig {
    public final byte[] buffer;
    public int bufferSize;
    public int currentLimit = Integer.MAX_VALUE;
    public int position;
    private int startPos;
    private int bufferSizeAfterLimit;

    public ByteArrayCodedInput(byte[] bArr, int off, int len, boolean isAligned, EmptyHolder inputAttributesSharedWithUnknownFields) {
        super(null);
        this.buffer = bArr;
        this.bufferSize = off + len;
        this.position = off;
        this.startPos = off;
    }

    /**
     * Returns the previous limit and sets the current one to the given byte count past the current
     * position, shrinking bufferSize so that reads stop at the new limit.
     */
    public final int pushLimit(int i) throws InvalidProtocolBufferException {
        int oldLimit = currentLimit;
        currentLimit = i + (this.position - this.startPos);
        int i5 = this.bufferSize + this.bufferSizeAfterLimit;
        this.bufferSize = i5;
        int bufferEnd = i5 - this.startPos;
        if (bufferEnd > currentLimit) {
            this.bufferSizeAfterLimit = bufferEnd - currentLimit;
            this.bufferSize = i5 - this.bufferSizeAfterLimit;
        } else {
            this.bufferSizeAfterLimit = 0;
        }
        return oldLimit;
    }
}
