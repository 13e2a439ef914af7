/*
 * Single-value response holding an int reading reward, which stays 0 when the field is absent.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class LandingSuccess {
    private int giveReadingReward;

    public int getGiveReadingReward() {
        return giveReadingReward;
    }

}
