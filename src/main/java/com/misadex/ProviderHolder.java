/*
 * Holds a shared default Encoder and hands out DefaultProvider's singleton Factory.
 */
package com.misadex;

public final class ProviderHolder {

    public static final Encoder DEFAULT = new DefaultPolicyA();

    public static Factory getProvider() {
        return DefaultProvider.INSTANCE;
    }
}
