// Stand-in for Jetty's ByteArrayBuffer as the tree's ByteBuffer2 (Jetty's Buffer under another
// shape): the served org.eclipse.jetty.io.ByteArrayBuffer implements Jetty's Buffer, not the tree's
// ByteBuffer2. A byte array with a read index (getIndex), a write index (putIndex) and a mark;
// the readable bytes are those from the read index up to the write index.
package com.misadex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class ArrayBuffer implements ByteBuffer2 {
    protected byte[] bytes;
    protected int getIndex;
    protected int putIndex;
    protected int markIndex = -1;
    protected final boolean readOnly;

    public ArrayBuffer(int capacity) {
        this(new byte[capacity], 0, 0, false);
    }

    public ArrayBuffer(String value) {
        this(value.getBytes(StandardCharsets.ISO_8859_1), 0, value.length(), true);
    }

    public ArrayBuffer(byte[] bytes, int getIndex, int putIndex, boolean readOnly) {
        this.bytes = bytes;
        this.getIndex = getIndex;
        this.putIndex = putIndex;
        this.readOnly = readOnly;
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
        getIndex += Math.min(Math.max(len, 0), length());
    }

    @Override
    public byte peek() {
        return bytes[getIndex];
    }

    @Override
    public int appendBytes(byte[] b) {
        checkWritable();
        int n = Math.min(b.length, remaining());
        System.arraycopy(b, 0, bytes, putIndex, n);
        putIndex += n;
        return n;
    }

    @Override
    public byte get() {
        if (getIndex >= putIndex) {
            throw new IndexOutOfBoundsException("empty");
        }
        return bytes[getIndex++];
    }

    @Override
    public void reset() {
        if (markIndex >= 0) {
            getIndex = markIndex;
        }
    }

    @Override
    public int grow(int len) {
        checkWritable();
        if (remaining() < len) {
            bytes = Arrays.copyOf(bytes, putIndex + len);
        }
        return bytes.length;
    }

    @Override
    public String toString(String str) {
        return toString(Charset.forName(str));
    }

    @Override
    public String toString(Charset charset) {
        return new String(bytes, getIndex, length(), charset);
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
        if (putIndex >= bytes.length) {
            throw new IndexOutOfBoundsException("full");
        }
        bytes[putIndex++] = b;
    }

    @Override
    public ByteBuffer2 duplicate() {
        ArrayBuffer copy = new ArrayBuffer(bytes, getIndex, putIndex, readOnly);
        copy.markIndex = markIndex;
        return copy;
    }

    @Override
    public ByteBuffer2 slice() {
        return new ArrayBuffer(bytes, getIndex, putIndex, readOnly);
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
        checkWritable();
        int len = length();
        System.arraycopy(bytes, getIndex, bytes, 0, len);
        markIndex = markIndex >= getIndex ? markIndex - getIndex : -1;
        getIndex = 0;
        putIndex = len;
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
        if (len < getIndex || len > bytes.length) {
            throw new IllegalArgumentException("limit " + len);
        }
        putIndex = len;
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
        return getIndex;
    }

    @Override
    public int getPutIndex() {
        return putIndex;
    }

    @Override
    public boolean isFull() {
        return putIndex >= bytes.length;
    }

    @Override
    public void clear() {
        markIndex = -1;
        getIndex = 0;
        putIndex = 0;
    }

    @Override
    public int length() {
        return putIndex - getIndex;
    }

    @Override
    public int remaining() {
        return bytes.length - putIndex;
    }

    @Override
    public int copyTo(int pos, byte[] dst, int offset, int length) {
        int n = Math.min(length, putIndex - pos);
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
        return Arrays.copyOfRange(bytes, getIndex, putIndex);
    }

    @Override
    public ByteBuffer2 view(int capacity) {
        return subBuffer(getIndex, Math.min(capacity, length()));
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
        System.arraycopy(bytes, getIndex, b, offset, n);
        getIndex += n;
        return n;
    }

    @Override
    public int readFrom(InputStream is, int size) throws IOException {
        checkWritable();
        int total = 0;
        int want = Math.min(size, remaining());
        while (total < want) {
            int n = is.read(bytes, putIndex, want - total);
            if (n < 0) {
                return total > 0 ? total : -1;
            }
            putIndex += n;
            total += n;
        }
        return total;
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        os.write(bytes, getIndex, length());
        if (!readOnly) {
            clear();
        }
    }

    @Override
    public boolean isEmpty() {
        return putIndex <= getIndex;
    }

    @Override
    public int compareTo(ByteBuffer2 other) {
        return compareWith(getIndex, other);
    }

    @Override
    public boolean equalsBuffer(ByteBuffer2 other) {
        return other != null && length() == other.length() && compareTo(other) == 0;
    }

    @Override
    public int compareWith(int mark, ByteBuffer2 other) {
        int otherStart = other.getIndex();
        int n = Math.min(putIndex - mark, other.length());
        for (int i = 0; i < n; i++) {
            int a = bytes[mark + i] & 0xff;
            int b = other.getAt(otherStart + i) & 0xff;
            if (a != b) {
                return a - b;
            }
        }
        return (putIndex - mark) - other.length();
    }
}
