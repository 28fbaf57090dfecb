/*
 * Formats timestamps as text with the China locale in a fixed UTC+8 zone, and labels a timestamp
 * relative to the current day as today, yesterday, tomorrow or a short weekday name.
 */
package com.misadex;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtils {

    public static String getDateStamp() {
        return formatDate(System.currentTimeMillis(), "yyyyMMdd");
    }

    public static String formatRelativeDate(long ts) {
        // Both calendars use the default zone of the device for the day comparison.
        final Calendar compareDate = Calendar.getInstance();
        compareDate.setTimeInMillis(System.currentTimeMillis());
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(ts);
        if (isSameDay(compareDate, date)) {
            return "今天";
        } else {
            // Steps back one day to test yesterday, then forward two for a net +1 to test
            // tomorrow, e.g. now on the 10th: first the 9th, then the 11th.
            compareDate.add(Calendar.DATE, -1);
            if (isSameDay(compareDate, date)) {
                return "昨天";
            } else {
                compareDate.add(Calendar.DATE, 2);
                if (isSameDay(compareDate, date)) {
                    return "明天";
                } else {
                    // Any other day, past or future, gets only its short weekday name.
                    return formatDate(ts, "EE");
                }
            }
        }
    }

    public static String formatDate(long timeMillis, String format) {
        final SimpleDateFormat formatter = getFormatter(format);
        return formatter.format(new Date(timeMillis));
    }

    public static SimpleDateFormat getFormatter(String format) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // callers.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return formatter;
    }

    public static boolean isSameDay(@NonNull Calendar c1, @NonNull Calendar c2) {
        // Only year, month and day of month are compared, so time of day is ignored.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c1.get(Calendar.DATE) == c2.get(Calendar.DATE);
    }

}
