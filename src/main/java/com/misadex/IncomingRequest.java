/*
 * Mirrors a subset of the servlet request API. It uses javax.servlet types for the body stream,
 * dispatcher and context, while session and async start return DataSink instead. getSession
 * declares IllegalStateException.
 */
package com.misadex;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;

/**
 * A request as RequestWrapper passes it on.
 */
public interface IncomingRequest {
    String getScheme();

    ServletInputStream getInputStream() throws IOException;

    RequestDispatcher getRequestDispatcher(String path);

    String getParameter(String name);

    boolean isSecure();

    String getProtocol();

    String getQueryString();

    Object getAttribute(String name);

    void setAttribute(String name, Object value);

    String getRemoteAddr();

    String getPathInfo();

    ServletContext getServletContext();

    DataSink getSession() throws IllegalStateException;

    boolean isAsyncSupported();

    DataSink startAsync();
}
