/*
 * Holds one eager Factory instance of itself, returned by getVerifier.
 */
package com.misadex;

public final class SchemaHelper implements Factory {
    public static final Factory INSTANCE = new SchemaHelper();

    public static Factory getVerifier() {
        return INSTANCE;
    }
}
