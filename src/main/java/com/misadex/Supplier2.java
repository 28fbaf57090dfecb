/*
 * Generic supplier whose get returns a value of type T.
 */
package com.misadex;

public interface Supplier2<T> {
    T get();
}
