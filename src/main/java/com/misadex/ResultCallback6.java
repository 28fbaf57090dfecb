package com.misadex;

import androidx.annotation.NonNull;

public interface ResultCallback6<R extends Result> {
    void onResult(@NonNull R result);
}
