/*
 * Holds the default Encoder instance and hands out the shared EmptyComponentB Factory.
 */
package com.misadex;

public final class Defaults {

    public static final Encoder DEFAULT = new DefaultPolicyA();

    public static Factory getSink() {
        return EmptyComponentB.INSTANCE;
    }
}
