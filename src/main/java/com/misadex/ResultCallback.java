package com.misadex;

import androidx.annotation.NonNull;

public interface ResultCallback {
    void onResult(@NonNull Result result);
}
