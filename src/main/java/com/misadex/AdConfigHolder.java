/*
 * Holds shared, mutable ad state: a list, two SparseArray caches keyed by int, and a JSONObject of
 * settings.
 */
package com.misadex;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.util.SparseArray;

import java.util.ArrayList;

import kotlin.LazyThreadSafetyMode;

import org.json.JSONObject;

public final class AdConfigHolder {
    /**
     * SYNCHRONIZED mode runs the initializer at most once, even when several threads first read
     * the value at the same time.
     */
    public static final Lazy lazyHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AdConfigInitializer.INSTANCE);
    public ArrayList adList;
    public SparseArray bannerCache;
    public JSONObject settings;
    public SparseArray viewCache;
}
