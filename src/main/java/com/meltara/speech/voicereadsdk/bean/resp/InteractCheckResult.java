/*
 * Read-only interaction-check answer: a success flag and two int counts; with no setters, the
 * values come only from deserialization or stay at their defaults.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class InteractCheckResult {
    private boolean advertIsSuccess;
    private int needTimes;
    private int userTimes;

    public boolean isAdvertIsSuccess() {
        return advertIsSuccess;
    }

    public int getNeedTimes() {
        return needTimes;
    }

    public int getUserTimes() {
        return userTimes;
    }

}
