package com.misadex;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import java.io.IOException;

/**
 * A convenience implementation of {@link IncomingRequest} which delegates all method calls to the wrapped
 * request. This can be used to adapt the {@link IncomingRequest}.
 */
public class RequestWrapper implements IncomingRequest {

    /**
     * Set non-null by the constructor, but being public and non-final it can still be reassigned
     * later.
     */
    public IncomingRequest delegate;

    /**
     * Creates a {@link RequestWrapper} from the given {@link IncomingRequest}.
     */
    public RequestWrapper(IncomingRequest request) {
        // Rejecting null here lets every delegating method call through without its own check.
        if (request == null) {
            throw new IllegalArgumentException("Request cannot be null");
        }
        this.delegate = request;
    }

    @Override
    public String getScheme() {
        return delegate.getScheme();
    }

    /**
     * Get the wrapped original request as passed to the constructor of {@link RequestWrapper}.
     */
    public IncomingRequest getDelegate() {
        return delegate;
    }

    @Override
    public ServletInputStream getInputStream() throws IOException {
        return delegate.getInputStream();
    }

    @Override
    public RequestDispatcher getRequestDispatcher(String path) {
        return delegate.getRequestDispatcher(path);
    }

    @Override
    public String getParameter(String name) {
        return delegate.getParameter(name);
    }

    @Override
    public boolean isSecure() {
        return delegate.isSecure();
    }

    @Override
    public String getProtocol() {
        return delegate.getProtocol();
    }

    @Override
    public String getQueryString() {
        return delegate.getQueryString();
    }

    @Override
    public Object getAttribute(String name) {
        return delegate.getAttribute(name);
    }

    @Override
    public void setAttribute(String name, Object value) {
        // Attributes are stored on the wrapped request, so code holding either object sees them.
        delegate.setAttribute(name, value);
    }

    @Override
    public String getRemoteAddr() {
        return delegate.getRemoteAddr();
    }

    @Override
    public String getPathInfo() {
        return delegate.getPathInfo();
    }

    @Override
    public ServletContext getServletContext() {
        return delegate.getServletContext();
    }

    @Override
    public DataSink getSession() throws IllegalStateException {
        // An IllegalStateException from the wrapped request passes through unchanged.
        return delegate.getSession();
    }

    @Override
    public boolean isAsyncSupported() {
        return delegate.isAsyncSupported();
    }

    @Override
    public DataSink startAsync() {
        // Async handling belongs entirely to the wrapped request, and this wrapper adds no state
        // of its own.
        return delegate.startAsync();
    }
}
