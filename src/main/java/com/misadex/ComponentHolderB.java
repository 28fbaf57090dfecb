/*
 * Exposes a shared FallbackPolicy and the FallbackFactory singleton as defaults.
 */
package com.misadex;

public final class ComponentHolderB {

    public static final Policy DEFAULT_LOGGER = new FallbackPolicy();

    public static Factory getDefaultInstance() {
        return FallbackFactory.INSTANCE;
    }


}
