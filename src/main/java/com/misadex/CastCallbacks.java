package com.misadex;

public final class CastCallbacks {
    public static final Policy defaultCallback = new NullLogger();

    public static CallbackFactory getDefaultCallback() {
        return DefaultFactory.INSTANCE;
    }
}
