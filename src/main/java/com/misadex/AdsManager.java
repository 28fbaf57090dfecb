/*
 * Keeps one process-wide ad configuration and picks which creatives may be shown. loadAds first
 * fills cachedConfig from JSON stored in preferences, then starts a remote fetch through
 * DataSourceRouter. A non-null remote result replaces the cache and is written back to
 * preferences. The slot getters read cachedConfig, and filterCreatives narrows a slot's creatives
 * by status, platform, time window and media, then sorts them. The volatile loading and cached
 * flags keep repeat calls from starting new fetches while one is pending or after a success.
 */
package com.misadex;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zensatro.chinatv.iptv.model.bean.AdCreative;
import com.zensatro.chinatv.iptv.model.bean.AdSlotConfig;
import com.zensatro.chinatv.iptv.model.bean.AdsConfigData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class AdsManager {

    public static final AdsManager INSTANCE = new AdsManager();

    /**
     * Null until the preferences copy or a remote load fills it; every slot getter returns null
     * while it is null.
     */
    public volatile AdsConfigData cachedConfig;
    /**
     * Set only after a non-null remote result; while true, fetchRemoteConfig returns without
     * fetching.
     */
    public volatile boolean cached;
    /**
     * True from the moment a request starts until either callback runs; both callbacks clear it so
     * a later call can retry.
     */
    public volatile boolean loading;

    public static AdsManager getInstance() {
        return INSTANCE;
    }

    // Ads are switched off, so filterCreatives never returns a creative.
    public boolean isAdsEnabled() {
        return false;
    }

    /**
     * done runs as soon as fetchRemoteConfig returns, which need not mean the remote request has
     * finished; the config may still change afterwards.
     */
    public void loadAds(Runnable done) {
        // Preferences are read only when nothing is in memory, so a config already loaded from the
        // network is not overwritten by the older stored copy.
        if (cachedConfig == null) {
            cachedConfig = readCachedConfig();
        }
        fetchRemoteConfig();
        if (done != null) {
            done.run();
        }
    }

    public final void fetchRemoteConfig() {
        if (loading || cached) return;
        loading = true;
        DataSourceRouter.getInstance().fetchAdsConfig(new JsonResultCallback<AdsConfigData>() {
            @Override
            public void onSuccess(AdsConfigData data) {
                loading = false;
                // A null result keeps the previous config and leaves cached false, so the next
                // loadAds fetches again.
                if (data == null) {
                    AppLog.errorWithTag("AdsManager", "load success but empty");
                    return;
                }
                cachedConfig = data;
                cached = true;
                writeCachedConfig(data);
                AppLog.errorWithTag("AdsManager", "load success, cached");
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure leaves cached false and the old config in place, so a later call
                // retries.
                loading = false;
                AppLog.errorWithTag("AdsManager", "load fail: " + code + ", " + msg);
            }
        });
    }

    public final AdsConfigData readCachedConfig() {
        try {
            Prefs prefs = new Prefs(AppContextProvider.getContext(), "ads_config.prefs");
            String json = prefs.getString("ads_config_json", "");
            // Missing or empty stored JSON means no cache; any parse or preferences error is
            // logged and also yields null.
            if (TextUtils.isEmpty(json)) return null;
            Gson gson = new Gson();
            return gson.fromJson(json, AdsConfigData.class);
        } catch (Exception e) {
            AppLog.errorWithTag("AdsManager", "read cache fail: " + e.getMessage());
            return null;
        }
    }

    public final void writeCachedConfig(AdsConfigData data) {
        try {
            Prefs prefs = new Prefs(AppContextProvider.getContext(), "ads_config.prefs");
            Gson gson = new Gson();
            prefs.putString("ads_config_json", gson.toJson(data));
        } catch (Exception e) {
            AppLog.errorWithTag("AdsManager", "save cache fail: " + e.getMessage());
        }
    }

    public AdSlotConfig getBannerSlot() {
        return cachedConfig == null ? null : cachedConfig.getBanner();
    }

    public AdSlotConfig getStreamerSlot() {
        return cachedConfig == null ? null : cachedConfig.getStreamer();
    }

    public AdSlotConfig getTopicSlot() {
        return cachedConfig == null ? null : cachedConfig.getTopic();
    }

    public AdSlotConfig getPauseSlot() {
        return cachedConfig == null ? null : cachedConfig.getPause();
    }

    /**
     * Returns the first creative after filtering and sorting, which is the one with the lowest
     * sort value, or null if none qualify.
     */
    public AdCreative firstCreative(AdSlotConfig slot) {
        List<AdCreative> creatives = filterCreatives(slot);
        return creatives.isEmpty() ? null : creatives.get(0);
    }

    public List<AdCreative> filterCreatives(AdSlotConfig slot) {
        if (!isAdsEnabled() || slot == null || !slot.isEnabled()) {
            return Collections.emptyList();
        }
        List<AdCreative> creatives = slot.getCreatives();
        if (creatives == null || creatives.isEmpty()) {
            return Collections.emptyList();
        }

        List<AdCreative> ok = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (AdCreative c : creatives) {
            if (c == null) continue;
            // Only status 1 passes.
            if (c.getStatus() != 1) continue;
            if (!matchesPlatform(c.getPlatforms())) continue;
            if (!isWithinPeriod(c.getStartTime(), c.getEndTime(), now)) continue;
            // A creative needs at least one of an app image, a video URL or a TV image; with all
            // three empty it is dropped.
            if (TextUtils.isEmpty(c.getAppImage()) && TextUtils.isEmpty(c.getVideoUrl()) && TextUtils.isEmpty(c.getTvImage())) {
                continue;
            }
            ok.add(c);
        }

        // Ascending by sort, ties by id; e.g. (sort 2, id 5), (sort 1, id 9), (sort 1, id 3) sort
        // to ids 3, 9, 5.
        Collections.sort(ok, (a, b) -> {
            int s = Integer.compare(a.getSort(), b.getSort());
            if (s != 0) return s;
            return Integer.compare(a.getId(), b.getId());
        });
        return ok;
    }

    /**
     * A null or empty list allows every platform; otherwise an entry equal to "app", ignoring
     * case, is needed, so ["TV", "App"] passes and ["tv"] fails.
     */
    public final boolean matchesPlatform(List<String> platforms) {
        if (platforms == null || platforms.isEmpty()) return true;
        for (String p : platforms) {
            if ("app".equalsIgnoreCase(p)) return true;
        }
        return false;
    }

    /**
     * A missing or unparsable bound is treated as open. Both bounds are inclusive: now equal to
     * start passes because now < s is false, and now equal to end passes.
     */
    public final boolean isWithinPeriod(String start, String end, long now) {
        Long s = parseTime(start);
        Long e = parseTime(end);
        if (s != null && now < s) return false;
        return e == null || now <= e;
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" read in Asia/Shanghai time after trimming spaces, and returns
     * epoch milliseconds. Blank or unparsable text gives null. A new formatter is made per call,
     * so no SimpleDateFormat, which is not thread-safe, is shared between callers.
     */
    public final Long parseTime(String t) {
        if (TextUtils.isEmpty(t)) return null;
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            fmt.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            Date d = fmt.parse(t.trim());
            return d == null ? null : d.getTime();
        } catch (Exception ignore) {
            return null;
        }
    }
}
