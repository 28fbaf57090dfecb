/*
 * Value wrapper whose toString delegates to getValue, so a null value throws NullPointerException.
 */
package com.misadex;

public abstract class ValueHolder {

    public abstract Object getValue();

    @Override
    public final String toString() {
        return getValue().toString();
    }
}
