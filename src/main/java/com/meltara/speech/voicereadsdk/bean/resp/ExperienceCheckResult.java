/*
 * Read-only experience-check answer: a pass flag and two second counts; with no setters, the
 * fields stay false or 0 unless deserialized.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class ExperienceCheckResult {
    private boolean result;
    private int needSecond;
    private int tipsSecond;

    public boolean isResult() {
        return result;
    }

    public int getNeedSecond() {
        return needSecond;
    }

    public int getTipsSecond() {
        return tipsSecond;
    }

}
