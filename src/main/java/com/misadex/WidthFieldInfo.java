/*
 * create() returns the same shared instance on every call, never a new one.
 */
package com.misadex;

public final class WidthFieldInfo implements Factory {
    public static final Factory INSTANCE = new WidthFieldInfo();

    public static Factory create() {
        return INSTANCE;
    }
}
