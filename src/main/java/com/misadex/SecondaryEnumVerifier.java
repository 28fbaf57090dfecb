/*
 * Keeps a single eagerly made Factory instance of itself, handed out by getVerifier.
 */
package com.misadex;

public final class SecondaryEnumVerifier implements Factory {
    public static final Factory INSTANCE = new SecondaryEnumVerifier();

    public static Factory getVerifier() {
        return INSTANCE;
    }
}
