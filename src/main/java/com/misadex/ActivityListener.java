package com.misadex;

import android.app.Activity;

public interface ActivityListener {
    void onPause(Activity activity);

    void onResume(Activity activity);
}
