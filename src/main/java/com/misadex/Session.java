/*
 * Contract for a named attribute store with an id, attribute listing and an invalidate call.
 */
package com.misadex;

import java.util.Enumeration;

public interface Session {
    void removeAttribute(String name);

    Object getAttribute(String key);

    void setAttribute(String name, Object variableNode);

    Enumeration<String> getAttributeNames();

    String getId();

    void invalidate();
}
