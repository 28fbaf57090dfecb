package com.misadex;

public final class DefaultProvider implements Factory {

    public static final Factory INSTANCE = new DefaultProvider();

    public DefaultProvider() {
        super();
    }
}
