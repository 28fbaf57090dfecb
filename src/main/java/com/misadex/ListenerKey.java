/*
 * Implements Api.ApiOptions with no fields or state of its own.
 */
package com.misadex;

import androidx.annotation.Nullable;
import com.google.android.gms.common.api.Api;

public final class ListenerKey implements Api.ApiOptions {

    @Override
    public final boolean equals(@Nullable Object other) {
 
        throw null;
    }

    @Override
    public final int hashCode() {

        throw null;
    }
}
