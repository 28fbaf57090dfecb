/*
 * Keeps a shared EMPTY registry whose extension map is an immutable empty map, plus a global
 * eagerlyParse flag that starts false. The constructor ignores its argument.
 */
package com.misadex;

import java.util.Collections;
import java.util.Map;

public final class ExtensionRegistry {
    public static volatile boolean eagerlyParse = false;
    public static final ExtensionRegistry EMPTY = new ExtensionRegistry(true);
    public final Map extensionsByNumber = Collections.emptyMap();

    public ExtensionRegistry(boolean empty) {}
}
