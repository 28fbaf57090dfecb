package com.misadex;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

/**
 * Implementations receive the associated task, which is never null.
 */
public interface ResultListener {
    /**
     * Called with the associated task.
     *
     * @param t The associated task.
     */
    void onResult(@NonNull Task<?> t);
}
