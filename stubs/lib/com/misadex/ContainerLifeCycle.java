// Stand-in for Jetty's AbstractHandlerContainer in the tree's handler shape (ServletHandler, the
// server under getSessionManager): the served org.eclipse.jetty.server.handler.AbstractHandlerContainer
// holds javax.servlet handlers. It keeps the server and lists the handlers below it, optionally of
// one class, through collectByClass, which a container overrides to walk its children.
package com.misadex;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.LazyList;

public abstract class ContainerLifeCycle extends ContainerBase implements ServletHandler {
    private Server server;

    @Override
    public Server getSessionManager() {
        return server;
    }

    @Override
    public void setSessionManager(Server server) {
        this.server = server;
    }

    public abstract ServletHandler[] getHandlers();

    public Object collectByClass(Object list, Class byClass) {
        return list;
    }

    public Object collectFrom(ServletHandler handler, Object list, Class byClass) {
        if (handler == null) {
            return list;
        }
        if (byClass == null || byClass.isInstance(handler)) {
            list = LazyList.add(list, handler);
        }
        if (handler instanceof ContainerLifeCycle) {
            list = ((ContainerLifeCycle) handler).collectByClass(list, byClass);
        } else if (handler instanceof HandlerWrapper) {
            list = collectFrom(((HandlerWrapper) handler).wrapped, list, byClass);
        }
        return list;
    }

    public ServletHandler[] getChildren() {
        Object list = collectByClass(null, null);
        return (ServletHandler[]) LazyList.toArray(list, ServletHandler.class);
    }

    @Override
    public void destroy() {
    }
}
