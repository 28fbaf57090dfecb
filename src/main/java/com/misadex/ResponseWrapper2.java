/*
 * Passes the wrapped sink to ResponseWrapperBase. hasHeader reports false for any name, encodeUrl
 * returns null, and every header, status, error and redirect method overridden here returns
 * without acting.
 */
package com.misadex;

import java.io.IOException;

/**
 * Response wrapper that ignores all header, status, error and redirect calls.
 */
public class ResponseWrapper2 extends ResponseWrapperBase implements ResponseWriter
{
    public ResponseWrapper2(ResponseSink wrapped) {
        super(wrapped);
    }

    @Override
    public boolean hasHeader(String name) {
        return false;
    }

    @Override
    public String encodeUrl(String url) {
        // Callers get null, not the given url, and must handle that.
        return null;
    }

    @Override
    public void sendError(int sc, String msg) throws IOException {

    }

    @Override
    public void writeStatus(int sc) throws IOException {

    }

    @Override
    public void sendRedirect(String location) throws IOException {

    }

    @Override
    public void setDateHeader(String name, long date) {

    }

    @Override
    public void setHeader(String name, String value) {

    }

    @Override
    public void addHeader(String name, String value) {

    }

    @Override
    public void setStatus(int sc) {

    }
}
