/*
 * Stateless Factory and ValueProvider; INSTANCE is one shared instance exposed only through the
 * Factory type.
 */
package com.misadex;

public final class DefaultProvider implements Factory, ValueProvider {

    public static final Factory INSTANCE = new DefaultProvider();

    public DefaultProvider() {
        super();
    }
}
