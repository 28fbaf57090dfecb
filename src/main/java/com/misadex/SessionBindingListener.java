/*
 * Listener told through an HttpSessionBindingEvent when a value is bound to or unbound from an
 * HTTP session.
 */
package com.misadex;

import java.util.EventListener;

import javax.servlet.http.HttpSessionBindingEvent;

public interface SessionBindingListener extends EventListener {
    void valueBound(HttpSessionBindingEvent httpSessionBindingEvent);

    void valueUnbound(HttpSessionBindingEvent httpSessionBindingEvent);
}
