/*
 * Wraps one heap byte array as both an ArrayBuffer and a java.nio.ByteBuffer, so both views share
 * the same bytes.
 */
package com.misadex;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferBuffer extends ArrayBuffer implements NioBackedBuffer
{
    public final ByteBuffer buffer;

    public ByteBufferBuffer(final int capacity)
    {
        super(capacity, 2, false);
        this.buffer = ByteBuffer.wrap(super.bytes);
        ((Buffer) this.buffer).position(0);
        ((Buffer) this.buffer).limit(this.buffer.capacity());
    }

    public ByteBufferBuffer(final ByteBuffer buffer, final boolean immutable)
    {
        super(buffer.array(), 0, 0, immutable ? 0 : 2, false);
        if (buffer.isDirect())
        {
            throw new IllegalArgumentException();
        }
        this.buffer = buffer;
        // The indexes take the caller's position and limit before the NIO view is reset to the
        // whole array, which keeps the readable region.
        this.readIndex = buffer.position();
        this.writeIndex = buffer.limit();
        ((Buffer) this.buffer).position(0);
        ((Buffer) this.buffer).limit(this.buffer.capacity());
    }

    @Override
    public ByteBuffer getByteBuffer()
    {
        return this.buffer;
    }
}
