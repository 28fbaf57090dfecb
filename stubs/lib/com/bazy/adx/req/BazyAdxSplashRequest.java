// Stand-in for the Bazy ADX ad SDK: a splash ad request.
package com.bazy.adx.req;

import java.util.Map;

public class BazyAdxSplashRequest {
    public final String posId;
    public final String userId;
    public final Map<String, String> options;
    public boolean disableAutoHideAd;
    public String appTitle;
    public String appDesc;

    public BazyAdxSplashRequest(String posId, String userId, Map<String, String> options) {
        this.posId = posId;
        this.userId = userId;
        this.options = options;
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }
}
