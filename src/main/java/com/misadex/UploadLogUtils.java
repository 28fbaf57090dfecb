package com.misadex;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines to a file in the app's "log" folder (external files, else internal), the
 * folder whose files the log report uploads.
 */
public class UploadLogUtils {

    public static final String DEFAULT_FILE = "app_log.txt";

    public static volatile UploadLogUtils instance;

    public static UploadLogUtils getInstance() {
        if (instance == null) {
            synchronized (UploadLogUtils.class) {
                if (instance == null) {
                    instance = new UploadLogUtils();
                }
            }
        }
        return instance;
    }

    /**
     * A null file name writes to app_log.txt. Nothing is written before the app context is set.
     */
    public synchronized void writeLog(String fileName, String message) {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return;
        }
        File dir = context.getExternalFilesDir("log");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "log");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName == null ? DEFAULT_FILE : fileName), true), StandardCharsets.UTF_8)) {
            writer.write(time + " " + message + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
