package com.misadex;

import androidx.annotation.NonNull;

/**
 * Implementations receive a non-null exception for every failed task.
 */
public interface FailureListener2 {
    /**
     * Called when a task fails.
     *
     * @param e The exception describing the failure.
     */
    void onFailure(@NonNull Exception e);
}
