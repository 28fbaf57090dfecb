package com.misadex;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Prefs
 *
 * 注意点：
 * 1.只能是基本数据类型或基本数据类型的集合;
 * 2.String或Set<String>;
 * 3.不能为null的值;
 *
 */
public class Prefs {

    /**
     * One editor is shared by every write; each put is applied immediately.
     */
    public final SharedPreferences.Editor editor;
    public final SharedPreferences prefs;

    /**
     * If the specified name is empty, {@link PreferenceManager#getDefaultSharedPreferences(Context)}
     * To obtain a SharedPreferences.
     */
    public Prefs(Context context) {
        this(context, null);
    }

    /**
     * If the specified name is empty, {@link PreferenceManager#getDefaultSharedPreferences(Context)}
     * To obtain a SharedPreferences.
     */
    public Prefs(Context context, String name) {
        this(context, name, Context.MODE_PRIVATE);
    }

    /**
     * If the specified name is empty, {@link PreferenceManager#getDefaultSharedPreferences(Context)}
     * To obtain a SharedPreferences.
     */
    public Prefs(Context context, String name, int mode) {
        if (context == null)
            throw new IllegalArgumentException();
        // A null or empty name selects the default preferences, and mode is then ignored.
        if (TextUtils.isEmpty(name))
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        else
            prefs = context.getSharedPreferences(name, mode);

        editor = prefs.edit();
    }

    /**
     * @param key   must not be null.
     * @param value if value is null, delete key.
     */
    public void putString(String key, String value) {
        // apply queues the write asynchronously and reports no result, unlike remove.
        editor.putString(key, value).apply();
    }

    /**
     * @param key must not be null.
     */
    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    /**
     * @param key must not be null.
     */
    public void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    /**
     * @param key must not be null.
     */
    public void putLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    /**
     * The same as {@link #getString(String, String)}
     * defaultValue equals ""
     */
    public String getString(String key) {
        // A missing key yields "" rather than null.
        return prefs.getString(key, "");
    }

    /**
     * @return key's value, if it doesn't exist return defValue.
     */
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * The same as {@link #getBoolean(String, boolean)}
     * defaultValue equals false
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * @return key's value, if it doesn't exist return defValue.
     */
    public boolean getBoolean(String key, boolean defValue) {
        // SharedPreferences throws ClassCastException if the key holds a value of another type;
        // this applies to every getter.
        return prefs.getBoolean(key, defValue);
    }

    /**
     * The same as {@link #getInt(String, int)}
     * defaultValue equals 0
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    /**
     * @return key's value, if it doesn't exist return defValue.
     */
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /**
     * @param key      must not be null.
     * @param defValue Returns the value of the corresponding preference,
     *                 if it does not exist, the incoming {@param defValue} is returned.
     */
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * @param key must not be null.
     * @return 返回操作结果
     */
    public boolean remove(String key) {
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded.
        return editor.remove(key).commit();
    }
}
