package com.meltara.speech.voicereadsdk.entrance;

/** What the SDK tells the host while a voice ad runs. */
public interface VoiceAdListener {
    /** The first page of the ad is on screen. */
    void onAdShow();

    /** Every page of the ad has closed. */
    void onAdClose();

    /** The user earned the reward: the ad's log id, its price (icpm) and the step reached. */
    void onRewardVerify(String tagId, float iCPM, int stepNum);
}
