/*
 * Keeps one shared empty Factory, which instance returns on every call.
 */
package com.misadex;

public final class FieldVerifier implements Factory {
    public static final Factory INSTANCE = new FieldVerifier();

    public static Factory instance() {
        return INSTANCE;
    }
}
