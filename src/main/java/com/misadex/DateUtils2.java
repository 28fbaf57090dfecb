/*
 * Formats epoch-millisecond times in the default locale and time zone, with a new SimpleDateFormat
 * on each call. It also renders playback lengths as clock strings.
 */
package com.misadex;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration formatting. Times are in milliseconds.
 */
public class DateUtils2 {

    public static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String formatTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    public static String nowTime() {
        return formatDateTime(System.currentTimeMillis());
    }

    /**
     * Playback position as mm:ss, or HH:mm:ss from one hour on.
     */
    public static String formatDuration(long millis) {
        // Negative input is clamped to 0 and gives 00:00.
        long totalSeconds = Math.max(0, millis / 1000);
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        // Example: 3725000 ms is 3725 s, which gives 1 h 2 min 5 s, so 01:02:05; 125000 ms gives
        // 02:05. Locale.US keeps the digits ASCII.
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
