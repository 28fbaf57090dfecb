package com.misadex;

public final class ProviderHolder2 {
    public static final Policy FACTORY = new EmptyFactory();

    /**
     * Returns the shared StrategyB instance, not the FACTORY policy above.
     */
    public static ComponentFactory getProvider() {
        return StrategyB.INSTANCE;
    }
}
