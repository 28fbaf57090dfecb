/*
 * Single-method callback that is handed a non-null Android Configuration.
 */
package com.misadex;

import android.content.res.Configuration;

import androidx.annotation.NonNull;

public interface ConfigurationListener {
    void onConfigurationChanged(@NonNull  Configuration  newConfig);
}
