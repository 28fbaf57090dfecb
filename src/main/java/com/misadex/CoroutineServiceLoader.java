/*
 * Supplies fixed single-element iterators in place of a service lookup: one yields an Android
 * exception pre-handler, the other an Android main-dispatcher factory. Any failure while building
 * either list is rethrown as ServiceConfigurationError, keeping its message and cause.
 */
package com.misadex;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class CoroutineServiceLoader {
    public static Iterator loadExceptionHandlers() {
        List mutableList;
        try {
            // Arrays.asList gives a fixed-size list backed by the array, so its iterator's remove
            // throws UnsupportedOperationException.
            mutableList = Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()});
            return mutableList.iterator();
        } catch (final Throwable cause) {
            throw new ServiceConfigurationError(cause.getMessage(), cause);
        }
    }

    /**
     * Same pattern as loadExceptionHandlers, with a one-element dispatcher factory list.
     */
    public static Iterator loadDispatcherFactories() {
        List mutableList;
        try {
            mutableList = Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()});
            return mutableList.iterator();
        } catch (final Throwable cause) {
            throw new ServiceConfigurationError(cause.getMessage(), cause);
        }
    }
}
