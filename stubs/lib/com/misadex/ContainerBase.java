// Stand-in for Jetty's AbstractLifeCycle in the shape the tree's BeanContainer (Jetty's
// AggregateLifeCycle) extends it: the served org.eclipse.jetty.util.component.AbstractLifeCycle
// implements Jetty's LifeCycle, not the tree's Lifecycle2. It keeps the state (stopped, starting,
// started, stopping, failed) around doStart and doStop.
package com.misadex;

public abstract class ContainerBase implements Lifecycle2 {
    private static final int FAILED = -1, STOPPED = 0, STARTING = 1, STARTED = 2, STOPPING = 3;

    private final Object lock = new Object();
    private volatile int state = STOPPED;

    public void doStart() throws Exception {
    }

    public void doStop() throws Exception {
    }

    @Override
    public final void start() throws Exception {
        synchronized (lock) {
            if (state == STARTED || state == STARTING) {
                return;
            }
            // No lifecycle listeners are told of this or any other state change in this stub,
            // unlike Jetty's AbstractLifeCycle, which notifies each registered listener on
            // starting, started, failure, stopping and stopped.
            state = STARTING;
            try {
                doStart();
                state = STARTED;
            } catch (Exception | Error e) {
                state = FAILED;
                throw e;
            }
        }
    }

    @Override
    public final void stop() throws Exception {
        synchronized (lock) {
            if (state == STOPPING || state == STOPPED) {
                return;
            }
            state = STOPPING;
            try {
                doStop();
                state = STOPPED;
            } catch (Exception | Error e) {
                state = FAILED;
                throw e;
            }
        }
    }

    @Override
    public boolean isRunning() {
        int s = state;
        return s == STARTED || s == STARTING;
    }

    @Override
    public boolean isStarted() {
        return state == STARTED;
    }

    @Override
    public boolean isStarting() {
        return state == STARTING;
    }

    @Override
    public boolean isStopping() {
        return state == STOPPING;
    }

    @Override
    public boolean isStopped() {
        return state == STOPPED;
    }

    public String getState() {
        switch (state) {
            case FAILED: return "FAILED";
            case STARTING: return "STARTING";
            case STARTED: return "STARTED";
            case STOPPING: return "STOPPING";
            default: return "STOPPED";
        }
    }

    public static String getState(Lifecycle2 lifecycle) {
        if (lifecycle.isStarting()) return "STARTING";
        if (lifecycle.isStarted()) return "STARTED";
        if (lifecycle.isStopping()) return "STOPPING";
        if (lifecycle.isStopped()) return "STOPPED";
        return "FAILED";
    }
}
