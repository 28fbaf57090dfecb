/*
 * Keeps the state of one HTTP session: its ids, access times, idle limit, attribute map and a
 * count of requests currently using it. access() counts a request in, updates the times and checks
 * expiry, and complete() counts one out. Both release() and invalidate() remove the session from
 * the manager. release() waits until the count runs out before invalidating, while invalidate()
 * acts at once. doInvalidate() unbinds and clears the attributes, then marks the session
 * invalidated. Times, the request count and attribute changes are updated under the session
 * object's lock. Binding, unbinding and manager listener callbacks run after that lock is
 * released.
 */
package com.misadex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;

public abstract class AbstractSession implements SessionManagerBase.ManagedSession
{
    public final static Logger8 LOG = SessionLogging.LOG;

    public final long created;

    public final String clusterId;
    public final String nodeId;
    /**
     * Time of the latest access(); lastAccessed holds the access before it, because access()
     * shifts the old value across.
     */
    public long accessed;
    public long lastAccessed;
    /**
     * Idle limit in milliseconds; access() enforces it only when it is above zero.
     */
    public long maxIdleMs;
    public boolean newSession;
    /**
     * Reference count of requests holding the session: 1 at creation, raised by each successful
     * access() and lowered by complete().
     */
    public int requests;
    public final SessionManagerBase manager;
    public boolean invalidated;
    public boolean changed;
    /**
     * Set by release() while requests are still active, so that complete() invalidates once the
     * count runs out.
     */
    public boolean invalidateWhenIdle;
    public final Map<String, Object> attributes = new HashMap<String, Object>();

    /**
     * Snapshot of accessed, taken only when saveAccessed() is called.
     */
    public long previousAccessed;

    /**
     * Create a session with known creation and access times.
     *
     * @param sessionManager SessionManager
     * @param time creation time
     * @param time2 last access time
     * @param sessionId cluster id of the session
     */
    public AbstractSession(SessionManagerBase sessionManager, long time, long time2, String sessionId)
    {
        manager = sessionManager;
        created = time;
        clusterId = sessionId;
        // No request is available here, so the node id is derived from the cluster id with a null
        // request.
        nodeId = sessionManager.sessionIdManager.getNodeId(clusterId, null);
        accessed = time2;
        lastAccessed = time2;
        requests = 1;
        // Example: 1800 default seconds gives 1,800,000 ms; zero or a negative default gives -1,
        // which disables the expiry check in access().
        maxIdleMs = sessionManager.defaultMaxIdleSecs > 0 ? sessionManager.defaultMaxIdleSecs * 1000L : -1;
        if (LOG.isDebugEnabled())
            LOG.debug("new session " + nodeId + " " + clusterId);
    }

    /**
     * Create an active session
     *
     * @param sessionManager SessionManager
     * @param request HttpServletRequest
     */
    public AbstractSession(SessionManagerBase sessionManager, ExtendedHttpRequest request)
    {
        manager = sessionManager;
        newSession = true;
        created = System.currentTimeMillis();
        // created must be set before this line because the id manager builds the new id from the
        // request and the creation time.
        clusterId = manager.sessionIdManager.newSessionId(request, created);
        nodeId = manager.sessionIdManager.getNodeId(clusterId, request);
        accessed = created;
        lastAccessed = created;
        requests = 1;
        maxIdleMs = manager.defaultMaxIdleSecs > 0 ? manager.defaultMaxIdleSecs * 1000L : -1;
        if (LOG.isDebugEnabled())
            LOG.debug("new session & id " + nodeId + " " + clusterId);
    }

    public void checkValid() throws IllegalStateException
    {
        if (invalidated)
        {
            throw new IllegalStateException();
        }
    }

    @Override
    public AbstractSession getSession()
    {
        return this;
    }

    public long getAccessed()
    {
        synchronized (this)
        {
            return accessed;
        }
    }

    @Override
    public Object getAttribute(String name)
    {
        synchronized (this)
        {
            checkValid();
            return attributes.get(name);
        }
    }

    public int getAttributeCount()
    {
        synchronized (this)
        {
            checkValid();
            return attributes.size();
        }
    }

