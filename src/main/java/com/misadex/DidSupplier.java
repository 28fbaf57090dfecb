/*
 * Supplies a device id to an AdIdCallback, and tells whether this is supported.
 */
package com.misadex;

public interface DidSupplier {
    void getDid(AdIdCallback callback);

    boolean isSupported();
}
