package com.misadex;

import java.io.ByteArrayOutputStream;

/**
 * Subclass of {@link ByteArrayOutputStream}, which exposes the internal {@link
 * ByteArrayOutputStream#buf buffer} to help avoid cost of allocating and copying a data buffer.
 */
public class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
    /** Constructor, {@link ByteArrayOutputStream#buf buffer} initialized to 32 bytes. */
    public ExposedByteArrayOutputStream() {
        super();
    }

    /**
     * Constructor, {@link ByteArrayOutputStream#buf buffer} initialized to the specified paramater.
     * 
     * @param size Equivalent to {@link ByteArrayOutputStream#buf buffer} size (in bytes).
     */
    public ExposedByteArrayOutputStream(int size) {
        super(size);
    }

    /**
     * Returns the internal {@link ByteArrayOutputStream#buf buffer}.
     * 
     * @return {@link ByteArrayOutputStream#buf}.
     */
    public byte[] getBuf() {
        // The array is shared, not copied: only the first getCount() bytes are written, and a
        // later write may swap in a larger array.
        return buf;
    }

    /**
     * Returns the value of {@link ByteArrayOutputStream#count}.
     * 
     * @return {@link ByteArrayOutputStream#count}.
     */
    public int getCount() {
        return count;
    }

    /**
     * Sets the value of {@link ByteArrayOutputStream#count}.
     * 
     * @param count the new value for the count in this buffer.
     */
    public void setCount(int count) {
        // Keep count between 0 and getBuf().length; lowering it drops trailing bytes, and 0 lets
        // the buffer be refilled.
        this.count = count;
    }
}
