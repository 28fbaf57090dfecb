/*
 * Exposes a fixed Policy instance, and getFactory returns DefaultFactory2's shared instance.
 */
package com.misadex;

public final class ProviderHolder3 {
    public static final Policy DEFAULT_FACTORY = new EmptyOptionsProvider();

    public static Factory getFactory() {
        return DefaultFactory2.INSTANCE;
    }

}
