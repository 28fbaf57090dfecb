/*
 * Holds one shared Factory instance, reachable through INSTANCE or instance().
 */
package com.misadex;

public final class ValueVerifier implements Factory {
    public static final Factory INSTANCE = new ValueVerifier();

    public static Factory instance() {
        return INSTANCE;
    }
}
