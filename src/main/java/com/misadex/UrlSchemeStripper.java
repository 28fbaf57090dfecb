package com.misadex;

import android.text.TextUtils;

public abstract class UrlSchemeStripper implements StringProcessor {

    public String stripScheme(String link) {
        return !TextUtils.isEmpty(link) && link.contains("://") ? link.substring(link.indexOf("://") + 3) : "";
    }
}
