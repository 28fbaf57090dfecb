/*
 * Tracks sessions by cluster id, the part of a session id before its last dot, mapping each id to
 * a set of weak references so the registry does not keep sessions reachable. buildNodeId appends a
 * worker name to a cluster id and getClusterId strips it again. addSession and removeSession key
 * the map by that cluster id, and invalidateSessions drops a whole id and invalidates each live,
 * still-valid session. Every map access in this class except the clear in doStop synchronizes on
 * the instance.
 */
package com.misadex;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

/**
 *
 * @Descirption: 集群Session注册
 */
public class ClusterSessionRegistry extends SessionIdManagerBase {
    /**
     * One set per cluster id; WeakReference does not override equals, so adding the same session
     * twice stores two entries.
     */
    public final Map<String, Set<WeakReference<Session>>> sessionsById;

    public ClusterSessionRegistry() {
        sessionsById = new HashMap<>();
    }

    @Override
    public String buildNodeId(String clusterId, ExtendedHttpRequest request) {
        // The AJP JVM route attribute wins over the configured workerName, and with neither the
        // node id is the bare cluster id; cluster id abc with route n1 gives abc.n1.
        String worker = request == null ? null : (String) request.getAttribute("org.eclipse.jetty.ajp.JVMRoute");
        if(worker != null) {
            return clusterId + "." + worker;
        } else if(workerName != null) {
            return clusterId + "." + workerName;
        } else {
            return clusterId;
        }
    }

    @Override
    public String getClusterId(String nodeId) {
        // Only a dot past position 0 splits: abc.n1 gives abc, a.b.c gives a.b, and .x comes back
        // unchanged.
        int dot = nodeId.lastIndexOf('.');
        return dot > 0?nodeId.substring(0, dot):nodeId;
    }

    @Override
    public void doStart() throws Exception {
        super.doStart();
    }

    @Override
    public void doStop() throws Exception {
        // The registry is emptied before the parent stop logic runs.
        this.sessionsById.clear();
        super.doStop();
    }

    /**
     * 当前集群注册表中是否包含指定id会话
     */
    @Override
    public boolean containsSessionId(String id) {
        synchronized(this) {
            return sessionsById.containsKey(id);
        }
    }

    /**
     * 向集群注册表中，注册新会话
     */
    @Override
    public void addSession(Session session) {
        // Ids that differ only in their node suffix share one set.
        String id = getClusterId(session.getId());
        WeakReference<HttpSession> ref = new WeakReference<>(session);
        synchronized(this) {
            Set<WeakReference<HttpSession>> sessions = (Set<WeakReference<HttpSession>>) (Set) sessionsById.get(id);
            // The set is created on the first session for an id; removeSession deletes it again
            // once it empties.
            if(sessions == null) {
                sessions = new HashSet<>();
                sessionsById.put(id, (Set) sessions);
            }

            sessions.add(ref);
        }
    }

    /**
     * 移除集群注册成功的会话
     */
    @Override
    public void removeSession(Session session) {
        String id = this.getClusterId(session.getId());
        synchronized(this) {
            Collection<WeakReference<HttpSession>> sessions = (Collection<WeakReference<HttpSession>>) (Collection) sessionsById.get(id);
            if (sessions != null) {
                Iterator<WeakReference<HttpSession>> iter = sessions.iterator();

                // The scan also drops references whose session was collected, and stops at the
                // first entry holding this exact object, compared by identity.
                while (iter.hasNext()) {
                    WeakReference<HttpSession> ref = iter.next();
                    Session s = (Session) ref.get();
                    if (s == null) {
                        iter.remove();
                    } else {
                        if (s == session) {
                            iter.remove();
                            break;
                        }
                    }
                }

                // Removing the empty set keeps containsSessionId from reporting ids that no longer
                // have sessions.
                if (sessions.isEmpty()) {
                    sessionsById.remove(id);
                }
            }
        }
    }

    /**
     * 使得集群注册表中指定id的会话失效
     */
    @Override
    public void invalidateSessions(String id) {
        Collection<WeakReference<HttpSession>> sessions;
        synchronized(this) {
            // The set is detached under the lock and invalidated outside it, so invalidate calls
            // run without holding the registry lock.
            sessions = (Collection<WeakReference<HttpSession>>) (Collection) sessionsById.remove(id);
        }
        if(sessions != null) {
            Iterator<WeakReference<HttpSession>> iter = sessions.iterator();
            while(iter.hasNext()) {
                WeakReference<HttpSession> ref = iter.next();
                AbstractSession session = (AbstractSession)ref.get();
                // Collected sessions and ones already invalid are skipped.
                if(session != null && session.isValid()) {
                    session.invalidate();
                }
            }
            sessions.clear();
        }
    }
}
