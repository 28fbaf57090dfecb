/*
 * Single-method callback that receives a non-null Result.
 */
package com.misadex;

import androidx.annotation.NonNull;
import com.google.android.gms.common.api.Result;

public interface ResultCallback6<R extends Result> {
    void onResult(@NonNull R result);
}
