/*
 * Exposes a shared EmptyProvider2 policy and the SingletonProvider factory instance.
 */
package com.misadex;

public final class ProviderHolder4 {
    public static final Policy emptyProvider = new EmptyProvider2();

    public static ProviderFactory getProvider() {
        return SingletonProvider.INSTANCE;
    }
}
