// Stand-in for the Bazy ADX ad SDK: what an interstitial ad reports.
package com.bazy.adx.listener;

import com.bazy.adx.domain.BazyAdxError;

public interface BazyAdxInterstitialListener {
    void onInterstitialAdLoadSuccess(String pid);

    void onInterstitialAdPlayStart();

    void onInterstitialAdPlayEnd();

    void onInterstitialAdClicked();

    void onInterstitialAdClosed();

    void onInterstitialAdLoadError(BazyAdxError error, String pid);

    void onInterstitialAdPlayError(BazyAdxError error, String pid);
}
