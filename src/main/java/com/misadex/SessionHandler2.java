/*
 * Declares session operations for a lifecycle component: resolving, saving, removing and deleting
 * sessions, finding or renewing a request's session id, and checking whether an id is valid.
 */
package com.misadex;

public interface SessionHandler2 extends Lifecycle2
{
    String resolveSession(String key);
    
    void saveSession(Session session);
    
    void removeSession(String id);

    void deleteSession(Session session);

    String findSessionId(String name, ExtendedHttpRequest req);

    String renewSession(ExtendedHttpRequest req, long identityService);
    
    boolean isSessionValid(String id);
}
