// Stand-in for the ad that an SDK ad event concerns: its type and whether it earned a reward.
package com.lt.sdk.base.model;

public class AdParam {
    private final AdType type;
    private final boolean reward;

    public AdParam(AdType type, boolean reward) {
        this.type = type;
        this.reward = reward;
    }

    public AdType getType() {
        return type;
    }

    public boolean isReward() {
        return reward;
    }
}
