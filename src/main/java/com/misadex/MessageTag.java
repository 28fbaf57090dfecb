/*
 * Holds a shared Factory instance of this class, which getInstance() returns on each call.
 */
package com.misadex;

public final class MessageTag implements Factory {
    public static final Factory INSTANCE = new MessageTag();

    public static Factory getInstance() {
        return INSTANCE;
    }
}
