/*
 * Keeps one shared instance of a Factory with no behaviour in INSTANCE.
 */
package com.misadex;

public final class FallbackFactory implements Factory {
    public static final Factory INSTANCE = new FallbackFactory();
}
