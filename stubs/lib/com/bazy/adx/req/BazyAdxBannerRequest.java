// Stand-in for the Bazy ADX ad SDK: a banner ad request.
package com.bazy.adx.req;

import java.util.Map;

public class BazyAdxBannerRequest {
    public final String posId;
    public final String userId;
    public final Map<String, String> options;

    public BazyAdxBannerRequest(String posId, String userId, Map<String, String> options) {
        this.posId = posId;
        this.userId = userId;
        this.options = options;
    }
}
