/*
 * Provides small null-tolerant string helpers, where empty means null or zero length and blank
 * also covers whitespace-only strings.
 */
package com.misadex;

import java.util.regex.Pattern;

public final class StringUtils2 {
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s*|\t|\r|\n");

    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    public static boolean isBlank(String str) {
        if (isEmpty(str)) {
            return true;
        }
        return isEmpty(trim(str));
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String[] split(String str) {
        if (isEmpty(str)) {
            return new String[0];
        }
        // Splits on runs of whitespace or the control character in the pattern; a leading
        // separator yields an empty first element.
        return str.split("\\s+|\u0013");
    }

    public static String trim(String str) {
        return isEmpty(str) ? str : str.trim();
    }
}
