// Stand-in for the buffer settings of Jetty's connector base in the shape the tree's
// DirectBufferPolicy (Jetty's NIO connector base) uses: the buffer types live on the served
// org.eclipse.jetty.http.HttpBuffersImpl it holds as connector; getBufferType is the request body
// buffer type.
package com.misadex;

import org.eclipse.jetty.http.HttpBuffersImpl;
import org.eclipse.jetty.io.Buffers;

public abstract class Lifecycle2Base {
    public final HttpBuffersImpl connector = new HttpBuffersImpl();

    public Buffers.Type getBufferType() {
        return connector.getRequestBufferType();
    }

    public abstract boolean useDirectBuffers();
}
