/*
 * Decorates a ResponseWriter: each overridden call is forwarded to the writer that
 * ResponseWrapperBase wraps. These calls cover header checks and setting, URL encoding, errors,
 * redirects and status. A subclass can override one method to change that behavior while every
 * other call still passes through.
 */
package com.misadex;

import java.io.IOException;

public class ResponseWrapper extends ResponseWrapperBase implements ResponseWriter {

    /**
     * Creates a response as a wrapper on the given response.
     *
     * @param response The response to be wrapped.
     */
    public ResponseWrapper(ResponseWriter response) {
        super(response);
    }

    /**
     * Returns the wrapped response.
     *
     * @return the wrapped response
     */
    public final ResponseWriter getDelegate() {
        // The constructor only takes a ResponseWriter and hands it to the base, and this cast
        // relies on getWrapped returning that same object.
        return (ResponseWriter) super.getWrapped();
    }

    /**
     * Each forward looks the delegate up again through getDelegate rather than holding its own
     * copy.
     */
    @Override
    public boolean hasHeader(String name) {
        return getDelegate().hasHeader(name);
    }

    @Override
    public String encodeUrl(String url) {
        return getDelegate().encodeUrl(url);
    }

    @Override
    public void sendError(int sc, String msg) throws IOException {
        getDelegate().sendError(sc, msg);
    }

    @Override
    public void writeStatus(int i) throws IOException {
        getDelegate().writeStatus(i);
    }

    @Override
    public void sendRedirect(String location) throws IOException {
        getDelegate().sendRedirect(location);
    }

    @Override
    public void setDateHeader(String name, long date) {
        getDelegate().setDateHeader(name, date);
    }

    @Override
    public void setHeader(String name, String value) {
        getDelegate().setHeader(name, value);
    }

    @Override
    public void addHeader(String name, String value) {
        getDelegate().addHeader(name, value);
    }

    @Override
    public void setStatus(int sc) {
        getDelegate().setStatus(sc);
    }
}
