/*
 * Picks a StringProcessor for a link by its content and scheme. One instance per processor class
 * is cached in a static map keyed by class name.
 */
package com.misadex;

import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class SpiderRegistry {
    public static final Map<String, StringProcessor> SPIDERS = new HashMap<>();

    @Nullable
    public static StringProcessor forLink(@NonNull String link) {
        // This check runs first, so a link containing this marker uses ReferralLinkEncoder even
        // when it is a network URL.
        if (link.contains("from=1323")) {
            return getOrCreate(ReferralLinkEncoder.class);
        }

        if (URLUtil.isNetworkUrl(link)) {
            if (ProxiedLinkEncoder.isProxied(link)) {
                return getOrCreate(ProxiedLinkEncoder.class);
            }

            return getOrCreate(PassThroughLinkEncoder.class);
        }

        if (link.startsWith("p2p://tb_")) {
            return getOrCreate(LinkResolver.class);
        }

        if (link.startsWith("ulive://")) {
            return getOrCreate(LiveProxyResolver.class);
        }

        if (link.startsWith("youtube://")) {
            return getOrCreate(YoutubeLinkParser.class);
        }

        // A link that matches no rule falls back to the same pass-through encoder used for plain
        // network URLs.
        return getOrCreate(PassThroughLinkEncoder.class);
    }

    public static StringProcessor getOrCreate(@NonNull Class clazz) {
        String key = clazz.getName();
        StringProcessor spider = getCached(key);
        if (spider == null) {
            try {
                // Needs an accessible no-argument constructor. If creation fails, the error is
                // logged, null is returned and nothing is cached, so the next call tries again.
                spider = (StringProcessor) clazz.newInstance();
                putCached(key, spider);
            } catch (Throwable ex) {
                ErrorLogger.logError("getSpider", ex);
            }
        }
        return spider;
    }

    public static StringProcessor getCached(String key) {
        return SPIDERS.get(key);
    }

    public static void putCached(String key, StringProcessor value) {
        SPIDERS.put(key, value);
    }

}
