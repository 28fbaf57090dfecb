// Stand-in for the Bazy ADX ad SDK: what a rewarded video ad reports.
package com.bazy.adx.listener;

import com.bazy.adx.AdRewardVerify;
import com.bazy.adx.domain.BazyAdxError;

public interface BazyAdxRewardListener {
    void onVideoAdLoadSuccess(String posId);

    void onVideoAdLoadError(BazyAdxError error, String posId);

    void onVideoAdPlayStart();

    void onVideoAdPlayError(BazyAdxError error, String posId);

    void onVideoAdClicked();

    void onVideoAdPlayEnd();

    void onVideoRewarded(String rewardTransId, AdRewardVerify rewardVerify);

    void onVideoAdClosed();
}
