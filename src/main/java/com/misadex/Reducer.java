/*
 * Folds a result into an accumulated value, and may return null.
 */
package com.misadex;

import androidx.annotation.Nullable;

public interface Reducer<TInput, TResult> {
    @Nullable
    TInput reduce(TInput accumulatedValue, TResult result);
}
