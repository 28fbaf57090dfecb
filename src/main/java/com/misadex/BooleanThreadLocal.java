/*
 * ThreadLocal that gives each thread an initial value of Boolean false.
 */
package com.misadex;

public final class BooleanThreadLocal extends ThreadLocal {

    @Override
    public final Object initialValue() {
        return false;
    }
}
