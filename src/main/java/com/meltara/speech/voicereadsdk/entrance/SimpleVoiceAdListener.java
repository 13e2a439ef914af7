package com.meltara.speech.voicereadsdk.entrance;

import com.meltara.speech.voicereadsdk.bean.AdReward;

/** A {@link VoiceAdListener} with empty callbacks, which also lets the host rewrite the reward shown. */
public abstract class SimpleVoiceAdListener implements VoiceAdListener {
    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onRewardVerify(String tagId, float iCPM, int stepNum) {
    }

    /** The reward to show for an ad of this price at this step; the SDK's own by default. */
    public AdReward getRewardInfo(float iCPM, AdReward adReward, int stepNum) {
        return adReward;
    }

    /** The ad could not be shown. */
    public void onAdError(int errorCode) {
    }
}
