/*
 * A Factory implementation with no members, exposed as a shared instance through INSTANCE.
 */
package com.misadex;

public final class SingletonProviderA implements Factory {
    public static final Factory INSTANCE = new SingletonProviderA();
}
