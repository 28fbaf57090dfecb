/*
 * When called, opens the private SharedPreferences file named after SharedPrefsProvider's simple
 * class name; as a Callable it can run on an executor.
 */
package com.misadex;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class SharedPrefsLoader implements Callable<SharedPreferences> {
    private final Context context;

    public SharedPrefsLoader(Context context) {
        this.context = context;
    }

    @Override
    public SharedPreferences call() {
        // The file name comes from the class name, so renaming SharedPrefsProvider opens a
        // different file.
        return context.getSharedPreferences(SharedPrefsProvider.class.getSimpleName(), Context.MODE_PRIVATE);
    }
}
