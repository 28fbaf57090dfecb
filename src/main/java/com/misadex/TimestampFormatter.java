/*
 * Formats epoch milliseconds as date text while keeping most of the SimpleDateFormat work out of
 * the way. A ZZZ placeholder is turned into a fixed offset literal in the pattern, the full text
 * is formatted at most once per minute with the seconds left as a literal ss, and each new second
 * only splices two digits between the cached prefix and suffix. Calls within the same second
 * return the cached string, while times that go backwards or jump past cacheWindowSeconds are
 * formatted in full with defaultFormat and leave the cache untouched.
 */
package com.misadex;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimestampFormatter {
    public static String defaultPattern = "EEE MMM dd HH:mm:ss zzz yyyy";

    /**
     * This is static, so changing it affects every instance; it bounds how far forward from
     * lastSeconds the cached path is still used.
     */
    public static long cacheWindowSeconds = 3600; // a long time

    public String originalPattern;
    public String zonePattern;
    public String literalPattern;

    public SimpleDateFormat defaultFormat;
    public SimpleDateFormat literalFormat;

    /**
     * The minute and second of the last cached result; -1 forces the next format call to rebuild.
     */
    public long lastMinute = -1;
    public long lastSeconds = -1;
    public String prefix;
    public String suffix;
    public String formatted;
    public int millis = -1;

    public String cachedValue = null;

    public Locale locale = null;
    public DateFormatSymbols dateSymbols = null;

    public TimestampFormatter(String pattern) {
        originalPattern = pattern;
        updateTimeZone(TimeZone.getDefault());
    }

    public TimestampFormatter(String pattern, Locale aLocale) {
        originalPattern = pattern;
        locale = aLocale;
        updateTimeZone(TimeZone.getDefault());
    }

    /**
     * Rebuilds both formatters for the zone, using the locale when one was given, and resets the
     * cache markers so that no text built for the old zone is returned.
     */
    public synchronized void updateTimeZone(TimeZone timeZone) {
        buildZonePattern(timeZone);
        if (locale != null) {
            defaultFormat = new SimpleDateFormat(zonePattern, locale);
            literalFormat = new SimpleDateFormat(literalPattern, locale);
        } else if (dateSymbols != null) {
            defaultFormat = new SimpleDateFormat(zonePattern, dateSymbols);
            literalFormat = new SimpleDateFormat(literalPattern, dateSymbols);
        } else {
            defaultFormat = new SimpleDateFormat(zonePattern);
            literalFormat = new SimpleDateFormat(literalPattern);
        }
        defaultFormat.setTimeZone(timeZone);
        literalFormat.setTimeZone(timeZone);
        lastSeconds = -1;
        lastMinute = -1;
    }

    public final synchronized void buildZonePattern(TimeZone timeZone) {
        int start = originalPattern.indexOf("ZZZ");
        if (start >= 0) {
            String before = originalPattern.substring(0, start);
            String after = originalPattern.substring(start + 3);

            // get ZZZ value
            int zoneOffsetTest = timeZone.getRawOffset();
            StringBuilder sb = new StringBuilder(originalPattern.length() + 10);
            sb.append(before);

            // ZZZ is replaced by a quoted literal offset such as '+0100'
            sb.append("'");
            if (zoneOffsetTest >= 0) {
                sb.append('+');
            } else {
                zoneOffsetTest = -zoneOffsetTest;
                sb.append('-');
            }
            int minsOffset = zoneOffsetTest / 60000;
            int hoursOffset = minsOffset / 60;
            minsOffset = minsOffset % 60;
            if (hoursOffset < 10) {
                sb.append('0');
            }
            sb.append(hoursOffset);
            if (minsOffset < 10) {
                sb.append('0');
            }
            sb.append(minsOffset);
            sb.append('\'');

            sb.append(after);
            zonePattern = sb.toString();
        } else {
            zonePattern = originalPattern;
        }
        buildLiteralPattern();
    }

    public final void buildLiteralPattern() {
        if (zonePattern.indexOf("ss.SSS") >= 0) {
            throw new IllegalStateException("ms not supported");
        }
        // Quote the seconds field so the formatted text keeps a literal "ss" placeholder
        int ssStart = zonePattern.indexOf("ss");
        // A pattern without ss makes indexOf return -1, and this substring then throws
        // StringIndexOutOfBoundsException.
        String before = zonePattern.substring(0, ssStart);
        String after = zonePattern.substring(ssStart + 2);
        literalPattern = before + "'ss'" + after;
    }

    public synchronized String format(long millis) {
        long seconds = millis / 1000; // truncate to seconds
        // lastSeconds starts at -1, so the first call takes the cached path. Example: with
        // lastSeconds 1000, a call at 5000 exceeds 1000 + 3600 and is formatted in full.
        if (seconds >= lastSeconds && (lastSeconds <= 0 || seconds <= lastSeconds + cacheWindowSeconds)) {
            if (lastSeconds == seconds) { // same second as the previous call
                return cachedValue;
            } else {
                long minutes = seconds / 60;
                // The full text is formatted once per minute; the seconds are
                // spliced in between the cached prefix and suffix
                if (lastMinute != minutes) {
                    lastMinute = minutes;
                    Date dt = new Date(millis);
                    formatted = literalFormat.format(dt);
                    int index = formatted.indexOf("ss");
                    prefix = formatted.substring(0, index);
                    suffix = formatted.substring(index + 2);
                }
                lastSeconds = seconds;

                StringBuilder sb = new StringBuilder(formatted.length());
                sb.append(prefix);
                // Example: millis 125000 gives seconds 125, minute 2 and a seconds part of 5,
                // which is written as 05.
                int secpart = (int) (seconds % 60);
                if (secpart < 10) {
                    sb.append('0');
                }
                sb.append(secpart);
                sb.append(suffix);
                cachedValue = sb.toString();
                return cachedValue;
            }
        } else {
            Date dt = new Date(millis);
            return defaultFormat.format(dt);
        }
    }

    public String formatNow() {
        long now = System.currentTimeMillis();
        // Only the sub-second part is kept, e.g. 1234 ms gives 234; getMillis reports -1 until
        // this first runs, and format itself does not use it.
        millis = (int) (now % 1000);
        return format(now);
    }

    public int getMillis() {
        return millis;
    }
}
