/*
 * Exposes a non-null name paired with a byte-array value that may be null.
 */
package com.misadex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface NamedData {
    @NonNull
    String getName();

    @Nullable
    byte[] getValue();
}
