// Stand-in for EventBus's subscriber method as the renamed EventBus pieces use it: the served
// org.greenrobot.eventbus.SubscriberMethod keeps its method field package-private.
package com.misadex;

import java.lang.reflect.Method;

public final class SubscriberMethod {
    public final Method method;

    public SubscriberMethod(Method method) {
        this.method = method;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SubscriberMethod && method.equals(((SubscriberMethod) other).method);
    }

    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
