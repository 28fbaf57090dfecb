/*
 * Rejects map entries whose key or value is null by throwing a NullPointerException that names the
 * null side.
 */
package com.misadex;

public final class EntryChecks {
    public static void checkEntry(Object key, Object entry) {
        // The key is checked first, so when both are null the error reports the key.
        if (key == null) {
            String valueText = String.valueOf(String.valueOf(entry));
            throw new NullPointerException("null key in entry: null=" + valueText);
        } else if (entry == null) {
            // For key "a" the message is "null value in entry: a=null".
            String keyText = key.toString();
            StringBuilder sb = new StringBuilder(keyText.length() + 24);
            sb.append("null value in entry: ");
            sb.append(keyText);
            sb.append("=null");
            throw new NullPointerException(sb.toString());
        }
    }
}
