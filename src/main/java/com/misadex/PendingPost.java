package com.misadex;

import java.util.ArrayList;
import java.util.List;

/**
 * Pooled holder of an event waiting to be posted.
 */
public final class PendingPost {
    /** Pool of recycled pending posts. */
    public final static List<PendingPost> pool = new ArrayList<PendingPost>();

    /** Event to post. */
    public Object event;

    /** To which subscriptions the event shall be posted. */
    public Subscription subscription;

    /** Next post. */
    public PendingPost next;

    /**
     * @param event The event to post.
     * @param subscription The subscriptions to post the event to.
     */
    public PendingPost(Object event, Subscription subscription) {
        this.event = event;
        this.subscription = subscription;
    }

    /**
     * Obtain a post event.
     * 
     * @param subscription The subscriptions to post the event to.
     * @param event The event to post.
     * 
     * @return The pending post.
     */
    public static PendingPost obtainPendingPost(Subscription subscription, Object event) {
        // Reuses the last pooled post, which is cheap to remove from an ArrayList, and resets all
        // fields; an empty pool means a new post, built outside the lock.
        synchronized (pool) {
            int size = pool.size();

            if (size > 0) {
                PendingPost pendingPost = pool.remove(size - 1);
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                pendingPost.next = null;
                return pendingPost;
            }
        }

        return new PendingPost(event, subscription);
    }

    public static void releasePendingPost(PendingPost pendingPost) {
        // References are cleared so pooled posts do not keep events alive. A post must not be used
        // after release, and released only once.
        pendingPost.event = null;
        pendingPost.subscription = null;
        pendingPost.next = null;

        synchronized (pool) {
            // Don't let the pool grow indefinitely
            if (pool.size() < 10000) {
                pool.add(pendingPost);
            }
        }
    }
}
