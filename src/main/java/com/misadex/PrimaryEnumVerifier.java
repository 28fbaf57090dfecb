/*
 * Holds a shared Factory instance of this class, which getVerifier() returns on each call.
 */
package com.misadex;

public final class PrimaryEnumVerifier implements Factory {
    public static final Factory INSTANCE = new PrimaryEnumVerifier();

    public static Factory getVerifier() {
        return INSTANCE;
    }
}
