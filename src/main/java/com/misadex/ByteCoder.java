package com.misadex;

public abstract class ByteCoder {
    public abstract int process(int input, byte[] data, int offset, int length);

    /**
     * Runs process with input 0 from index 0 and treats a result of 0 as success.
     */
    public final boolean isSuccess(byte[] data, int offset, int length) {
        return this.process(0, data, 0, length) == 0;
    }
}
