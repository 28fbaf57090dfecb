package com.misadex;

public abstract class ByteCoder {
    public abstract int process(int input, byte[] data, int offset, int length);

    /**
     * Runs process with input 0 from the given offset and treats a result of 0 as success.
     */
    public final boolean isSuccess(byte[] data, int offset, int length) {
        return this.process(0, data, offset, length) == 0;
    }
}
