// Stand-in for the Bazy ADX ad SDK (not served by any registry): the SDK entry point with the
// members the app calls. Ads are local placeholders; nothing is fetched.
package com.bazy.adx;

import android.app.Application;

public class BazyAdx {
    private static final BazyAdx INSTANCE = new BazyAdx();

    private Application application;
    private String appId;
    private boolean debugEnabled;
    private boolean adultContentEnabled;
    private boolean personalizedAdvertisingEnabled;

    public static BazyAdx getInstance() {
        return INSTANCE;
    }

    public void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public void initialize(Application application, String appId) {
        if (application == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("application and appId are required");
        }
        this.application = application;
        this.appId = appId;
    }

    public void setAdultContentEnabled(boolean enabled) {
        adultContentEnabled = enabled;
    }

    public void setPersonalizedAdvertisingEnabled(boolean enabled) {
        personalizedAdvertisingEnabled = enabled;
    }

    public boolean isInitialized() {
        return application != null;
    }
}
