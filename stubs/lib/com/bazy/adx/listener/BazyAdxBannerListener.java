// Stand-in for the Bazy ADX ad SDK: what a banner ad reports.
package com.bazy.adx.listener;

import com.bazy.adx.domain.BazyAdxError;

public interface BazyAdxBannerListener {
    void onAdLoadSuccess(String pid);

    void onAdLoadError(BazyAdxError error, String pid);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdAutoRefreshed();

    void onAdAutoRefreshFail(BazyAdxError error, String pid);
}
