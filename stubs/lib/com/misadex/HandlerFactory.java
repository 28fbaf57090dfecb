// Stand-in for EventBus's MainThreadSupport in the shape the tree's EventBus pieces use: the served
// org.greenrobot.eventbus.MainThreadSupport makes the served, package-private Poster, not the tree's
// poster (ResultCallback2).
package com.misadex;

public interface HandlerFactory {
    boolean isMainThread();

    ResultCallback2 createPoster(EventBus eventBus);
}
