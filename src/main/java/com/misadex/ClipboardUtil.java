/*
 * Puts a string on the system clipboard as plain text. Below Honeycomb it uses the legacy
 * android.text clipboard API, and from Honeycomb on it uses the ClipData-based android.content
 * API.
 */
package com.misadex;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;

public class ClipboardUtil {

    public static void copyText(Context context, String content) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(content);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // "content" is only the clip's label; the text itself is the second argument.
            ClipData clip = ClipData.newPlainText("content", content);
            clipboard.setPrimaryClip(clip);
        }
    }
}
