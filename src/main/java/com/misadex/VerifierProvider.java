/*
 * Holds one shared Factory instance, reachable through INSTANCE or getDefaultProvider().
 */
package com.misadex;

public final class VerifierProvider implements Factory {
    public static final Factory INSTANCE = new VerifierProvider();

    public static Factory getDefaultProvider() {
        return INSTANCE;
    }
}
