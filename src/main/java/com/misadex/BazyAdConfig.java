package com.misadex;

/**
 * Whether the Bazy ADX ids BazyAdManager uses are set: this build carries its app, splash and
 * reward placement ids, so ads are configured.
 */
public class BazyAdConfig {

    public static boolean isConfigured() {
        return true;
    }
}
