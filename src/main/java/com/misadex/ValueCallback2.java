/*
 * Supplier of T under another name, adding no methods.
 */
package com.misadex;

public interface ValueCallback2<T> extends Supplier<T> {
}
