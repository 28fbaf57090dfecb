/*
 * Describes a font by family, name, style and ascent, all fixed at construction, plus a typeface
 * that starts as null and can be assigned later because that field is public and not final.
 */
package com.misadex;

import android.graphics.Typeface;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FontInfo {
    public final String family;
    public final String name;
    public final String style;
    public final float ascent;
    /**
     * Stays null until something assigns it, and getTypeface returns it unchanged.
     */
    @Nullable
    public Typeface typeface;

    public FontInfo(String family, String name, String style, float ascent) {
        this.family = family;
        this.name = name;
        this.style = style;
        this.ascent = ascent;
    }

    public String getFamily() {
        return family;
    }

    public String getName() {
        return name;
    }

    public String getStyle() {
        return style;
    }

    @Nullable
    public Typeface getTypeface() {
        return typeface;
    }
}
