/*
 * Forwards app visibility changes to each registered ConversionCallback: shown calls onStarted and
 * hidden calls onStopped. getAppVisibility wraps this dispatcher itself.
 */
package com.misadex;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LifecycleDispatcher extends AppVisibilityListenerStub {
    /**
     * A set, so a callback added twice is still called once for each event.
     */
    public final Set listeners = Collections.synchronizedSet(new HashSet());

    @Override
    public final void onAppHidden() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ConversionCallback lifecycleListener = (ConversionCallback) iterator.next();
            lifecycleListener.onStopped();
        }
    }

    @Override
    public final IObjectWrapper getAppVisibility() {
        return ObjectWrapper.wrap(this);
    }

    @Override
    public final void onAppShown() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ConversionCallback lifecycleListener = (ConversionCallback) iterator.next();
            lifecycleListener.onStarted();
        }
    }

    public final void addListener(ConversionCallback conversionCallback) {
        this.listeners.add(conversionCallback);
    }
}
