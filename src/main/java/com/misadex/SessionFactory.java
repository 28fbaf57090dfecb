package com.misadex;

/**
 * createDefault and createAlternate each return a new, different time source on every call.
 */
public abstract class SessionFactory {

    public static TimeSource createDefault() {
        return new DefaultTimeSource();
    }

    public static TimeSource createAlternate() {
        return new UptimeSource();
    }

}
