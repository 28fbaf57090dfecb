package com.misadex;

import android.util.SparseArray;

import java.util.ArrayList;

import kotlin.LazyThreadSafetyMode;

import org.json.JSONObject;

public final class AdConfigHolder {
    public static final LazyValue lazyHolder = LazyFactory.create(LazyThreadSafetyMode.SYNCHRONIZED, AdConfigInitializer.INSTANCE);
    public ArrayList adList;
    public SparseArray bannerCache;
    public JSONObject settings;
    public SparseArray viewCache;
}