    @Override
    public Enumeration<String> getAttributeNames()
    {
        synchronized (this)
        {
            checkValid();
            // Copies the keys so the returned enumeration is not affected by attribute changes
            // made after the lock is released.
            List<String> names = attributes == null?
                    Collections.<String>emptyList() : new ArrayList<String>(attributes.keySet());
            return Collections.enumeration(names);
        }
    }

    public long getPreviousAccessed()
    {
        return previousAccessed;
    }

    public long getCreated() throws IllegalStateException
    {
        return created;
    }

    @Override
    public String getId() throws IllegalStateException
    {
        // The manager's nodeIdInSessionId flag decides which form callers and toString() see.
        return manager.nodeIdInSessionId ? nodeId : clusterId;
    }

    public String getNodeId()
    {
        return nodeId;
    }

    public String getClusterId()
    {
        return clusterId;
    }

    public int getMaxInactiveInterval()
    {
        // Integer division truncates, so 90,500 ms reports 90 seconds.
        return (int)(maxIdleMs / 1000);
    }

    /**
     * Check to see if session has expired.
     *
     * @param time current time
     * @return true if still valid
     */
    public boolean access(long time)
    {
        synchronized (this)
        {
            if (invalidated)
                return false;

            // Cleared even when the session turns out to be expired below.
            newSession = false;
            // The old accessed value becomes lastAccessed, so expiry is measured from the previous
            // access rather than from this one.
            long lastAccessed = this.accessed;
            this.accessed = time;
            this.lastAccessed = lastAccessed;

            // Check for specific session expiry
            if (this.maxIdleMs > 0 && lastAccessed > 0 && lastAccessed + this.maxIdleMs < time)
            {
                // Example: with maxIdleMs 1,800,000 and a previous access at 1,000, the deadline
                // is 1,801,000, so a call at time 1,801,001 invalidates. A previous access of 0
                // skips the check.
                invalidate();
                return false;
            }

            // Only accesses that leave the session valid are counted, which complete() later
            // balances.
            this.requests++;

            return true;
        }
    }

    public void complete()
    {
        synchronized (this)
        {
            // Remove a reference count.
            int old = requests--;

            // Handle any request deferred call backs
            if (invalidateWhenIdle)
            {
                // old is the count before the decrement, so invalidation runs when this call takes
                // the count from 1 to 0. Example: with a count of 2 after release(), the first
                // complete() leaves 1 and the second invalidates.
                if (old <= 1)
                    doInvalidate();
            }
        }
    }

    public void release() throws IllegalStateException
    {
        // The session leaves the manager at once; only the clearing of its attributes may be
        // deferred.
        manager.removeSession(this, true);
        boolean invalidate = false;
        synchronized(this)
        {
            if (!invalidated)
            {
                // No request holds the session, so it can be invalidated now instead of waiting
                // for complete().
                if (requests <= 0)
                {
                    invalidate = true;
                }
                else
                {
                    invalidateWhenIdle = true;
                }
            }
        }

        // doInvalidate() runs outside the lock so that unbinding callbacks do not run while it is
        // held.
        if (invalidate)
            doInvalidate();
    }

    @Override
    public void invalidate() throws IllegalStateException
    {
        // Remove from the session manager.
        manager.removeSession(this, true);

        // Unlike release(), this ignores the request count and invalidates immediately.
        doInvalidate();
    }

    public void doInvalidate() throws IllegalStateException
    {
        try
        {
            LOG.debug("invalidate {}", clusterId);
            // A second call finds the session already invalid and skips clearing, so listeners are
            // not notified twice.
            if (isValid())
                clearAttributes();
        }
        finally
        {
            synchronized (this)
            {
                // Set in finally so the session ends up invalidated even if an unbinding callback
                // throws.
                invalidated = true;
            }
        }
    }

    public void clearAttributes()
    {
        // Repeats until the map is empty, so attributes set while listeners are running are
        // removed as well.
        while (attributes != null && attributes.size() > 0)
        {
            ArrayList<String> keys;
            synchronized (this)
            {
                // A snapshot of the keys is taken under the lock so that removals below do not
                // disturb iteration.
                keys = new ArrayList<>(attributes.keySet());
            }

            Iterator<String> iter = keys.iterator();
            while (iter.hasNext())
            {
                String key = iter.next();

                Object value;
                synchronized (this)
                {
                    value = setAttributeRaw(key, null);
                }

                // Unbinding and listener notification happen outside the lock, after the entry is
                // already gone from the map.
                unbindValue(key, value);
                manager.notifyAttributeListeners(this, key, value, null);
            }
        }

        if (attributes != null)
            attributes.clear();
    }

