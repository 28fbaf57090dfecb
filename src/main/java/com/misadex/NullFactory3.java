/*
 * Factory implementation with no members of its own, reached through INSTANCE.
 */
package com.misadex;

public final class NullFactory3 implements Factory {
    public static final Factory INSTANCE = new NullFactory3();

}
