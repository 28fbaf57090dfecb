/*
 * Wraps one default MMKV instance behind static helpers. init must run first: it initializes MMKV,
 * then builds the singleton. The singleton's constructor stores the default MMKV in the static kv,
 * which put and both getters use.
 */
package com.misadex;

import android.app.Application;

import com.tencent.mmkv.MMKV;

public class MmkvStore {

    public MmkvStore() {
        kv=MMKV.defaultMMKV();
    }

    public static volatile MmkvStore instance;

    public static MMKV kv;


    public static void init(Application context) {
        MMKV.initialize(context);
        MmkvStore.getInstance();
    }

    /**
     * Double-checked locking on the volatile field creates the instance only once, even when first
     * calls arrive concurrently.
     */
    public static MmkvStore getInstance() {
        if (instance == null) {
            synchronized (MmkvStore.class) {
                if (instance == null) {
                    instance = new MmkvStore();
                }
            }
        }
        return instance;
    }

    /**
     * Picks the typed encode overload from the value's runtime class. Any other object is stored
     * as its toString, so a null value throws.
     */
    public static void put(String key, Object value) {
        if (value instanceof String) {
            kv.encode(key, (String) value);
        } else if (value instanceof Integer) {
            kv.encode(key, (int) value);
        } else if (value instanceof Boolean) {
            kv.encode(key, (boolean) value);
        } else if (value instanceof Float) {
            kv.encode(key, (float) value);
        } else if (value instanceof Long) {
            kv.encode(key, (long) value);
        } else if (value instanceof Double) {
            kv.encode(key, (double) value);
        } else if (value instanceof byte[]) {
            kv.encode(key, (byte[]) value);
        } else {
            kv.encode(key, value.toString());

        }
    }

    public static Boolean getBoolean(String key) {
        return kv.decodeBool(key,false);
    }

    public static String getString(String key) {
        return kv.decodeString(key,"");
    }

}//end_class
