/*
 * Generic source that returns a value of type T from get.
 */
package com.misadex;

public interface Supplier<T> {
    T get();
}
