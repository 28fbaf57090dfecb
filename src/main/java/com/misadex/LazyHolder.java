/*
 * AdConfigInitializer computes the value on first access, and synchronized mode makes concurrent
 * first callers share that one result.
 */
package com.misadex;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class LazyHolder {
    public static final Lazy lazyValue = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            AdConfigInitializer.INSTANCE);
}
