package com.meltara.speech.voicereadsdk.bean;

import java.io.Serializable;

/** A reward level: its amount, its name and the text shown for both. */
public class AdReward implements Serializable {
    private float rewardCount;
    private String rewardName;
    private String rewardInfo;

    public float getRewardCount() {
        return rewardCount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getRewardInfo() {
        return rewardInfo;
    }

}
