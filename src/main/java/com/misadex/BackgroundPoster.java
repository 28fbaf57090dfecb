/*
 * Queues each event with its subscription and hands this runnable to the bus's executor, which
 * later delivers it through the bus; every onResult submits one run, and each run takes one queued
 * post.
 */
package com.misadex;

public class BackgroundPoster implements Runnable, ResultCallback2 {

    public final EventBus eventBus;
    public final PendingPostQueue queue;

    public BackgroundPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        this.queue = new PendingPostQueue();
    }

    @Override
    public void onResult(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        queue.enqueue(pendingPost);
        // The post is enqueued before execute, so the run started here always has at least this
        // post to poll.
        eventBus.getExecutor().execute(this);
    }

    @Override
    public void run() {
        PendingPost pendingPost = queue.poll();
        if (pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        eventBus.invokeSubscriber(pendingPost);
    }

}
