package com.misadex;

import androidx.annotation.WorkerThread;

public interface StringProcessor {

    /**
     * Transform the given string on a worker thread.
     *
     * @param s the string to transform
     * @return the transformed string
     */
    @WorkerThread
    String transform(String s);

}
