/*
 * Holds one eagerly created instance, returned by getInstance; it has no state.
 */
package com.misadex;

public final class RequestHelper {
    private static final RequestHelper INSTANCE = new RequestHelper();

    public static RequestHelper getInstance() {
        return INSTANCE;
    }
}