    public boolean isChanged()
    {
        return changed;
    }

    @Override
    public void removeAttribute(String name)
    {
        setAttribute(name, null);
    }

    public Object setAttributeRaw(String name, Object value)
    {
        Map map = attributes;
        // A null value removes the entry; either way the previous value is returned. The callers
        // in this class hold the session lock around this call.
        return (value == null?map.remove(name): map.put(name, value));
    }

    public Object peekAttribute(String name)
    {
        return attributes.get(name);
    }

    @Override
    public void setAttribute(String name, Object value)
    {
        Object old = null;
        synchronized (this)
        {
            checkValid();

            // Only the map swap is done under the lock; the callbacks below run after it is
            // released.
            old = setAttributeRaw(name, value);
        }
        // Setting an equal value triggers no callbacks. A null value always notifies, even when
        // the name was absent and old is also null.
        if ((value == null) || !value.equals(old))
        {
            if (old != null)
                unbindValue(name, old);

            if (value != null)
                bindValue(name, value);

            manager.notifyAttributeListeners(this, name, old, value);
        }
    }

    public void setChanged(boolean c)
    {
        changed = c;
    }

    public void setMaxInactiveInterval(int secs)
    {
        // The long cast avoids int overflow: 3,000,000 seconds becomes 3,000,000,000 ms, which
        // exceeds 2,147,483,647. Zero or a negative value turns off expiry in access().
        maxIdleMs = (long)secs * 1000L;
    }

    @Override
    public String toString()
    {
        // Which id appears depends on the manager's nodeIdInSessionId flag.
        return getClass().getName() + ":" + getId() + "@" + hashCode();
    }

    /**
     * Bind value if value implements lifecycle aware interfaces. Override if you wish to change what type of variables can have values bound
     * or if you want to bind objects to the session that do not or cannot implement those interfaces.
     *
     * @param name name to bind
     * @param value value to bind
     */
    public void bindValue(String name, Object value)
    {
        // Values that do not implement SessionBindingListener are stored without any callback.
        if (value != null && value instanceof SessionBindingListener)
            ((SessionBindingListener)value).valueBound(new HttpSessionBindingEvent(this, name));
    }

    public boolean isValid()
    {
        return !invalidated;
    }

    public void saveAccessed()
    {
        synchronized (this)
        {
            // Lets a caller keep the current access time in previousAccessed before a later
            // access() moves accessed on.
            previousAccessed = accessed;
        }
    }

    public int getRequests()
    {
        synchronized (this)
        {
            return requests;
        }
    }

    public void setRequests(int requests)
    {
        synchronized (this)
        {
            this.requests = requests;
        }
    }

    /**
     * Unbind value.
     *
     * @param name name to unbind
     * @param value value to unbind
     */
    public void unbindValue(java.lang.String name, Object value)
    {
        if (value != null && value instanceof SessionBindingListener)
            ((SessionBindingListener)value).valueUnbound(new HttpSessionBindingEvent(this, name));
    }

    public void willPassivate()
    {
        synchronized (this)
        {
            // A single event is shared by every listener value, and all of them are notified while
            // the session lock is held.
            HttpSessionEvent event = new HttpSessionEvent(this);
            Iterator<Object> iter = attributes.values().iterator();
            while (iter.hasNext())
            {
                Object value = iter.next();
                if (value instanceof SessionActivationListener)
                {
                    SessionActivationListener listener = (SessionActivationListener)value;
                    listener.sessionWillPassivate(event);
                }
            }
        }
    }

    public void didActivate()
    {
        synchronized (this)
        {
            HttpSessionEvent event = new HttpSessionEvent(this);
            Iterator<Object> iter = attributes.values().iterator();
            while (iter.hasNext())
            {
                Object value = iter.next();
                if (value instanceof SessionActivationListener)
                {
                    SessionActivationListener listener = (SessionActivationListener)value;
                    listener.sessionDidActivate(event);
                }
            }
        }
    }

}
