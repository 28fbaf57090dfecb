package com.misadex;

public final class ProviderRegistry {
    public static final Policy DEFAULT_FACTORY = new EmptyProvider();

    public static Factory getFactory() {
        return DefaultLoggerFactory.INSTANCE;
    }

}
