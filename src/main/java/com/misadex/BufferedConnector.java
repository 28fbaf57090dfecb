/*
 * Holds type and size settings for request and response buffers and turns them into two buffer
 * pools when the life cycle starts. doStart reads the public fields at that moment, so setter
 * calls or field changes take effect only if made before start or followed by a restart. doStop
 * drops both pools, and the getters then return null until the next start.
 */
package com.misadex;

import org.eclipse.jetty.io.BuffersFactory;
import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.eclipse.jetty.io.Buffers;

public class BufferedConnector extends AbstractLifeCycle implements
        BufferProvider {

    /**
     * Each of the four types starts as byte-array buffers, and the setters below change one type
     * each.
     */
    public Buffers.Type _requestBufferType = Buffers.Type.BYTE_ARRAY;
    public Buffers.Type _requestHeaderType = Buffers.Type.BYTE_ARRAY;
    public Buffers.Type _responseBufferType = Buffers.Type.BYTE_ARRAY;
    public Buffers.Type _responseHeaderType = Buffers.Type.BYTE_ARRAY;

    /**
     * Default sizes in bytes are 16 KiB for request bodies, 32 KiB for response bodies and 6 KiB
     * for each header, e.g. 16 * 1024 = 16384.
     */
    public int _requestBufferSize = 16 * 1024;
    public int _requestHeaderSize = 6 * 1024;
    public int _responseBufferSize = 32 * 1024;
    public int _responseHeaderSize = 6 * 1024;
    /**
     * Passed as the last argument when each of the two pools is built in doStart.
     */
    public int _maxIdleBuffers=1024;
    public Buffers _requestBuffers;
    public Buffers _responseBuffers;

    public Buffers.Type getRequestBufferType() {
        return _requestBufferType;
    }

    /**
     * Set the request buffer type.
     *
     * @param requestBufferType the buffer type
     */
    public void setRequestBufferType(Buffers.Type requestBufferType) {
        _requestBufferType = requestBufferType;
    }

    /**
     * Set the request header buffer type.
     *
     * @param requestHeaderType the buffer type
     */
    public void setRequestHeaderType(Buffers.Type requestHeaderType) {
        _requestHeaderType = requestHeaderType;
    }

    /**
     * Set the response buffer type.
     *
     * @param responseBufferType the buffer type
     */
    public void setResponseBufferType(Buffers.Type responseBufferType) {
        _responseBufferType = responseBufferType;
    }

    /**
     * Set the response header buffer type.
     *
     * @param responseHeaderType the buffer type
     */
    public void setResponseHeaderType(Buffers.Type responseHeaderType) {
        _responseHeaderType = responseHeaderType;
    }

    @Override
    public void doStart() throws Exception {
        // Both pools are rebuilt on every start from the current field values, and the body buffer
        // type is passed twice in each call.
        _requestBuffers = BuffersFactory.newBuffers(_requestHeaderType,
                _requestHeaderSize, _requestBufferType, _requestBufferSize, _requestBufferType,getMaxIdleBuffers());
        _responseBuffers = BuffersFactory.newBuffers(_responseHeaderType,
                _responseHeaderSize, _responseBufferType, _responseBufferSize, _responseBufferType,getMaxIdleBuffers());
        // The parent start runs only after both pools exist.
        super.doStart();
    }

    @Override
    public void doStop() throws Exception {
        // After stop, getHeaderBuffers, getBodyBuffers and toString see null fields, so toString
        // gives "null/null".
        _requestBuffers = null;
        _responseBuffers = null;
    }

    @Override
    public Buffers getHeaderBuffers() {
        return _requestBuffers;
    }

    @Override
    public Buffers getBodyBuffers() {
        return _responseBuffers;
    }

    public int getMaxIdleBuffers(){
        return _maxIdleBuffers;
    }

    @Override
    public String toString() {
        // Joins the two pools' own text with a slash, request pool first.
        return _requestBuffers + "/" + _responseBuffers;
    }

}
