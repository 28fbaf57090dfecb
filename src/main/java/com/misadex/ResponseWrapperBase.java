/*
 * Forwards each ResponseSink call unchanged to the wrapped sink and returns its answer, so a
 * subclass overrides only the calls it needs to change. The wrapped sink is fixed at construction
 * and also public, so callers can reach it directly or through getWrapped.
 */
package com.misadex;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;

/**
 * A response that hands every call to the response it wraps.
 */
public class ResponseWrapperBase implements ResponseSink {
    public final ResponseSink wrapped;

    public ResponseWrapperBase(ResponseSink wrapped) {
        // Failing here means the forwarding methods never meet a null sink later.
        if (wrapped == null) {
            throw new IllegalArgumentException("Response cannot be null");
        }
        this.wrapped = wrapped;
    }

    public ResponseSink getWrapped() {
        return wrapped;
    }

    @Override
    public ServletOutputStream getReader() throws IOException {
        // Returns the wrapped sink's own stream, so writes through it go straight to that sink
        // unless a subclass overrides this.
        return wrapped.getReader();
    }

    @Override
    public PrintWriter getWriter() throws IOException {
        return wrapped.getWriter();
    }

    @Override
    public String getContentType() {
        return wrapped.getContentType();
    }

    @Override
    public String getCharacterEncoding() {
        return wrapped.getCharacterEncoding();
    }

    @Override
    public void setContentType(String contentType) {
        // Changes only the wrapped sink's state; getContentType here then reads the new value back
        // from it.
        wrapped.setContentType(contentType);
    }

    @Override
    public int getBufferSize() {
        return wrapped.getBufferSize();
    }

    @Override
    public void reset() {
        // This wrapper keeps no state of its own, so reset clears only what the wrapped sink
        // holds.
        wrapped.reset();
    }

    @Override
    public boolean isCommitted() {
        return wrapped.isCommitted();
    }

    @Override
    public void setStatus(int statusCode) {
        wrapped.setStatus(statusCode);
    }
}
