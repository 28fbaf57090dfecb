// Stand-in for Jetty's HandlerWrapper in the tree's handler shape (ServletHandler: handle(String,
// Request, ExtendedHttpRequest, ResponseWriter), the server under getSessionManager): the served
// org.eclipse.jetty.server.handler.HandlerWrapper handles javax.servlet requests and responses. It
// passes each request to the wrapped handler while started, starts and stops it with itself, and
// finds the first handler of a class down the wrapped chain.
package com.misadex;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;

import java.io.IOException;

import javax.servlet.ServletException;

public class HandlerWrapper extends ContainerBase implements ServletHandler {
    public ServletHandler wrapped;
    private Server server;

    @Override
    public Server getSessionManager() {
        return server;
    }

    @Override
    public void setSessionManager(Server server) {
        this.server = server;
        if (wrapped != null) {
            wrapped.setSessionManager(server);
        }
    }

    @Override
    public void handle(String target, Request baseRequest, ExtendedHttpRequest request, ResponseWriter response)
            throws IOException, ServletException {
        if (wrapped != null && isStarted()) {
            wrapped.handle(target, baseRequest, request, response);
        }
    }

    @Override
    public void doStart() throws Exception {
        if (wrapped != null) {
            wrapped.start();
        }
        super.doStart();
    }

    @Override
    public void doStop() throws Exception {
        super.doStop();
        if (wrapped != null) {
            wrapped.stop();
        }
    }

    @Override
    public void destroy() {
        if (wrapped != null) {
            wrapped.destroy();
        }
    }

    public <T> T getOrCreate(Class<T> type) {
        ServletHandler handler = wrapped;
        while (handler != null) {
            if (type.isInstance(handler)) {
                return type.cast(handler);
            }
            handler = handler instanceof HandlerWrapper ? ((HandlerWrapper) handler).wrapped : null;
        }
        return null;
    }
}
