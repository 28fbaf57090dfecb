/*
 * Single-method interface that extracts a string id from a binder and may throw.
 */
package com.misadex;

import android.os.IBinder;

public interface IdProvider {
    String extractId(IBinder binder) throws Exception;
}
