package com.misadex;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Reads and writes the locale of a Configuration, Resources or Context.
 */
public final class LocaleConfigHelper {

    public static Locale getConfigurationLocale(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    public static Locale getContextLocale(Context context) {
        return getConfigurationLocale(context.getResources().getConfiguration());
    }

    /**
     * A new context over the same base whose resources use the given locale.
     */
    public static Context wrapContext(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        setConfigurationLocale(configuration, locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Changes the locale of these resources in place.
     */
    public static void applyLocale(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        setConfigurationLocale(configuration, locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Makes the context's locale the process default, so formatting follows the app language.
     */
    public static void refresh(Context context) {
        Locale.setDefault(getContextLocale(context));
    }

    public static void setConfigurationLocale(Configuration configuration, Locale locale) {
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        }
    }
}
