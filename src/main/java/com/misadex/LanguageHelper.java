package com.misadex;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

public final class LanguageHelper {

    public static String preferenceName = "language_setting";
    private final static String KEY_LANGUAGE = "key_language";
    private final static String KEY_COUNTRY = "key_country";

    /**
     * Null means not yet loaded. It is volatile so a locale set on one thread is seen on others.
     */
    public static volatile Locale currentLocale;

    /**
     * Returns the SharedPreferences for app specific settings.
     *
     * @param context the application context
     * @return the app specific SharedPreferences
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * Save a language setting.
     *
     * @param context the application context
     * @param locale the Locale that contains the language to save
     */
    public static void setLocale(Context context, Locale locale) {
        // The cache is updated before the asynchronous apply. getLocale in this process therefore
        // sees the new value at once, even before the write reaches disk.
        currentLocale = locale;
        getPreferences(context).edit()
                .putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .apply();
    }

    /**
     * Returns the locale that's currently in use.
     *
     * @param context the application context
     * @return the currently used Locale
     */
    public static Locale getLocale(Context context) {
        // If the language isn't initialized, read the setting from disk.
        if (currentLocale == null) {
            String language = getPreferences(context).getString(KEY_LANGUAGE, null);
            String country = getPreferences(context).getString(KEY_COUNTRY, null);
            if (!TextUtils.isEmpty(language)) {
                // setLocale writes both keys together, and getCountry never returns null. So a
                // saved language normally comes with a country string, which may be empty.
                currentLocale = new Locale(language, country);
            } else {
                currentLocale = SystemLocaleTracker.getSystemLocale();
            }
        }
        return currentLocale;
    }

   /**
    *
    * @param context {@link Context} the app context
    * @return true if saved language is null or empty, otherwise false.
    */
    public static boolean isLanguageUnset(Context context) {
        String language = getPreferences(context).getString(KEY_LANGUAGE, null);
        // An empty string counts as unset, matching the isEmpty check in getLocale.
        return language == null || TextUtils.equals("", language);
    }

    /**
     * Resets the in-memory locale to the system locale and removes the saved
     * language and country from the preferences.
     *
     * @param context the application context
     */
    public static void resetLocale(Context context) {
        // The cache is set to the system locale instead of null, so getLocale will not read the
        // preferences again until the process restarts.
        currentLocale = LocaleManager.getSystemLocale();
        getPreferences(context)
            .edit()
            .remove(KEY_LANGUAGE)
            .remove(KEY_COUNTRY)
            .apply();
    }
}
