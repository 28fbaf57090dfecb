package com.zensatro.chinatv.iptv.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: append a piece, then style it (the style applies to the last
 * piece appended), then create.
 */
public class XSpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;

    public XSpanUtils(Context context) {
    }

    public XSpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    public XSpanUtils setForegroundColor(int color) {
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
