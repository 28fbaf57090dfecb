/*
 * Stateless ComponentFactory shared through INSTANCE; it declares nothing beyond its constructor.
 */
package com.misadex;

public final class NullSupplier implements ComponentFactory {
    public static final ComponentFactory INSTANCE = new NullSupplier();

    public NullSupplier() {}
}
