/*
 * Points the inherited connector at direct buffers for request and response bodies and indirect
 * buffers for headers.
 */
package com.misadex;

import org.eclipse.jetty.io.Buffers;

public abstract class DirectBufferPolicy extends Lifecycle2Base implements BufferProvider {
    public DirectBufferPolicy() {
        this.connector.setRequestBufferType(Buffers.Type.DIRECT);
        this.connector.setRequestHeaderType(Buffers.Type.INDIRECT);
        this.connector.setResponseBufferType(Buffers.Type.DIRECT);
        this.connector.setResponseHeaderType(Buffers.Type.INDIRECT);
    }

    @Override
    public boolean useDirectBuffers() {
        // Answers from getBufferType, not from the connector settings made in the constructor.
        return getBufferType() == Buffers.Type.DIRECT;
    }

}
