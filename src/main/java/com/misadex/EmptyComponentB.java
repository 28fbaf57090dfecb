/*
 * A Factory with no state, shared through its single INSTANCE field.
 */
package com.misadex;

public final class EmptyComponentB implements Factory {

    public static final Factory INSTANCE = new EmptyComponentB();

}
