// Stand-in for the Bazy ADX ad SDK: a native (feed) ad request: position, user, how many ads and
// the size options ("ad_key_width" in dp).
package com.bazy.adx.req;

import java.util.Map;

public class BazyAdxNativeRequest {
    public final String posId;
    public final String userId;
    public final int adCount;
    public final Map<String, Object> options;

    public BazyAdxNativeRequest(String posId, String userId, int adCount, Map<String, Object> options) {
        this.posId = posId;
        this.userId = userId;
        this.adCount = adCount;
        this.options = options;
    }
}
