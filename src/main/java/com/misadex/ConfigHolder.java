/*
 * Keeps no state: the constructor takes a ConfigSource and stores none of it.
 */
package com.misadex;

public final class ConfigHolder {
    public ConfigHolder(ConfigSource configSource) {
    }
}
