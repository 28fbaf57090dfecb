// Stand-in for the Bazy ADX ad SDK: what a splash ad reports.
package com.bazy.adx.listener;

import com.bazy.adx.domain.BazyAdxError;

public interface BazyAdxSplashListener {
    void onSplashAdSuccessPresent();

    void onSplashAdSuccessLoad(String posId);

    void onSplashAdFailToLoad(BazyAdxError error, String posId);

    void onSplashAdClicked();

    void onSplashClosed();
}
