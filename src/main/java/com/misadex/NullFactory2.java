/*
 * Stateless ComponentFactory shared through INSTANCE; it declares nothing beyond its constructor.
 */
package com.misadex;

public final class NullFactory2 implements ComponentFactory {
    public static final ComponentFactory INSTANCE = new NullFactory2();

    public NullFactory2() {}
}
