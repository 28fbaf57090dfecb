/*
 * Exposes a shared DefaultPolicy and the DefaultFactory singleton as defaults.
 */
package com.misadex;

public final class ComponentHolderA {

    public static final Policy DEFAULT_LOGGER = new DefaultPolicy();

    public static Factory getDefaultInstance() {
        return DefaultFactory.INSTANCE;
    }


}
