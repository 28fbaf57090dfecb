/*
 * Holds one shared Factory71 instance in INSTANCE.
 */
package com.misadex;

public final class Y71Holder implements Factory71 {
    public static final Factory71 INSTANCE = new Y71Holder();
}
