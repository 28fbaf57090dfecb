/*
 * Keeps one shared empty Factory, which get returns on every call.
 */
package com.misadex;

public final class FieldTypeHolder implements Factory {
    public static final Factory INSTANCE = new FieldTypeHolder();

    public static Factory get() {
        return INSTANCE;
    }
}
