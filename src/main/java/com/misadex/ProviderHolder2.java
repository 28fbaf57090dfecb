/*
 * Holds a shared EmptyFactory encoder and returns StrategyB.INSTANCE as the provider.
 */
package com.misadex;

public final class ProviderHolder2 {
    public static final Encoder FACTORY = new EmptyFactory();

    public static Factory getProvider() {
        return StrategyB.INSTANCE;
    }
}
