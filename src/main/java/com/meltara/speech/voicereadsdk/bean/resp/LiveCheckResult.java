/*
 * Read-only live-check answer: a pass flag, a seconds count and an int popup switch, each
 * defaulting to false or 0.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class LiveCheckResult {
    private boolean result;
    private int needSecond;
    private int showPopup;

    public boolean isResult() {
        return result;
    }

    public int getNeedSecond() {
        return needSecond;
    }

    public int getShowPopup() {
        return showPopup;
    }

}
