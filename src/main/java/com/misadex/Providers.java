package com.misadex;

public final class Providers {

    public static Factory getDefaultFactory() {
        return DefaultFactoryHolder.INSTANCE;
    }

    public static final Encoder FACTORY = new DefaultEncoder();

}
