/*
 * Reads system properties and tests their prefix. isMacOs applies this to os.name.
 */
package com.misadex;

public class OsUtils {
    public static boolean isMacOs() {
        return systemPropertyStartsWith("os.name", "mac");
    }

    public static boolean systemPropertyStartsWith(String key, String value) {
        try {
            String property = System.getProperty(key);
            // The property is trimmed and lowercased before the check, so value must be lowercase:
            // " Mac OS X" becomes "mac os x" and matches "mac". A missing property gives false.
            return property != null && property.trim().toLowerCase().startsWith(value);
        } catch (Throwable e) {
            return false;
        }
    }
}
