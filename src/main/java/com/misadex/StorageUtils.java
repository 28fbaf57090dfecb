package com.misadex;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * Where downloads are saved: "download" in the app's external files, or in its internal files
     * when there is no external storage.
     */
    public static File getTransferDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, "download");
    }
}
