package com.misadex;

public final class FactoryHolder2 {
    public static final Policy FACTORY = new NullFactory();

    /**
     * Returns the shared StrategyC instance, not the FACTORY policy above.
     */
    public static ComponentFactory getProviderFactory() {
        return StrategyC.INSTANCE;
    }
}
