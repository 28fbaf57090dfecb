package com.misadex;

import java.util.Locale;

/**
 * Sizes as the download lists show them.
 */
public class FileSizeUtils {
    /** 0 gives "0B", 1536 gives "1.5KB", 210763776 gives "201.0MB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.2fGB", size / 1024f / 1024f / 1024f);
    }
}
