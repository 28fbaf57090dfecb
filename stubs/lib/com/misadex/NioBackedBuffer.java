// Stand-in for Jetty's NIOBuffer as the tree's ByteBufferBuffer implements it: a buffer that also
// shows its bytes as a java.nio.ByteBuffer. The served org.eclipse.jetty.io.nio.NIOBuffer extends
// Jetty's Buffer, not the tree's ByteBuffer2.
package com.misadex;

import java.nio.ByteBuffer;

public interface NioBackedBuffer extends ByteBuffer2 {
    ByteBuffer getByteBuffer();
}
