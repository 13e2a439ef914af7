package com.meltara.speech.voicereadsdk.bean;

import speech.util.TimeFormatter;

/** A reward the host grants for a voice ad: how much of what, e.g. 0.5 of "元". */
public class AdReward implements java.io.Serializable {
    private float rewardCount;
    private String rewardName;

    public AdReward(float rewardCount, String rewardName) {
        this.rewardCount = rewardCount;
        this.rewardName = rewardName;
    }

    public float getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(float rewardCount) {
        this.rewardCount = rewardCount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    /** The reward as shown to the user: the count without needless decimals, then the name ("0.5元"). */
    public String getRewardInfo() {
        return TimeFormatter.formatDecimal(rewardCount) + (rewardName == null ? "" : rewardName);
    }
}
