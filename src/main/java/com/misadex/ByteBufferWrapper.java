/*
 * Presents a movable view onto another ByteBuffer2: byte reads and writes, capacity and the
 * byte-array copy are all delegated to the wrapped buffer, while this object keeps its own mark,
 * get and put indices through BufferBase. The constructors and update methods either copy the
 * indices from a source buffer or take them as arguments. mode records access: 2 for a writable
 * source and 1 for a read-only one.
 */
package com.misadex;

public class ByteBufferWrapper extends BufferBase {

    public ByteBuffer2 buffer;

    /**
     * Wraps the source's own backing buffer but uses the caller's indices, applied in the order
     * put, get, mark; access is stored as the mode without a check.
     */
    public ByteBufferWrapper(ByteBuffer2 byteBuffer, int mark, int get, int put, int access) {
        super(2, !byteBuffer.isEmpty());
        this.buffer = byteBuffer.getBuffer();
        this.setPutIndex(put);
        this.setGetIndex(get);
        this.setMarkIndex(mark);
        this.mode = access;
    }

    public ByteBufferWrapper(ByteBuffer2 byteBuffer) {
        super(2, !byteBuffer.isEmpty());
        this.buffer = byteBuffer.getBuffer();
        this.setPutIndex(byteBuffer.getPutIndex());
        this.setGetIndex(byteBuffer.getIndex());
        this.setMarkIndex(byteBuffer.getMarkIndex());
        this.mode = !byteBuffer.isReadOnly() ? 2 : 1;
    }

    public ByteBufferWrapper() {
        super(2, true);
    }

    public void update(ByteBuffer2 source) {
        // The mode is forced to 2 while the indices are rewritten. The get index is zeroed first,
        // so it is 0 when the new put index is applied. The final mode then follows the source's
        // read-only flag.
        this.mode = 2;
        this.buffer = source.getBuffer();
        this.setGetIndex(0);
        this.setPutIndex(source.getPutIndex());
        this.setGetIndex(source.getIndex());
        this.setMarkIndex(source.getMarkIndex());
        this.mode = source.isReadOnly() ? 1 : 2;
    }

    public void update(int get, int put) {
        // Keeps the current mode across the reset and clears the mark to -1; for example,
        // update(3, 10) leaves get at 3, put at 10 and no mark.
        int previousMode = this.mode;
        this.mode = 2;
        this.setGetIndex(0);
        this.setPutIndex(put);
        this.setGetIndex(get);
        this.setMarkIndex(-1);
        this.mode = previousMode;
    }

    @Override
    public byte[] toByteArray() {
        return this.buffer.toByteArray();
    }

    @Override
    public ByteBuffer2 getBuffer() {
        return this.buffer.getBuffer();
    }

    @Override
    public int capacity() {
        return this.buffer.capacity();
    }

    @Override
    public void clear() {
        // Empties the view at the wrapped buffer's current get index: if that index is 5, get and
        // put both end at 5 and the mark is cleared.
        this.setMarkIndex(-1);
        this.setGetIndex(0);
        this.setPutIndex(this.buffer.getIndex());
        this.setGetIndex(this.buffer.getIndex());
    }

    @Override
    public void compact() {
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof ByteBuffer2 && other.equals(this) || super.equals(other);
    }

    @Override
    public boolean isReadOnly() {
        return this.buffer.isReadOnly();
    }

    @Override
    public boolean isVolatile() {
        return true;
    }

    @Override
    public byte peek(int index) {
        return this.buffer.peek(index);
    }

    @Override
    public int peekBytes(int index, byte[] b, int offset, int length) {
        return this.buffer.peekBytes(index, b, offset, length);
    }

    @Override
    public ByteBuffer2 peekBuffer(int index, int length) {
        return this.buffer.peekBuffer(index, length);
    }

    @Override
    public int pokeBuffer(int index, ByteBuffer2 src) {
        return this.buffer.pokeBuffer(index, src);
    }

    @Override
    public void poke(int index, byte b) {
        this.buffer.poke(index, b);
    }

    @Override
    public int pokeBytes(int index, byte[] b, int offset, int length) {
        return this.buffer.pokeBytes(index, b, offset, length);
    }

    @Override
    public String toString() {
        // Prints INVALID when no buffer is attached, as after the no-argument constructor, which
        // never sets one.
        return this.buffer == null ? "INVALID" : super.toString();
    }

    public static class ComparableBufferWrapper extends ByteBufferWrapper implements ByteBuffer2.Marker {
        @Override
        public boolean equals(Object other) {
            // Another ByteBuffer2 also counts as equal when its equalsIgnoreCase accepts this
            // wrapper.
            return this == other || other instanceof ByteBuffer2 && ((ByteBuffer2) other).equalsIgnoreCase(this) || super.equals(other);
        }
    }
}
