package com.misadex;

import kotlin.LazyThreadSafetyMode;

public final class LazyHolder {
    public static final LazyValue lazyValue = LazyValues.create(
            LazyThreadSafetyMode.SYNCHRONIZED,
            LazyInitializer.INSTANCE);
}
