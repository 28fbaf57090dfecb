/*
 * Handles one IncomingRequest by writing to a ResponseSink, and may throw IOException or
 * ServletException.
 */
package com.misadex;

import java.io.IOException;

import javax.servlet.ServletException;

public interface ServletHandler2 {
    void service(IncomingRequest servletRequest, ResponseSink resonsesSink) throws IOException, ServletException;
}
