package com.misadex;

import androidx.annotation.NonNull;

/**
 * Implementations receive the associated task, which is never null.
 */
public interface ResultListener {
    /**
     * Called with the associated task.
     *
     * @param t The associated task.
     */
    void onResult(@NonNull ClassAttachable<?> t);
}
