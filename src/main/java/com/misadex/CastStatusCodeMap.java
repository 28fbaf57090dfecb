/*
 * Wraps an integer map that BundleUtils.readIntMap reads from the given Bundle under one fixed
 * key, read once at construction.
 */
package com.misadex;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Map;

public class CastStatusCodeMap {

    public final Map codeMap;

    public CastStatusCodeMap(@NonNull Bundle bundle) {
        this.codeMap = BundleUtils.readIntMap(bundle, "com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES");
    }
}
