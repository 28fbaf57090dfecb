/*
 * Keeps one shared empty Factory instance, which getProviderFactory always returns.
 */
package com.misadex;

public final class DurationFieldInfo implements Factory {
    public static final Factory INSTANCE = new DurationFieldInfo();

    public static Factory getProviderFactory() {
        return INSTANCE;
    }
}
