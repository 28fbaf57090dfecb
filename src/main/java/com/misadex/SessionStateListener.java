/*
 * Listener for servlet sessions being passivated or activated again; each callback receives that
 * session's HttpSessionEvent.
 */
package com.misadex;

import java.util.EventListener;

import javax.servlet.http.HttpSessionEvent;

public abstract interface SessionStateListener extends EventListener
{
    public abstract void sessionWillPassivate(HttpSessionEvent paramHttpSessionEvent);
    
    public abstract void sessionDidActivate(HttpSessionEvent paramHttpSessionEvent);
}
