/*
 * Keeps one shared empty Factory, which getFieldInfo returns every time.
 */
package com.misadex;

public final class FieldInfoB implements Factory {
    public static final Factory INSTANCE = new FieldInfoB();

    public static Factory getFieldInfo() {
        return INSTANCE;
    }
}
