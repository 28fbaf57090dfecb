/*
 * Factory implementation with no members of its own, reached through INSTANCE.
 */
package com.misadex;

public final class VoidFactory implements Factory {
    public static final Factory INSTANCE = new VoidFactory();

}
