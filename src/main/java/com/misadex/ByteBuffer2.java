/*
 * Declares a byte buffer contract with separate get and put indexes, a mark and a limit, along
 * with copying, slicing, stream I/O and comparison. Only signatures are defined here, so index and
 * bounds rules belong to implementations.
 */
package com.misadex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Extending Cloneable lets implementations support Object.clone without throwing
 * CloneNotSupportedException.
 */
public interface ByteBuffer2 extends Cloneable {
    byte[] array();


    void skip(int len);

    byte peek();

    int appendBytes(byte[] b);

    byte get();

    void reset();


    int grow(int len);

    String toString(String str);

    String toString(Charset charset);

    String asString();

    void put(byte b);

    ByteBuffer2 duplicate();

    ByteBuffer2 slice();

    boolean hasArray();

    boolean isReadOnly();

    int capacity();

    void discardReadBytes();

    void setMarkIndex(int mark);

    int getMarkIndex();

    void setLimit(int len);

    byte getAt(int mark);

    void setAt(int position, byte b);

    int getIndex();

    int getPutIndex();

    boolean isFull();

    void clear();

    int length();

    int remaining();

    /**
     * Copies bytes starting at an absolute position into the destination range and returns an int
     * result, without going through get.
     */
    int copyTo(int pos, byte[] dst, int offset, int length);

    int copyFrom(int pos, byte[] src, int offset, int length);

    ByteBuffer2 subBuffer(int pos, int len);

    byte[] toByteArray();

    ByteBuffer2 view(int capacity);

    ByteBuffer2 compactCopy();

    int read(byte[] b, int offset, int max);

    /**
     * Propagates any IOException from the stream to the caller.
     */
    int readFrom(InputStream is, int size) throws IOException;

    void writeTo(OutputStream os) throws IOException;

    boolean isEmpty();

    int compareTo(ByteBuffer2 other);

    boolean equalsBuffer(ByteBuffer2 other);

    int compareWith(int mark, ByteBuffer2 other);

    /**
     * Declares no methods, so it can act only as a type tag.
     */
    interface Marker {
    }
}
