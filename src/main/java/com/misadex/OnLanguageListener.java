package com.misadex;

import java.util.Locale;

/**
 * Told when the app language really changes, after the new locale is applied.
 */
public interface OnLanguageListener {
    void onLanguageChanged(Locale oldLocale, Locale newLocale);
}
