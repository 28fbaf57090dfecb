/*
 * Describes a byte endpoint that reads into and writes from ByteBuffer2 objects. It can wait with
 * a timeout until it is readable or writable, and it can shut down input and output separately
 * before closing. It also reports local and remote addresses and ports, its blocking mode and a
 * maximum idle time.
 */
package com.misadex;

import java.io.IOException;

public interface ReadableStream {
    int writeBuffers(ByteBuffer2 first, ByteBuffer2 second, ByteBuffer2 third) throws IOException;

    int getLocalPort();

    String getLocalAddress();

    int getRemotePort();

    String getLocalHost();

    boolean isBlocking();

    int readInto(ByteBuffer2 buffer) throws IOException;

    boolean isInputShutdown();

    Object getRawValue();

    int getMaxIdleTime();

    boolean awaitReadable(long timeout) throws IOException;

    boolean awaitWritable(long timeout) throws IOException;

    void setMaxIdleTime(int maxIdleTime) throws IOException;

    boolean isOutputShutdown();

    int writeFrom(ByteBuffer2 buffer) throws IOException;

    String getRemoteAddress();

    void shutdownOutput() throws IOException;

    void shutdownInput() throws IOException;

    void close() throws IOException;

    void flush() throws IOException;

    boolean isOpen();
}
