// Stand-in for the Bazy ADX ad SDK: what a native ad load reports.
package com.bazy.adx.listener;

import com.bazy.adx.domain.BazyAdxError;

public interface BazyAdxNativeAdLoadListener {
    void onFeedAdLoad(String pid);

    void onError(BazyAdxError error, String pid);
}
