package com.misadex;

import android.graphics.Typeface;

// Both lookups throw a NullPointerException unless a subclass overrides them
public class FontLoader {
    public String resolveName(String typefaceName) {
        throw null;
    }

    public Typeface loadTypeface(String typefaceName) {
        throw null;
    }
}
