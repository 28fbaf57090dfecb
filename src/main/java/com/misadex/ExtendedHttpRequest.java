/*
 * Request interface extending IncomingRequest with accessors for method, target, URI, query, path
 * info, host, remote address, session, headers and cookies, under names that differ from the
 * servlet ones.
 */
package com.misadex;

import java.util.Enumeration;

import javax.servlet.http.Cookie;

public interface ExtendedHttpRequest extends IncomingRequest {

    public String getMethod();

    public String getRequestTarget();

    public String getRequestUriValue();

    public String getQueryBuffer();

    public String getPathInfoValue();

    public String getServerHost();

    /**
     * Returns a StringBuffer, so the caller gets a mutable value it can append to.
     */
    public StringBuffer getRequestUrlBuffer();

    public String getRemoteAddrValue();

    //
    // session
    //

    public Session getSessionOrCreate(boolean create);

    //
    // header
    //

    public long getDateHeader(String name);

    Enumeration<String> getHeaderValues(String paramString);

    String getHeaderValue(String paramString);

    Cookie[] getCookieArray();

    Enumeration<String> getHeaderNames();
}
