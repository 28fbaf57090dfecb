/*
 * Interface for getting the Jetty Buffers used for message bodies and for message headers.
 */
package com.misadex;

import org.eclipse.jetty.io.Buffers;

public interface BufferProvider {
    Buffers getBodyBuffers();

    Buffers getHeaderBuffers();
}
