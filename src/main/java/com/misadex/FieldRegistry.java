/*
 * Keeps one shared empty Factory, which getInstance returns every time.
 */
package com.misadex;

public final class FieldRegistry implements Factory {
    public static final Factory INSTANCE = new FieldRegistry();

    public static Factory getInstance() {
        return INSTANCE;
    }
}
