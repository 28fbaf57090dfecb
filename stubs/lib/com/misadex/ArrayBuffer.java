// Stand-in for Jetty's ByteArrayBuffer as the tree's ByteBuffer2 (Jetty's Buffer under another
// shape): the served org.eclipse.jetty.io.ByteArrayBuffer implements Jetty's Buffer, not the tree's
// ByteBuffer2 (the tree also names it ByteArrayBackedBuffer). A byte array with a read index, a
// write index and a mark; the readable bytes are those from the read index up to the write index.
package com.misadex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class ArrayBuffer implements ByteBuffer2 {
    protected byte[] bytes;
    protected int readIndex;
    protected int writeIndex;
    protected int markIndex = -1;
    protected final boolean readOnly;

    public ArrayBuffer(int capacity) {
        this(new byte[capacity], 0, 0, false);
    }

    public ArrayBuffer(String value) {
        this(value.getBytes(StandardCharsets.ISO_8859_1), 0, value.length(), true);
    }

    public ArrayBuffer(byte[] bytes, int readIndex, int writeIndex, boolean readOnly) {
        this.bytes = bytes;
        this.readIndex = readIndex;
        this.writeIndex = writeIndex;
        this.readOnly = readOnly;
    }

    /** access is 2 for a writable buffer, 0 or 1 for an immutable or read-only one. */
    public ArrayBuffer(int capacity, int access, boolean isVolatile) {
        // isVolatile is ignored here and in the five-argument constructor, so nothing records it.
        // Jetty's ByteArrayBuffer stores that flag and reports it from isVolatile().
        this(new byte[capacity], 0, 0, access != 2);
    }

    public ArrayBuffer(byte[] bytes, int readIndex, int writeIndex, int access, boolean isVolatile) {
        this(bytes, readIndex, writeIndex, access != 2);
    }

    private void checkWritable() {
        if (readOnly) {
            throw new IllegalStateException("read only");
        }
    }

    @Override
    public byte[] array() {
        return bytes;
    }

    @Override
    public void skip(int len) {
        readIndex += Math.min(Math.max(len, 0), length());
    }

    @Override
    public byte peek() {
        return bytes[readIndex];
    }

    @Override
    public int appendBytes(byte[] b) {
        checkWritable();
        int n = Math.min(b.length, remaining());
        System.arraycopy(b, 0, bytes, writeIndex, n);
        writeIndex += n;
        return n;
    }

    @Override
    public byte get() {
        if (readIndex >= writeIndex) {
            throw new IndexOutOfBoundsException("empty");
        }
        return bytes[readIndex++];
    }

    @Override
    public void reset() {
        if (markIndex >= 0) {
            readIndex = markIndex;
        }
    }

    @Override
    public int grow(int len) {
        checkWritable();
        if (remaining() < len) {
            bytes = Arrays.copyOf(bytes, writeIndex + len);
        }
        return bytes.length;
    }

    @Override
    public String toString(String str) {
        return toString(Charset.forName(str));
    }

    @Override
    public String toString(Charset charset) {
        return new String(bytes, readIndex, length(), charset);
    }

    @Override
    public String asString() {
        return toString(StandardCharsets.ISO_8859_1);
    }

    @Override
    public String toString() {
        return asString();
    }

    @Override
    public void put(byte b) {
        checkWritable();
        if (writeIndex >= bytes.length) {
            throw new IndexOutOfBoundsException("full");
        }
        bytes[writeIndex++] = b;
    }

    @Override
    public ByteBuffer2 duplicate() {
        ArrayBuffer copy = new ArrayBuffer(bytes, readIndex, writeIndex, readOnly);
        copy.markIndex = markIndex;
        return copy;
    }

    @Override
    public ByteBuffer2 slice() {
        return new ArrayBuffer(bytes, readIndex, writeIndex, readOnly);
    }

    @Override
    public boolean hasArray() {
        return true;
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public int capacity() {
        return bytes.length;
    }

    @Override
    public void discardReadBytes() {
        // Compacts from the read index, so a mark below it becomes -1. With read 4, write 10 and
        // mark 2, the result is read 0, write 6, mark -1, and reset() then does nothing. Jetty's
        // Buffer.compact() starts from the mark when one is set and keeps those bytes.
        checkWritable();
        int len = length();
        System.arraycopy(bytes, readIndex, bytes, 0, len);
        markIndex = markIndex >= readIndex ? markIndex - readIndex : -1;
        readIndex = 0;
        writeIndex = len;
    }

    @Override
    public void setMarkIndex(int mark) {
        markIndex = mark;
    }

    @Override
    public int getMarkIndex() {
        return markIndex;
    }

    @Override
    public void setLimit(int len) {
        if (len < readIndex || len > bytes.length) {
            throw new IllegalArgumentException("limit " + len);
        }
        writeIndex = len;
    }

    @Override
    public byte getAt(int mark) {
        return bytes[mark];
    }

    @Override
    public void setAt(int position, byte b) {
        checkWritable();
        bytes[position] = b;
    }

    @Override
    public int getIndex() {
        return readIndex;
    }

    @Override
    public int getPutIndex() {
        return writeIndex;
    }

    @Override
    public boolean isFull() {
        return writeIndex >= bytes.length;
    }

    @Override
    public void clear() {
        markIndex = -1;
        readIndex = 0;
        writeIndex = 0;
    }

    @Override
    public int length() {
        return writeIndex - readIndex;
    }

    @Override
    public int remaining() {
        return bytes.length - writeIndex;
    }

    @Override
    public int copyTo(int pos, byte[] dst, int offset, int length) {
        int n = Math.min(length, writeIndex - pos);
        if (n <= 0) {
            return 0;
        }
        System.arraycopy(bytes, pos, dst, offset, n);
        return n;
    }

    @Override
    public int copyFrom(int pos, byte[] src, int offset, int length) {
        checkWritable();
        int n = Math.min(length, bytes.length - pos);
        if (n <= 0) {
            return 0;
        }
        System.arraycopy(src, offset, bytes, pos, n);
        return n;
    }

    @Override
    public ByteBuffer2 subBuffer(int pos, int len) {
        return new ArrayBuffer(bytes, pos, pos + len, readOnly);
    }

    @Override
    public byte[] toByteArray() {
        return Arrays.copyOfRange(bytes, readIndex, writeIndex);
    }

    @Override
    public ByteBuffer2 view(int capacity) {
        return subBuffer(readIndex, Math.min(capacity, length()));
    }

    @Override
    public ByteBuffer2 compactCopy() {
        byte[] copy = toByteArray();
        return new ArrayBuffer(copy, 0, copy.length, false);
    }

    @Override
    public int read(byte[] b, int offset, int max) {
        int len = length();
        if (len == 0) {
            return max > 0 ? -1 : 0;
        }
        int n = Math.min(max, len);
        System.arraycopy(bytes, readIndex, b, offset, n);
        readIndex += n;
        return n;
    }

    @Override
    public int readFrom(InputStream is, int size) throws IOException {
        checkWritable();
        int total = 0;
        int want = Math.min(size, remaining());
        while (total < want) {
            int n = is.read(bytes, writeIndex, want - total);
            if (n < 0) {
                return total > 0 ? total : -1;
            }
            writeIndex += n;
            total += n;
        }
        return total;
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        os.write(bytes, readIndex, length());
        if (!readOnly) {
            clear();
        }
    }

    @Override
    public boolean isEmpty() {
        return writeIndex <= readIndex;
    }

    @Override
    public int compareTo(ByteBuffer2 other) {
        return compareWith(readIndex, other);
    }

    @Override
    public boolean equalsBuffer(ByteBuffer2 other) {
        return other != null && length() == other.length() && compareTo(other) == 0;
    }

    @Override
    public int compareWith(int mark, ByteBuffer2 other) {
        int otherStart = other.getIndex();
        int n = Math.min(writeIndex - mark, other.length());
        for (int i = 0; i < n; i++) {
            int a = bytes[mark + i] & 0xff;
            int b = other.getAt(otherStart + i) & 0xff;
            if (a != b) {
                return a - b;
            }
        }
        return (writeIndex - mark) - other.length();
    }
}
