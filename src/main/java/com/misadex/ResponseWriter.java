/*
 * Declares response operations on top of ResponseSink: status, single and repeated headers, date
 * headers, errors, redirects, URL encoding and a header check. The methods that write status,
 * errors or redirects declare IOException.
 */
package com.misadex;

import java.io.IOException;

public interface ResponseWriter extends ResponseSink {
    public void writeStatus(int status) throws IOException;
    public void setHeader(String name, String value);
    public void setDateHeader(String name, long value);
    public void addHeader(String name, String value);
    public void setStatus(int status);
    public void sendError(int status, String message) throws IOException;
    public void sendRedirect(String path) throws IOException;
    public String encodeUrl(String url);
    public boolean hasHeader(String name);
}
