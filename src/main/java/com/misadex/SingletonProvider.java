/*
 * ProviderFactory with no members of its own, shared through the static INSTANCE field.
 */
package com.misadex;

public final class SingletonProvider implements ProviderFactory {
    public static final ProviderFactory INSTANCE = new SingletonProvider();

}
