/*
 * Holds a shared NullFactory encoder and returns StrategyC.INSTANCE as the provider factory.
 */
package com.misadex;

public final class FactoryHolder2 {
    public static final Encoder FACTORY = new NullFactory();

    public static Factory getProviderFactory() {
        return StrategyC.INSTANCE;
    }
}
