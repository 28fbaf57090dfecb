// Stand-in for the Bazy ADX ad SDK: an interstitial ad request.
package com.bazy.adx.req;

import java.util.Map;

public class BazyAdxInterstitialRequest {
    public final String posId;
    public final String userId;
    public final Map<String, String> options;

    public BazyAdxInterstitialRequest(String posId, String userId, Map<String, String> options) {
        this.posId = posId;
        this.userId = userId;
        this.options = options;
    }
}
