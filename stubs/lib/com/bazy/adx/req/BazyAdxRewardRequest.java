// Stand-in for the Bazy ADX ad SDK: a rewarded video ad request.
package com.bazy.adx.req;

import java.util.Map;

public class BazyAdxRewardRequest {
    public final String posId;
    public final String userId;
    public final Map<String, String> options;

    public BazyAdxRewardRequest(String posId, String userId, Map<String, String> options) {
        this.posId = posId;
        this.userId = userId;
        this.options = options;
    }
}
