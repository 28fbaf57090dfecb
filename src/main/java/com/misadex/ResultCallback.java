/*
 * Single-method callback that receives a non-null Play services Result.
 */
package com.misadex;

import com.google.android.gms.common.api.Result;

import androidx.annotation.NonNull;

public interface ResultCallback {
    void onResult(@NonNull Result result);
}
