/*
 * Keeps one shared empty Factory, which get returns on every call.
 */
package com.misadex;

public final class FieldTypeHolderTwo implements Factory {
    public static final Factory INSTANCE = new FieldTypeHolderTwo();

    public static Factory get() {
        return INSTANCE;
    }
}
