/*
 * Decorator over an ExtendedHttpRequest in which every override passes the call unchanged to the
 * wrapped request, obtained through getWrappedRequest. Subclasses can override single methods
 * while the rest keep passing through.
 */
package com.misadex;

import java.util.Enumeration;

import javax.servlet.http.Cookie;

public class RequestWrapper2 extends RequestWrapper implements ExtendedHttpRequest {
    public RequestWrapper2(ExtendedHttpRequest delegate) {
        super(delegate);
    }

    public final ExtendedHttpRequest getWrappedRequest() {
        // Casts the delegate stored by the superclass back to ExtendedHttpRequest, the type the
        // constructor accepts.
        return (ExtendedHttpRequest) super.getDelegate();
    }

    @Override
    public Session getSessionOrCreate(boolean createFlag) {
        // createFlag is passed on as given, so the wrapped request decides whether a session is
        // created.
        return getWrappedRequest().getSessionOrCreate(createFlag);
    }

    @Override
    public String getRequestUriValue() {
        return getWrappedRequest().getRequestUriValue();
    }

    @Override
    public String getRequestTarget() {
        return getWrappedRequest().getRequestTarget();
    }

    @Override
    public String getMethod() {
        return getWrappedRequest().getMethod();
    }

    @Override
    public String getServerHost() {
        return getWrappedRequest().getServerHost();
    }

    @Override
    public String getRemoteAddrValue() {
        return getWrappedRequest().getRemoteAddrValue();
    }

    @Override
    public String getHeaderValue(String name) {
        // Header lookup, including how names are matched, is left entirely to the wrapped request.
        return getWrappedRequest().getHeaderValue(name);
    }

    @Override
    public Enumeration<String> getHeaderNames() {
        return getWrappedRequest().getHeaderNames();
    }

    @Override
    public Enumeration<String> getHeaderValues(String name) {
        return getWrappedRequest().getHeaderValues(name);
    }

    @Override
    public long getDateHeader(String name) {
        return getWrappedRequest().getDateHeader(name);
    }

    @Override
    public String getPathInfoValue() {
        return getWrappedRequest().getPathInfoValue();
    }

    @Override
    public StringBuffer getRequestUrlBuffer() {
        return getWrappedRequest().getRequestUrlBuffer();
    }

    @Override
    public String getQueryBuffer() {
        return getWrappedRequest().getQueryBuffer();
    }

    @Override
    public Cookie[] getCookieArray() {
        // Nothing is cached here; each call asks the wrapped request again, so changes there show
        // through.
        return getWrappedRequest().getCookieArray();
    }
}
