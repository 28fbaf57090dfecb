/*
 * Caches Play services availability levels by minimum APK version, using -1 to mean nothing is
 * cached, and answers from the cache before asking the resolver.
 */
package com.misadex;

import android.content.Context;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Preconditions;

public final class ApiAvailabilityCache {
    public final SparseIntArray levelCache = new SparseIntArray();
    public ApiAvailability resolver;

    public final int getCachedLevel(Context context, int api) {
        return this.levelCache.get(api, -1);
    }

    public final int resolveLevel(@NonNull Context context, @NonNull Api.Client client) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(client);
        int level = 0;
        // Clients that don't need Play services report 0 at once and leave the cache untouched.
        if (!client.requiresGooglePlayServices()) {
            return 0;
        }
        int minApkVersion = client.getMinApkVersion();
        int cachedLevel = getCachedLevel(context, minApkVersion);
        if (cachedLevel == -1) {
            // a 0 cached for a higher version is reused, otherwise the resolver is asked
            int i = 0;
            while (true) {
                if (i >= this.levelCache.size()) {
                    level = -1;
                    break;
                }
                int keyAt = this.levelCache.keyAt(i);
                // A 0 stored for a higher version is reused for this lower one. Example: with
                // {12000: 0} cached, a request for 11000 returns 0 without the resolver, while a
                // request for 13000 still calls it.
                if (keyAt > minApkVersion && this.levelCache.get(keyAt) == 0) {
                    break;
                }
                i++;
            }
            if (level == -1) {
                level = this.resolver.checkAvailability(context, minApkVersion);
            }
            // The level found is stored, so the next request for this version returns it straight
            // from the cache.
            this.levelCache.put(minApkVersion, level);
            return level;
        }
        return cachedLevel;
    }

    public final void clearCache() {
        this.levelCache.clear();
    }

    public ApiAvailabilityCache(@NonNull ApiAvailability resolver) {
        Preconditions.checkNotNull(resolver);
        this.resolver = resolver;
    }
}
