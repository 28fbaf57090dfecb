package com.misadex;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
