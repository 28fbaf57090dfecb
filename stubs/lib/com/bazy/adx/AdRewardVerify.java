// Stand-in for the Bazy ADX ad SDK: the reward verification handed to onVideoRewarded.
package com.bazy.adx;

public class AdRewardVerify {
    private final boolean reward;

    public AdRewardVerify(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }
}
