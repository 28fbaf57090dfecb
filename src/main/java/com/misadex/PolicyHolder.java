/*
 * Holds the shared default Encoder, a DefaultPolicyB, and returns DefaultProvider's singleton
 * Factory.
 */
package com.misadex;

public final class PolicyHolder {
    public static final Encoder DEFAULT_POLICY = new DefaultPolicyB();

    public static Factory getProvider() {
        return DefaultProvider.INSTANCE;
    }
}
