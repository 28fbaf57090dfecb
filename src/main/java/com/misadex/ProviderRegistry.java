/*
 * Static access point for a default Policy, Encoder, Factory and ValueProvider. The first two are
 * fields created once at class load, and the getters return shared INSTANCE objects.
 */
package com.misadex;

public final class ProviderRegistry {
    public static final Policy DEFAULT_FACTORY = new EmptyProvider();

    public static final Encoder DEFAULT_REGISTRY = new NullCallbacks();

    public static Factory getFactory() {
        return DefaultLoggerFactory.INSTANCE;
    }

    public static ValueProvider getProvider() {
        return ImmutableProvider.INSTANCE;
    }

}
